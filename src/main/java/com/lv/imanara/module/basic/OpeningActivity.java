/*
 * Runs the startup sequence and then opens the first screen the app should show. onResume starts a
 * chain of fetches and a background thread that polls shared boolean flags every 500 ms. The
 * version check runs first, then common resources, push registration, member info, floating ads,
 * shop search tags and benefits. Each fetch callback only sets its own flag. Once all flags are
 * set and no dialog awaits the user, the thread either finishes (back key pressed) or calls
 * transNextActivity, which onActivityResult re-enters; onPause cancels the fetches and stops the
 * thread.
 */
package com.lv.imanara.module.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lv.imanara.core.base.logic.CommonResourceUpdater;
import com.lv.imanara.core.base.logic.FloatingAdvertisementFetcher;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.MemberInfoMultiListUpdater;
import com.lv.imanara.core.base.logic.TabBarController;
import com.lv.imanara.core.base.logic.VersionChecker;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.manager.WorkerManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.LVProgressDialog;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ShopSearchCondition;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.dortalor.R;

import java.util.HashMap;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.shop.manager.ShopSearchTagListManager;

/**
 * アプリ起動時に呼び出されるActivity
 *
 */
public class OpeningActivity extends MAActivity {

    /**
     * Bundle keys under which each flag below is saved and restored, one key per field.
     */
    private static final String STATE_BENEFIT_FETCH_FINISHED = "STATE_BENEFIT_FETCH_FINISHED";
    private static final String STATE_CONNECT_FINISHED = "STATE_CONNECT_FINISHED";
    private static final String STATE_CM_CONNECT_FINISHED = "STATE_CM_CONNECT_FINISHED";
    private static final String STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED = "STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED";
    private static final String STATE_DIALOG_SHOWN = "STATE_DIALOG_SHOWN";
    private static final String STATE_THREAD_STOPPED = "STATE_THREAD_STOPPED";
    private static final String STATE_ALL_PROCESS_FINISHED = "STATE_ALL_PROCESS_FINISHED";
    private static final String STATE_BACK_KEY_PRESSED = "STATE_BACK_KEY_PRESSED";
    private static final String STATE_SHOP_SEARCH_TAG_FINISHED = "STATE_SHOP_SEARCH_TAG_FINISHED";

    /**
     * Each flag is set to true by the matching fetch callback; paths that end in a blocking dialog
     * leave their flag false, which keeps the wait loop in startWaitingProcesses running.
     */
    private boolean mBenefitFetchFinished = false;
    private boolean mConnectFinished = false;
    private boolean mCMConnectFinished = false;
    private boolean mMemberInfoMultiConnectFinished = false;
    /**
     * True means no dialog is waiting for the user. Each dialog method clears it when it shows a
     * dialog, and the continuing button sets it back, so the wait loop holds while a dialog is
     * open. It starts true because no dialog is open at launch.
     */
    private boolean mDialogShown = true;
    /**
     * Set by onPause; the polling thread checks it after each sleep and returns without any
     * transition.
     */
    private boolean mThreadStopped = false;
    /**
     * Set once the wait loop has passed. It is the only flag onResume does not reset, so returning
     * to this screen after the hand-off does not start startup again.
     */
    private boolean allProcessFinished = false;
    /**
     * Set by onKeyDown for the back key; when the wait loop ends, it makes the screen finish
     * instead of opening the next one.
     */
    private boolean backKeyPressed = false;
    private boolean mShopSearchTagFinished = false;

    /**
     * The progress dialog and each fetcher are kept in fields so onPause can cancel or hide them,
     * and so a new run can cancel the previous instance before replacing it.
     */
    private LVProgressDialog mLVProgressDialog;
    private VersionChecker mVersionChecker;
    private CommonResourceUpdater mCommonResourceUpdater;
    private FloatingAdvertisementFetcher mFloatingAdvertisementFetcher;
    private MemberInfoMultiListUpdater mMemberInfoMultiFetcher;
    /**
     * Screen name reported to Google Analytics in onStart.
     */
    private static final String SCREEN_NAME = "起動画面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // タスクのルートでない状態でランチャーから起動された場合は処理を終了する
        if(!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())){
            // Intents from createNewTaskIntent carry no launcher category, so this guard only
            // affects launcher starts; returning here also skips setContentView.
            finish();
            return;
        }

        setContentView(R.layout.activity_opening);
    }

    /**
     * Restores every flag when saved state is present; without it the field defaults stand.
     */
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        LogUtil.d("OpeningActivity onCreateCalled");
        enableToolbarUpButton(false);
        hideTabBar();

        if (savedInstanceState != null) {
            LogUtil.d("OpeningActivity onCreateCalled savedInstanceState not null");

            mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED);
            mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED);
            mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED);
            mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED);
            mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN);
            mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED);
            allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED);
            backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED);
            mShopSearchTagFinished = savedInstanceState.getBoolean(STATE_SHOP_SEARCH_TAG_FINISHED);
        }
    }

    /**
     * Reads the same keys as onCreateCalled. The values matter mainly for allProcessFinished,
     * because onResume resets every other flag while it is false.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.d("OpeningActivity onRestoreInstanceState");

        mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED);
        mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED);
        mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED);
        mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED);
        mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN);
        mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED);
        allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED);
        backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED);
        mShopSearchTagFinished = savedInstanceState.getBoolean(STATE_SHOP_SEARCH_TAG_FINISHED);
    }

    /**
     * Saves all nine flags so a recreated instance can tell whether startup already handed off.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.d("OpeningActivity onSaveInstanceState");

        outState.putBoolean(STATE_BENEFIT_FETCH_FINISHED, mBenefitFetchFinished);
        outState.putBoolean(STATE_CONNECT_FINISHED, mConnectFinished);
        outState.putBoolean(STATE_CM_CONNECT_FINISHED, mCMConnectFinished);
        outState.putBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED, mMemberInfoMultiConnectFinished);
        outState.putBoolean(STATE_DIALOG_SHOWN, mDialogShown);
        outState.putBoolean(STATE_THREAD_STOPPED, mThreadStopped);
        outState.putBoolean(STATE_ALL_PROCESS_FINISHED, allProcessFinished);
        outState.putBoolean(STATE_BACK_KEY_PRESSED, backKeyPressed);
        outState.putBoolean(STATE_SHOP_SEARCH_TAG_FINISHED, mShopSearchTagFinished);
    }

    @Override
    protected void onStart(){
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Startup runs only while allProcessFinished is false; after the hand-off, coming back from
     * the introduction or terms screen does nothing here, and onActivityResult drives the next
     * step.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!allProcessFinished) {
            // Every flag except allProcessFinished is reset, so work cancelled in onPause starts
            // over; mDialogShown returns to true because a dialog from the earlier run no longer
            // blocks.
            mBenefitFetchFinished = false;
            mConnectFinished = false;
            mCMConnectFinished = false;
            mMemberInfoMultiConnectFinished = false;
            mDialogShown = true;
            mThreadStopped = false;
            backKeyPressed = false;
            mShopSearchTagFinished = false;

            startFirstStageProcesses();

            // The polling thread only reads the flags, so it can start before any fetch callback
            // has run.
            startWaitingProcesses();
        }
    }

    private void showLogEnabledToast() {}

    /**
     * Cancels each pending fetch and hides the progress dialog. Setting mThreadStopped makes the
     * polling thread return after its current sleep, so nothing transitions while paused; onResume
     * then restarts everything unless allProcessFinished is already true.
     */
    @Override
    public void onPause() {
        super.onPause();

        BenefitRepositoryImpl.getInstance(this).cancel();
        if (mVersionChecker != null) mVersionChecker.cancel();
        if (mCommonResourceUpdater != null) mCommonResourceUpdater.cancel();
        if (mFloatingAdvertisementFetcher != null) mFloatingAdvertisementFetcher.cancel();
        if (mMemberInfoMultiFetcher != null) mMemberInfoMultiFetcher.cancel();
        if (mLVProgressDialog != null) mLVProgressDialog.hide();
        ShopSearchTagListManager.getInstance().cancel();
        mThreadStopped = true;
    }

    /**
     * Activity表示直後に行う処理
     */
    private void startFirstStageProcesses() {
        // Besides starting the version check, resets the shop search map centre and filter state
        // held in the User singleton, so each run starts from a default search. The temporary
        // condition is reset first, then copied over the current one. The maintenance dialog
        // button also runs this again.
        LogUtil.d("OpeningActivity startFirstStageProcesses");
        //バージョンチェック
        getVersionUp();

        //マップ初期化
        User.getInstance().saveCenterPositionOfShopSearchMap(new LVLocation());

        // 絞込条件初期化
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(new ShopSearchCondition());
        ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();

        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(false);
        User.getInstance().setSavedCurrentStateOfShopSearchResultView(false);
    }

    /**
     * バージョン情報の取得
     * 取得後に起動時通信を開始
     */
    private void getVersionUp () {
        // Every VersionChecker outcome decides whether mConnectFinished becomes true: set
        // directly, set after getCommonResource ends, or never set, as on a forced update.
        LogUtil.d("OpeningActivity getVersionUp");
        if (mVersionChecker != null) {
            mVersionChecker.cancel();
        }
        mVersionChecker = new VersionChecker(this, new VersionChecker.VersionCheckListener() {
            @Override
            public void onChecked (boolean shouldCommonResourceUpdate) {
                LogUtil.d("OpeningActivity VersionChecker onChecked shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                startSecondStageProcesses();
                if (shouldCommonResourceUpdate) {
                    getCommonResource();
                } else {
                    mConnectFinished = true;
                }
            }
            @Override
            public void onNewerVersionAvailable (boolean shouldCommonResourceUpdate) {
                // Optional update: the second stage waits until the dialog's second button is
                // pressed, while any needed common resource update starts now.
                LogUtil.d("OpeningActivity VersionChecker onNewerVersionAvailable shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                showNormalVersionUpDialog();
                if (shouldCommonResourceUpdate) {
                    getCommonResource();
                } else {
                    mConnectFinished = true;
                }
            }
            @Override
            public void onMustVersionUp (boolean shouldCommonResourceUpdate) {
                // Forced update: mConnectFinished is not set and the second stage never starts, so
                // the wait loop cannot pass; both dialog buttons send the task to the back.
                LogUtil.d("OpeningActivity VersionChecker onMustVersionUp shouldCommonResourceUpdate: " + shouldCommonResourceUpdate);
                showForceVersionUpDialog();
            }
            @Override
            public void onCheckFailed () {
                // A failed check does not block startup: the connect flag is set and the second
                // stage starts, without a common resource download.
                LogUtil.d("OpeningActivity VersionChecker onCheckFailed");
                mConnectFinished = true;
                startSecondStageProcesses();
            }
            @Override
            public void onUnderMaintenance (String message) {
                // Maintenance clears the connect flag so the loop keeps waiting; the dialog button
                // restarts from the first stage, which runs the version check again.
                LogUtil.d("OpeningActivity VersionChecker onUnderMaintenance");
                mConnectFinished = false;
                DialogUtil.showUnderMaintenance(
                        OpeningActivity.this
                        , message
                        , (dialog, which) -> {
                            mDialogShown = true;
                            dialog.dismiss();
                            startFirstStageProcesses();
                        }
                );
            }
        });
        mVersionChecker.check();
    }

    /**
     * 共通リソースの取得
     */
    private void getCommonResource () {
        // Shows a progress dialog that onProceed advances, then runs the updater. Success and
        // failure both hide the dialog and set mConnectFinished, so a failed update only shows a
        // toast with the error text and startup continues.
        LogUtil.d("OpeningActivity getCommonResource");
        mLVProgressDialog = new LVProgressDialog(
                this
                , getStr("lbl_update_progress")
                , null
                , 100
                , 50);
        mLVProgressDialog.show();

        // An earlier updater is cancelled before its field is replaced, as with the other
        // fetchers.
        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater.cancel();
        }
        mCommonResourceUpdater = new CommonResourceUpdater(
                this
                , new CommonResourceUpdater.CommonResourceFetchedListener() {
            @Override
            public void onProceed () {
                LogUtil.d("OpeningActivity CommonResourceUpdater onProceed");
                mLVProgressDialog.proceed();
            }
            @Override
            public void onSucceeded () {
                LogUtil.d("OpeningActivity CommonResourceUpdater onSucceeded");
                mLVProgressDialog.hide();
                mConnectFinished = true;
            }
            @Override
            public void onFailed (Throwable throwable) {
                LogUtil.d("OpeningActivity CommonResourceUpdater onFailed" + throwable);
                mLVProgressDialog.hide();
                MAToast.makeText(
                        OpeningActivity.this
                        , getStr("dlg_update_data_false") + (throwable != null ? throwable.toString() : "")
                        , 1)
                        .show();
                mConnectFinished = true;
            }
        });
        mCommonResourceUpdater.execute();
    }

    /**
     * 第2段階の起動処理
     */
    private void startSecondStageProcesses() {
        // Starts the remaining fetches side by side; each reports only by setting its flag, so the
        // call order here gates nothing.
        LogUtil.d("OpeningActivity startSecondStageProcesses");
        //FCM登録
        registerFCM();

        //MemberInfoMulti取得
        getMemberInfoMulti();

        //フローティング広告の取得
        getFloatingAdvertisement();

        showLogEnabledToast();

        // Shop search tags and benefits go through shared singletons, which onPause cancels
        // through the same instances.
        ShopSearchTagListManager.getInstance().requestShopSearchTag(this, () -> mShopSearchTagFinished = true);

        // The flag is set whatever the finished value is; the wait loop also counts the benefits
        // as done when the repository has no all-fetch listener.
        BenefitRepositoryImpl.getInstance(this).fetchAll(finished -> {
            LogUtil.d("OpeningActivity BenefitFetch finished:" + finished);
            mBenefitFetchFinished = true;
        }, this);
    }

    private void registerFCM() {
        // Push registration is queued as a background worker only when Google Play services are
        // available, and it has no completion flag, so it never holds up the wait loop.
        LogUtil.d("OpeningActivity registerFCM");
        if (FCMUtil.isGooglePlayServicesAvailable(this)) {
            WorkerManager.enqueueMAFCMRegistrationWorker(this);
        }
    }

    /**
     * 会員情報のマルチ端末取得
     */
    private void getMemberInfoMulti() {
        // A failure is not retried. It shows the app finish dialog and leaves
        // mMemberInfoMultiConnectFinished false, so the loop never passes.
        LogUtil.d("OpeningActivity getMemberInfoMulti");
        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher.cancel();
        }
        mMemberInfoMultiFetcher = new MemberInfoMultiListUpdater(
                this
                , new MemberInfoMultiListUpdater.MemberInfoMultiListUpdateListener() {
            @Override
            public void onSucceeded () {
                LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onSucceeded");
                mMemberInfoMultiConnectFinished = true;
            }
            @Override
            public void onFailed() {
                LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onFailed");
                showAppFinishDialog();
            }
        });
        mMemberInfoMultiFetcher.start();
    }

    /**
     * フローティング広告の情報を取得
     */
    private void getFloatingAdvertisement() {
        LogUtil.d("OpeningActivity getMemberInfoMulti getFloatingAdvertisement");
        // Cleared before starting, so the wait loop waits for this fetch even when it runs again.
        mCMConnectFinished = false;
        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher.cancel();
        }

        mFloatingAdvertisementFetcher = new FloatingAdvertisementFetcher(
                this
                , () -> {
            LogUtil.d("OpeningActivity FloatingAdvertisementFetcher onFetchFinished");
            mCMConnectFinished = true;
        });
        mFloatingAdvertisementFetcher.fetch();
    }

    /**
     * アプリ終了ダイアログ
     *
     * (ボタンを押したときにアプリが背面に移動される)
     */
    private void showAppFinishDialog() {
        // Holds the wait loop by clearing mDialogShown. OK sets the flag back, dismisses the
        // dialog and moves the task to the back without finishing this activity.
        mDialogShown = false;

        DialogUtil.showAlertDialog(this
                , null
                , getStr("app_initialize_ng")
                , "OK"
                , (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    moveTaskToBack(true);
                }
                , null, null, null, null
                , false);
    }

    /**
     * 通常バージョンアップダイアログ
     */
    private void showNormalVersionUpDialog() {
        // The first button opens Google Play and backgrounds the task, leaving mDialogShown false.
        // The second restores the flag and starts the second stage that onNewerVersionAvailable
        // deferred.
        mDialogShown = false;

        DialogUtil.showNormalVersionUpDialog(
                this
                , (dialog, which) -> {
                    CoreUtil.startGooglePlay(this);
                    moveTaskToBack(true);
                }
                , (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    startSecondStageProcesses();
                });
    }

    /**
     * 強制バージョンアップダイアログ
     */
    private void showForceVersionUpDialog() {
        // Both buttons background the task and only the second restores mDialogShown;
        // mConnectFinished stays false either way, so the loop keeps waiting.
        mDialogShown = false;

        DialogUtil.showForceVersionUpDialog(
                this
                , (dialog, which) -> {
                    CoreUtil.startGooglePlay(this);
                    moveTaskToBack(true);
                }
                , (dialog, which) -> {
                    mDialogShown = true;
                    dialog.dismiss();
                    moveTaskToBack(true);
                });
    }

    /**
     * 画面遷移待ち処理
     *
     * (すべて取得完了していれば)次に表示する画面に遷移
     */
    private void startWaitingProcesses() {
        // Runs on a plain worker thread, so finish and transNextActivity are called from that
        // thread rather than the UI thread.
        Runnable runnableCode = () -> {
            LogUtil.e("待ち処理:"
                    + mConnectFinished + ":"
                    + mDialogShown + ":"
                    + mCMConnectFinished + ":"
                    + mMemberInfoMultiConnectFinished + ":"
                    + mShopSearchTagFinished + ":"
                    + mBenefitFetchFinished);
            // Exits only when every flag is true and the benefits are done or have no pending
            // listener. Example: if all flags are true except mDialogShown, because the optional
            // update dialog is open, it keeps sleeping until the second button is pressed.
            while (true) {

                // 全て取得し終えるまで待つ
                if (mConnectFinished
                        && mCMConnectFinished
                        && mDialogShown
                        && mMemberInfoMultiConnectFinished
                        && mShopSearchTagFinished
                        && (!(BenefitRepositoryImpl.getInstance(this).hasOnAllFetchFinishListener())
                        || mBenefitFetchFinished)) {
                    break;
                }

                LogUtil.e("次の画面遷移処理:"
                        + mConnectFinished + ":"
                        + mDialogShown + ":"
                        + mCMConnectFinished + ":"
                        + mMemberInfoMultiConnectFinished + ":"
                        + mShopSearchTagFinished + ":"
                        + mBenefitFetchFinished);

                try {
                    // mThreadStopped is checked only after each 500 ms sleep, so after onPause the
                    // thread returns within about one interval.
                    Thread.sleep(500);

                    // 処理(スプラッシュ表示の待ち処理や各種処理)が一時停止した場合は目的の処理を中断する
                    if (mThreadStopped) return;
                } catch (InterruptedException e) {
                    // An interrupt does not end the loop; it is logged when it carries a message,
                    // and polling resumes.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e("OpeningActivity: " + e.getMessage());
                    }
                }
            }

            // バックキー押下時の処理
            if (backKeyPressed) {
                // A back press during startup ends the screen once loading completes, without
                // opening the next screen and without setting allProcessFinished.
                finish();
            } else {
                // Set before the hand-off so a later onResume, when a result comes back, does not
                // restart startup.
                allProcessFinished = true;
                transNextActivity();
            }
        };

        // 待ち処理は別スレッドで行う
        new Thread(runnableCode).start();
    }

    /**
     * 次に表示する画面を表示する
     */
    private void  transNextActivity()
    {
        // Picks one destination in priority order: introduction, terms, member attribute editor,
        // then main tab. Example: with the native introduction not yet shown and terms enabled but
        // not agreed, the first call opens the introduction. Its result marks it displayed, and
        // the second call opens terms.
        final boolean shouldShowIntroduction = !PreferencesManager.getIsIntroductionAlreadyDisplayed();
        // チュートリアル画面表示
        if ("native".equals(getIntroductionType()) && shouldShowIntroduction) {
            NativeIntroductionUtil.startNativeIntroduction(this);
        } else if ("commonResource".equals(getIntroductionType()) && shouldShowIntroduction) {
            // Uses NativeIntroductionUtil.REQUEST_CODE so the result goes through the introduction
            // branch of onActivityResult.
            startActivityForResult(new Intent(this, IntroductionActivity.class), NativeIntroductionUtil.REQUEST_CODE);
        }
        // 利用規約画面表示
        else if (shouldShowSettingTerms() && PreferencesManager.isNotYetAgreedToTerms()) {
            // agree to the terms once is enough, so if user already agreed just go through
            Intent intent = new Intent(this, TermsOfUseActivity.class);
            // CLEAR_TOP brings an existing terms screen forward and clears the screens above it in
            // this task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, TermsOfUseActivity.REQUEST_CODE);
        }
        // 会員属性編集画面表示
        else if (shouldShowRegisterMember() && PreferencesManager.getIsRegisterMemberNotYetDisplayed())
        {
            // Runs on the UI thread and passes KEY_CALL_FROM_OPENING as true; this screen finishes
            // right after, so no result comes back here.
            runOnUiThread(() -> {
                HashMap<String,String> param = new HashMap<>();
                param.put("KEY_CALL_FROM_OPENING", "true");
                new Logic(this).transMemberAttributeEditor(param);
                finish();
            });
        }
        // まったく画面に表示しない場合、メイン画面表示
        else
        {
            // Requires at least one tab item, since it opens the first configured one and then
            // closes this screen.
            TabBarController.onTappedBottomNavigationItem((TabBarItemData) ModuleSettingManager.getInstance().getTabBarItemDataList().get(0), OpeningActivity.this);
            finish();
        }
    }

    /**
     * チュートリアル画面を表示するかどうか
     * @return String 設定値("native", "commonResource" など)、設定がない場合は"none"が返される
     */
    private String getIntroductionType() {
        // Callers compare by calling equals on the literal, so a missing or unrecognised value
        // simply skips the introduction.
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getOpening();
        if (moduleSettingData == null) return "none";
        return moduleSettingData.getString("showIntroduction");
    }

    /**
     * This and shouldShowSettingTerms return false when there are no opening settings, which skips
     * the member attribute and terms steps.
     */
    private boolean shouldShowSettingTerms() {
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getOpening();
        return moduleSettingData != null && moduleSettingData.getBoolean("show_terms");
    }

    private boolean shouldShowRegisterMember()
    {
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getOpening();
        return moduleSettingData != null && moduleSettingData.getBoolean("regist_member_attribute");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only records the back key; the event still goes to the default handling, and the flag
        // takes effect when the wait loop ends.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            backKeyPressed = true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("OpeningActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The tutorial event is sent and the introduction is marked displayed for any result, so a
        // cancelled introduction is not shown on the next launch.
        if (requestCode == NativeIntroductionUtil.REQUEST_CODE) {
            MosAmplitude.send("Complete Viewing Tutorial");
            //RESULT_OKが返った時のみ処理を継続する
            PreferencesManager.setIsIntroductionAlreadyDisplayed(true);
            if (resultCode == RESULT_OK) {
                LogUtil.d("Tutorial finished");
                transNextActivity();
            } else {
                finish();
            }
        } else if (requestCode == TermsOfUseActivity.REQUEST_CODE) {
            // TermsOfUseActivity stores the agreement before returning RESULT_OK; any other
            // result, such as the default cancel, finishes startup here.
            if (resultCode == RESULT_OK) {
                LogUtil.d("TermOfUse finished");
                transNextActivity();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds an intent that runs startup in a separate new task, carrying the push payload bundle
     * under this_is_FCM_key. NEW_TASK lets a non-activity context start it, and MULTIPLE_TASK
     * forces a fresh task.
     */
    public static Intent createNewTaskIntent(Context context, Bundle pushBundleData) {
        Intent intent = new Intent(context, OpeningActivity.class);
        intent.putExtra("this_is_FCM_key", pushBundleData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }
}
