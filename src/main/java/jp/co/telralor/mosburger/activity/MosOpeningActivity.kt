/*
 * Runs the app's startup sequence behind the opening screen, then hands off to the first real
 * screen. onResume clears a set of completion flags and starts two things together: a chain of
 * network steps and a background thread that checks those flags every 500 ms. The chain runs
 * install-ID normalization, then a version check, then an optional shared-resource download plus a
 * second stage that fetches member info, floating ads, shop search tags and benefit alerts. Each
 * callback sets its own flag, and dialogs clear mDialogShown until they are dismissed. When every
 * flag is set, the thread calls transNextActivity; onPause cancels the pending requests and stops
 * the thread, and the flags survive recreation through the instance-state bundle.
 */
package jp.co.telralor.mosburger.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Toast
import com.lv.imanara.core.base.logic.CommonResourceUpdater
import com.lv.imanara.core.base.logic.FloatingAdvertisementFetcher
import com.lv.imanara.core.base.logic.InstallIdNormalizer
import com.lv.imanara.core.base.logic.Logic
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.logic.MAToast
import com.lv.imanara.core.base.logic.MemberInfoMultiListUpdater
import com.lv.imanara.core.base.logic.TabBarController
import com.lv.imanara.core.base.logic.VersionChecker
import com.lv.imanara.core.base.manager.ModuleSettingManager
import com.lv.imanara.core.base.manager.PreferencesManager
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil
import com.lv.imanara.core.base.manager.WorkerManager
import com.lv.imanara.core.base.util.CoreUtil
import com.lv.imanara.core.base.util.DialogUtil
import com.lv.imanara.core.base.util.FCMUtil
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil
import com.lv.imanara.core.base.util.LogUtil
import com.lv.imanara.core.model.actor.User
import com.lv.imanara.core.model.view.component.LVProgressDialog
import com.lv.imanara.core.module.data.LVLocation
import com.lv.imanara.core.module.data.ShopSearchCondition
import com.lv.imanara.module.basic.IntroductionActivity
import com.lv.imanara.module.basic.NativeIntroductionUtil
import com.lv.imanara.module.basic.TermsOfUseActivity
import com.lv.imanara.module.benefits.BenefitRepositoryImpl
import com.dortalor.R
import java.util.HashMap
import jp.co.telralor.mosburger.shop.manager.ShopSearchTagListManager

/**
 * 起動画面.<br></br>
 * 起動画面で行う処理は、最初に画面遷移する時に毎回実行する初期化処理だけである.<br></br>
 */
class MosOpeningActivity : MAActivity() {

    /** バージョンアップチェッカー.  */
    private var mVersionChecker: VersionChecker? = null

    /** インストールID正常化.  */
    private var mInstallIdNormalizer: InstallIdNormalizer? = null

    /** 共通リソース取得Updater.  */
    private var mCommonResourceUpdater: CommonResourceUpdater? = null

    /** プログレスダイアログ.  */
    private var mLVProgressDialog: LVProgressDialog? = null

    /** フローティング広告fetcher.  */
    private var mFloatingAdvertisementFetcher: FloatingAdvertisementFetcher? = null

    /** メンバー情報複合取得fetcher.  */
    private var mMemberInfoMultiFetcher: MemberInfoMultiListUpdater? = null

    /** 共通リソース取得待ち受けフラグ.  */
    private var mConnectFinished = false

    /** フローティング広告取得待ち受けフラグ.  */
    private var mCMConnectFinished = false

    /** メンバー情報複合取得待ち受けフラグ.  */
    private var mMemberInfoMultiConnectFinished = false

    /** お得アラートの取得が完了したかどうか.  */
    private var mBenefitFetchFinished = false

    /** 全処理完了フラグ.  */
    private var allProcessFinished = false

    /** バックキー押下フラグ.  */
    private var backKeyPressed = false

    /** ダイアログ表示中フラグ.  */
    private var mDialogShown = true

    /** スレッド停止フラグ.  */
    private var mThreadStopped = false

    /** 店舗検索タグ取得待ち受けフラグ.  */
    private var mShopSearchTagFinished = false


    /**
     * 画面表示処理.<br></br>
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // タスクのルートでない状態でランチャーから起動された場合は画面を終了する.
        if( !isTaskRoot() && getIntent().hasCategory( Intent.CATEGORY_LAUNCHER) &&
            Intent.ACTION_MAIN.equals( intent.action))
        {
            // A second instance started from the launcher while the task already holds other
            // activities is closed at once, before any layout or startup work, leaving the task's
            // current screens in place.
            finish()
            return
        }

        setContentView(R.layout.activity_opening)
    }

    override fun onCreateCalled(savedInstanceState: Bundle?) {
        LogUtil.d("OpeningActivity onCreateCalled")

        enableToolbarUpButton(false)

        hideTabBar()

        // Restores the nine progress flags written by onSaveInstanceState; onRestoreInstanceState
        // below reads the same keys again, so both paths end with identical values.
        if (savedInstanceState != null) {
            LogUtil.d("OpeningActivity onCreateCalled savedInstanceState not null")
            mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED)
            mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED)
            mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED)
            mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED)
            mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN)
            mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED)
            allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED)
            backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED)
            mShopSearchTagFinished = savedInstanceState.getBoolean(STATE_SHOP_SEARCH_TAG_FINISHED)
        }
    }

    /**
     * Same reads as onCreateCalled. onResume overwrites all of these except allProcessFinished
     * whenever that flag is still false, so the restored values matter only once startup has
     * already handed off.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        LogUtil.d("OpeningActivity onRestoreInstanceState")
        mBenefitFetchFinished = savedInstanceState.getBoolean(STATE_BENEFIT_FETCH_FINISHED)
        mConnectFinished = savedInstanceState.getBoolean(STATE_CONNECT_FINISHED)
        mCMConnectFinished = savedInstanceState.getBoolean(STATE_CM_CONNECT_FINISHED)
        mMemberInfoMultiConnectFinished = savedInstanceState.getBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED)
        mDialogShown = savedInstanceState.getBoolean(STATE_DIALOG_SHOWN)
        mThreadStopped = savedInstanceState.getBoolean(STATE_THREAD_STOPPED)
        allProcessFinished = savedInstanceState.getBoolean(STATE_ALL_PROCESS_FINISHED)
        backKeyPressed = savedInstanceState.getBoolean(STATE_BACK_KEY_PRESSED)
        mShopSearchTagFinished = savedInstanceState.getBoolean(STATE_SHOP_SEARCH_TAG_FINISHED)
    }

    /**
     * Persists every flag so a recreated activity knows, through allProcessFinished, whether
     * startup already finished and must not be restarted in onResume.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.d("OpeningActivity onSaveInstanceState")
        outState.putBoolean(STATE_BENEFIT_FETCH_FINISHED, mBenefitFetchFinished)
        outState.putBoolean(STATE_CONNECT_FINISHED, mConnectFinished)
        outState.putBoolean(STATE_CM_CONNECT_FINISHED, mCMConnectFinished)
        outState.putBoolean(STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED, mMemberInfoMultiConnectFinished)
        outState.putBoolean(STATE_DIALOG_SHOWN, mDialogShown)
        outState.putBoolean(STATE_THREAD_STOPPED, mThreadStopped)
        outState.putBoolean(STATE_ALL_PROCESS_FINISHED, allProcessFinished)
        outState.putBoolean(STATE_BACK_KEY_PRESSED, backKeyPressed)
        outState.putBoolean(STATE_SHOP_SEARCH_TAG_FINISHED, mShopSearchTagFinished)
    }

    override fun onStart() {
        super.onStart()
        // SCREEN_NAME from the companion object is the name reported to analytics each time the
        // screen becomes visible.
        GoogleAnalyticsUtil.sendScreen(applicationContext, SCREEN_NAME)
    }

    override fun onResume() {
        super.onResume()

        // 起動処理が完了していなければ最初からやり直す
        if (!allProcessFinished) {
            // Every flag goes back to its initial value before the chain and the poller restart:
            // mDialogShown true means no dialog is waiting, and mThreadStopped false lets the new
            // thread run. Without this reset, a thread started with stale true flags would
            // transition at once, and a leftover mThreadStopped from onPause would make it exit
            // immediately.
            mBenefitFetchFinished = false
            mConnectFinished = false
            mCMConnectFinished = false
            mMemberInfoMultiConnectFinished = false
            mDialogShown = true
            mThreadStopped = false
            backKeyPressed = false
            mShopSearchTagFinished = false
            // The chain and the poller start together; the poller simply keeps sleeping until the
            // chain's callbacks have set their flags.
            startFirstStageProcesses()
            startWaitingProcesses()
        }
    }

    override fun onPause() {
        super.onPause()

        // 通信を途中キャンセル
        BenefitRepositoryImpl.getInstance(this).cancel()
        // Each in-flight request is cancelled, then mThreadStopped is set so the polling thread
        // leaves its loop and returns without navigating; the next onResume restarts everything
        // from scratch.
        if (mVersionChecker != null) {
            mVersionChecker!!.cancel()
        }
        mInstallIdNormalizer?.cancel()
        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater!!.cancel()
        }
        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher!!.cancel()
        }
        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher!!.cancel()
        }
        if (mLVProgressDialog != null) {
            mLVProgressDialog!!.hide()   // 共通リソース取得プログレスダイアログが表示中だった場合はダイアログを消す.
        }

        // The shop search tag request is cancelled too; onResume clears mShopSearchTagFinished and
        // requests the tags again.
        ShopSearchTagListManager.getInstance().cancel()

        mThreadStopped = true
    }

    /**
     * 起動直後に実行する処理を開始する.<br></br>
     */
    private fun startFirstStageProcesses() {
        // First stage: whether install-ID normalization succeeds or fails, the version check
        // follows, so a normalization failure does not stop the chain. Meanwhile the shop search
        // map center and the current search condition are reset to empty defaults, and the search
        // condition and result screens are marked as not keeping their saved state.
        LogUtil.d("OpeningActivity startFirstStageProcesses")

        // インストールID正常化（バージョンアップ後の初回のみ）の後、バージョンアップ検知
        mInstallIdNormalizer = InstallIdNormalizer(this, object : InstallIdNormalizer.InstallIdNormalizeListener {
            override fun onSucceeded() = getVersionUp()
            override fun onFailed() = getVersionUp()
        })
        mInstallIdNormalizer!!.execute()

        // 地図上で選択されている地点を初期化
        User.getInstance().saveCenterPositionOfShopSearchMap(LVLocation())

        //現在の店舗検索条件として未設定状態にする.
        var shopSearchCondition = ShopSearchCondition()
        // The empty condition becomes the temporary one, then the current condition is overwritten
        // from it, leaving the current shop search condition unset.
        ShopSearchConditionUtil.setTemporaryShopSearchCondition(shopSearchCondition)
        ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition()

        //現在の各画面の入力状態は画面維持しない
        User.getInstance().setSavedCurrentStateOfShopSearchConditionView(false)
        User.getInstance().setSavedCurrentStateOfShopSearchResultView(false)
    }

    /**
     * バージョンアップ処理.<br></br>
     */
    private fun getVersionUp() {
        // Any earlier checker is cancelled before a new one is built, so a rerun after the
        // maintenance dialog does not leave two checks reporting into the same flags.
        LogUtil.d("OpeningActivity getVersionUp")

        if (mVersionChecker != null) {
            mVersionChecker!!.cancel()
        }
        // The callback chosen decides the path. onChecked starts the second stage at once.
        // onNewerVersionAvailable defers it until the user taps continue in the update dialog.
        // onMustVersionUp sets neither mConnectFinished nor starts the second stage, so the poller
        // keeps waiting. onCheckFailed treats the check as done and proceeds. onUnderMaintenance
        // keeps mConnectFinished false and reruns the first stage after the dialog is tapped.
        mVersionChecker = VersionChecker(this, object : VersionChecker.VersionCheckListener {
            override fun onChecked(shouldCommonResourceUpdate: Boolean) {
                LogUtil.d("OpeningActivity VersionChecker onChecked shouldCommonResourceUpdate: $shouldCommonResourceUpdate")
                // バージョンアップ検知後の処理
                startSecondStageProcesses()
                // When true, the download started by getCommonResource sets mConnectFinished as it
                // ends; when false, no download starts, so the flag is set here.
                if (shouldCommonResourceUpdate) {
                    getCommonResource()
                } else {
                    mConnectFinished = true
                }
            }

            override fun onNewerVersionAvailable(shouldCommonResourceUpdate: Boolean) {
                LogUtil.d("OpeningActivity VersionChecker onNewerVersionAvailable shouldCommonResourceUpdate: $shouldCommonResourceUpdate")
                // The dialog clears mDialogShown, so even with the resource download finished the
                // poller waits until the user picks an option.
                showNormalVersionUpDialog()
                if (shouldCommonResourceUpdate) {
                    getCommonResource()
                } else {
                    mConnectFinished = true
                }
            }

            override fun onMustVersionUp(shouldCommonResourceUpdate: Boolean) {
                LogUtil.d("OpeningActivity VersionChecker onMustVersionUp shouldCommonResourceUpdate: $shouldCommonResourceUpdate")
                showForceVersionUpDialog()
            }

            override fun onCheckFailed() {
                LogUtil.d("OpeningActivity VersionChecker onCheckFailed")
                // チェック失敗時も通信完了として扱う
                mConnectFinished = true
                // バージョンアップ検知後の処理
                startSecondStageProcesses()
            }

            override fun onUnderMaintenance(errorMessage: String) {
                LogUtil.d("OpeningActivity VersionChecker onUnderMaintenance")
                // Kept false so the poller stays blocked while the maintenance message is up; the
                // button then restarts from the install-ID step, which leads to a fresh version
                // check.
                mConnectFinished = false
                // メンテナンスダイアログ表示
                DialogUtil.showUnderMaintenance(this@MosOpeningActivity, errorMessage,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                mDialogShown = true
                                dialog.dismiss()
                                // 起動処理を再実行
                                startFirstStageProcesses()
                            }
                        })
            }
        })
        mVersionChecker!!.check()
    }

    /**
     * 共通リソース取得処理
     */
    private fun getCommonResource() {
        LogUtil.d("OpeningActivity getCommonResource")

        // プログレスダイアログ表示
        mLVProgressDialog = LVProgressDialog(this, getStr("lbl_update_progress"), null, 100, 50)
        // Each call creates a new progress dialog and replaces the earlier reference. onProceed
        // advances it as the updater reports progress; it is hidden on success, on failure, or in
        // onPause.
        mLVProgressDialog!!.show()
        // 共通リソース適用.
        if (mCommonResourceUpdater != null) {
            mCommonResourceUpdater!!.cancel()
        }
        // Success and failure both set mConnectFinished, so a failed download only costs a toast
        // and startup still continues. On failure the toast shows the localized message followed
        // by the throwable's toString, or just the message when the throwable is null.
        mCommonResourceUpdater = CommonResourceUpdater(this, object : CommonResourceUpdater.CommonResourceFetchedListener {
            override fun onProceed() {
                LogUtil.d("OpeningActivity CommonResourceUpdater onProceed")
                mLVProgressDialog?.proceed()
            }

            override fun onSucceeded() {
                LogUtil.d("OpeningActivity CommonResourceUpdater onSucceeded")
                mLVProgressDialog?.hide()
                mConnectFinished = true
            }

            override fun onFailed(throwable: Throwable?) {
                LogUtil.d("OpeningActivity CommonResourceUpdater onFailed$throwable")
                mLVProgressDialog?.hide()
                MAToast.makeText(this@MosOpeningActivity, getStr("dlg_update_data_false") + (throwable?.toString() ?: ""), Toast.LENGTH_LONG).show()
                mConnectFinished = true
            }
        })
        mCommonResourceUpdater!!.execute()
    }

    /**
     * 起動直後に実行する処理を開始する.
     */
    private fun startSecondStageProcesses() {
        // Second stage, reached after a completed or failed version check or after the user
        // continues past an optional update. FCM registration is queued as background work with no
        // flag, so the poller does not wait for it; member info, floating ads, shop search tags
        // and benefit alerts each report completion through their own flag.
        LogUtil.d("OpeningActivity startSecondStageProcesses")

        // FCM 端末登録の実行
        registerFCM()
        // メンバー情報複合取得
        getMemberInfoMulti()
        // フローティング広告取得
        getFloatingAdvertisement()

        showLogEnabledToast()

        // The lambda runs when the tag request completes and is what sets mShopSearchTagFinished
        // during a run.
        ShopSearchTagListManager.getInstance().requestShopSearchTag(this) {
            mShopSearchTagFinished = true
        }

        // お得アラートまとめ取得開始
        BenefitRepositoryImpl.getInstance(this).fetchAll({ finished ->
            LogUtil.d("OpeningActivity BenefitFetch finished:$finished")
            // The finished argument is only logged, so any completion counts. The poller waits for
            // this flag only while the repository reports an all-fetch-finish listener.
            mBenefitFetchFinished = true
        }, this)
    }

    /**
     * Firebase Cloud Messaging の端末登録の実行
     */
    private fun registerFCM() {
        LogUtil.d("OpeningActivity registerFCM")

        // Google Play Service が利用可能であれば処理を行う
        if (FCMUtil.isGooglePlayServicesAvailable(this)) {
            // Without Google Play services, registration is skipped and startup proceeds as usual.
            WorkerManager.enqueueMAFCMRegistrationWorker(this)
        }
    }

    /**
     * メンバー情報複合取得処理.
     */
    private fun getMemberInfoMulti() {
        LogUtil.d("OpeningActivity getMemberInfoMulti")

        // The earlier fetcher is cancelled first, since the second stage can run again, for
        // example after the maintenance retry or the optional-update continue button.
        if (mMemberInfoMultiFetcher != null) {
            mMemberInfoMultiFetcher!!.cancel()
        }
        mMemberInfoMultiFetcher = MemberInfoMultiListUpdater(this, object : MemberInfoMultiListUpdater.MemberInfoMultiListUpdateListener {
            override fun onSucceeded() {
                LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onSucceeded")
                mMemberInfoMultiConnectFinished = true
            }

            override fun onFailed() {
                LogUtil.d("OpeningActivity getMemberInfoMulti MemberInfoMultiListUpdater onFailed")
                // A failure leaves mMemberInfoMultiConnectFinished false and opens a dialog that
                // clears mDialogShown. Its OK button only sends the task to the background, so the
                // poller keeps waiting rather than moving on.
                showAppFinishDialog()
            }
        })
        mMemberInfoMultiFetcher!!.start()
    }

    /**
     * フローティング広告取得処理
     */
    private fun getFloatingAdvertisement() {
        LogUtil.d("OpeningActivity getMemberInfoMulti getFloatingAdvertisement")

        // Cleared before the old fetcher is cancelled and a new one started, so the flag reflects
        // only this fetch.
        mCMConnectFinished = false
        if (mFloatingAdvertisementFetcher != null) {
            mFloatingAdvertisementFetcher!!.cancel()
        }
        mFloatingAdvertisementFetcher = FloatingAdvertisementFetcher(this) {
            LogUtil.d("OpeningActivity FloatingAdvertisementFetcher onFetchFinished")
            mCMConnectFinished = true
        }
        mFloatingAdvertisementFetcher!!.fetch()
    }

    /**
     * アプリ終了ダイアログ.
     */
    private fun showAppFinishDialog() {
        // mDialogShown false holds the poller until the single OK button sets it back to true.
        mDialogShown = false
        DialogUtil.showAlertDialog(this@MosOpeningActivity, null, getStr("app_initialize_ng"), "OK",
                DialogInterface.OnClickListener { dialog, which ->
                    mDialogShown = true
                    dialog.dismiss()
                    moveTaskToBack(true)
                }, null, null, null, null, false)
    }

    /**
     * 通常バージョンアップダイアログ.<br></br>
     */
    private fun showNormalVersionUpDialog() {
        // Update button: opens the store and sends the task back while mDialogShown stays false,
        // so the poller does not transition. Continue button: restores mDialogShown and starts the
        // second stage, which was held back for this choice.
        mDialogShown = false
        DialogUtil.showNormalVersionUpDialog(this,
                DialogInterface.OnClickListener { dialog, which ->
                    CoreUtil.startGooglePlay(this@MosOpeningActivity)
                    moveTaskToBack(true)
                },
                DialogInterface.OnClickListener { dialog, which ->
                    mDialogShown = true
                    dialog.dismiss()
                    // 起動処理の継続
                    startSecondStageProcesses()
                })
    }

    /**
     * 強制バージョンアップダイアログ.<br></br>
     */
    private fun showForceVersionUpDialog() {
        // Both buttons end by sending the task to the background; only the second restores
        // mDialogShown. No second stage was started, so the other flags stay unset.
        mDialogShown = false
        DialogUtil.showForceVersionUpDialog(this,
                DialogInterface.OnClickListener { dialog, which ->
                    CoreUtil.startGooglePlay(this@MosOpeningActivity)
                    moveTaskToBack(true)
                },
                DialogInterface.OnClickListener { dialog, which ->
                    mDialogShown = true
                    dialog.dismiss()
                    // アプリ終了
                    moveTaskToBack(true)
                })
    }

    /**
     * 全必須処理完了待ちを行い、処理がすべて完了したら、次の遷移先Activityを表示する<br></br>
     */
    private fun startWaitingProcesses() {

        // Polling runs on a plain background thread, waking every 500 ms. It loops until onPause
        // sets mThreadStopped, or until all of these hold: shared resources done, no dialog
        // waiting, ads done, member info done, tags done, and benefits done if the benefit
        // repository has an all-fetch-finish listener. Because && binds tighter than ||, the
        // benefit part is one term that is ignored when there is no listener. Example: all flags
        // true but mDialogShown false keeps it sleeping until the dialog is dismissed.
        Thread(Runnable {
            LogUtil.e("待ち処理:" + mConnectFinished + ":" + mDialogShown + ":" + mCMConnectFinished + ":" + mMemberInfoMultiConnectFinished + ":" + mShopSearchTagFinished + ":" + mBenefitFetchFinished)
            while (!mThreadStopped && (!mConnectFinished
                    || !mCMConnectFinished
                    || !mDialogShown
                    || !mMemberInfoMultiConnectFinished
                    || !mShopSearchTagFinished
                    || BenefitRepositoryImpl.getInstance(this@MosOpeningActivity).hasOnAllFetchFinishListener() && !mBenefitFetchFinished)) {
                LogUtil.e("次の画面遷移処理:" + mConnectFinished + ":" + mDialogShown + ":" + mCMConnectFinished + ":" + mMemberInfoMultiConnectFinished + ":" + mShopSearchTagFinished + ":" + mBenefitFetchFinished)

                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    if (!TextUtils.isEmpty(e.message)) {
                        LogUtil.e("OpeningActivity: " + e.message)
                    }
                }

            }
            // A pause wins: the thread exits without navigating and allProcessFinished stays
            // false, so the next onResume restarts startup. A back press during startup closes the
            // screen instead of moving on.
            if (mThreadStopped) return@Runnable
            if (backKeyPressed) {
                finish()
            } else {
                // Set before navigating so a later onResume of this activity does not rerun
                // startup. transNextActivity is called here on the polling thread, not the main
                // thread; only its member-registration branch posts to the UI thread.
                allProcessFinished = true
                transNextActivity()
            }
        }).start()
    }

    /**
     * 次の画面遷移先へ.<br></br>
     * アプリを設定に応じて、「個人情報登録画面」「メニュー画面」へ直接遷移.<br></br>
     */
    private fun transNextActivity() {
        // Branches are tried in order and the first match wins: native introduction, the
        // resource-based introduction, terms of use, member attribute registration, otherwise the
        // first tab. Example: with introductionType "native" and the introduction already
        // displayed, both introduction tests fail and the terms check runs next. The introduction
        // and terms screens come back through onActivityResult, which calls this again to reach
        // the next step.
        val introductionNotDisplayed = !PreferencesManager.getIsIntroductionAlreadyDisplayed()
        if ("native" == introductionType && introductionNotDisplayed) {
            NativeIntroductionUtil.startNativeIntroduction(this)
        } else if ("commonResource" == introductionType && introductionNotDisplayed) { // 旧IntroductionActivity
            startActivityForResult(Intent(this, IntroductionActivity::class.java), NativeIntroductionUtil.REQUEST_CODE)
        } else if (shouldShowSettingTerms() && PreferencesManager.isNotYetAgreedToTerms()) {
            val intent = Intent(this, TermsOfUseActivity::class.java)
            // Started for result, so the opening screen stays open to receive the outcome and
            // continue the sequence.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, TermsOfUseActivity.REQUEST_CODE)
        } else if (shouldShowRegisterMember() && PreferencesManager.getIsRegisterMemberNotYetDisplayed()) {
            runOnUiThread {
                val params = HashMap<String, String>()
                // Tells the member attribute editor it was opened from startup; this screen then
                // finishes instead of waiting for a result.
                params["KEY_CALL_FROM_OPENING"] = "true"
                Logic(this@MosOpeningActivity).transMemberAttributeEditor(params)
                finish()
            }
        } else {
            // The first configured tab is opened as if tapped; if the tab list is null, null is
            // passed to the controller.
            TabBarController.onTappedBottomNavigationItem(ModuleSettingManager.getInstance().tabBarItemDataList?.get(0), this)
            finish()
        }
    }

    private val introductionType: String
        get() {
            // Without an opening configuration the type is "none", which matches neither
            // introduction branch.
            val opening = ModuleSettingManager.getInstance().opening ?: return "none"
            return opening.getString("showIntroduction")
        }

    private fun shouldShowSettingTerms(): Boolean {
        val opening = ModuleSettingManager.getInstance().opening
        // A null opening configuration means the terms step is skipped.
        return opening != null && opening.getBoolean("show_terms")
    }

    private fun shouldShowRegisterMember(): Boolean {
        val opening = ModuleSettingManager.getInstance().opening
        // Likewise, no configuration means the member registration step is skipped.
        return opening != null && opening.getBoolean("regist_member_attribute")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only recorded here; the polling thread reads it once all flags are set and finishes
            // instead of navigating. The event still goes to the default handling.
            backKeyPressed = true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.d("OpeningActivity onActivityResult")

        super.onActivityResult(requestCode, resultCode, data)

        // After an introduction, it is marked as displayed whatever the result, so on RESULT_OK
        // the next transNextActivity skips both introduction branches and goes on to terms,
        // registration or the first tab; any other result closes the screen.
        when (requestCode) {
            // チュートリアル画面
            NativeIntroductionUtil.REQUEST_CODE -> {
                //チュートリアル表示状態にする
                PreferencesManager.setIsIntroductionAlreadyDisplayed(true)

                //チュートリアルを表示完了したら、次の画面表示へ遷移する
                if (resultCode == Activity.RESULT_OK) {
                    //次の画面表示へ引き継ぐ
                    LogUtil.d("Tutorial finished")
                    transNextActivity()
                } else {
                    finish()
                }
            }
            // 利用規約画面
            TermsOfUseActivity.REQUEST_CODE -> {
                //利用規約を表示完了したら、次の画面表示へ遷移する
                if (resultCode == Activity.RESULT_OK) {
                    //次の画面表示へ引き継ぐ
                    LogUtil.d("TermOfUse finished")
                    // After terms, RESULT_OK goes back through transNextActivity for the remaining
                    // steps; any other result closes the opening screen.
                    transNextActivity()
                } else {
                    finish()
                }
            }
        }
    }

    private fun showLogEnabledToast() {
    }

    /**
     * Keys for the instance-state bundle, one per flag saved in onSaveInstanceState, plus the
     * analytics screen name sent in onStart.
     */
    companion object {
        /**アナリティクス用画面名.  */
        private val SCREEN_NAME = "起動画面"

        // 状態保持名前定数
        private val STATE_BENEFIT_FETCH_FINISHED = "STATE_BENEFIT_FETCH_FINISHED"
        private val STATE_CONNECT_FINISHED = "STATE_CONNECT_FINISHED"
        private val STATE_CM_CONNECT_FINISHED = "STATE_CM_CONNECT_FINISHED"
        private val STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED = "STATE_MEMBER_INFO_MULTI_CONNECT_FINISHED"
        private val STATE_DIALOG_SHOWN = "STATE_DIALOG_SHOWN"
        private val STATE_THREAD_STOPPED = "STATE_THREAD_STOPPED"
        private val STATE_ALL_PROCESS_FINISHED = "STATE_ALL_PROCESS_FINISHED"
        private val STATE_BACK_KEY_PRESSED = "STATE_BACK_KEY_PRESSED"

        // 店舗検索タグ取得連携IF
        private val STATE_SHOP_SEARCH_TAG_FINISHED = "STATE_SHOP_SEARCH_TAG_FINISHED"
    }

}
