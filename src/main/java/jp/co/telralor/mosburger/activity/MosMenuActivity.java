/*
 * Shows the card menu in one of three layouts (card registered, no card, not logged in) and sends
 * each button to a different path depending on that layout. Depending on the button and layout, a
 * tap calls a service and opens the next screen or a web page, shows an explanation dialog, or
 * shows a login dialog that carries a REQUEST_ code. When login returns, onActivityResult re-reads
 * the card situation and runs the same action again with isLoggingIn set to true. Shared state is
 * mMenuLayoutType, the MosInfo singleton and the swipeRefresh indicator, which every request
 * checks before starting. Service errors are routed through showErrorDialog, which can reset the
 * layout to not-logged-in.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.module.codereader.MosCardScanActivity;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosMenuBinding;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.FindMoscardResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMoscardHistoryResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetFavoriteMenuListResult;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.service.LoginService;
import jp.co.telralor.mosburger.service.UserService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

/**
 * Screen for the card menu; the caller receives RESULT_OK or MosInputCardActivity.RESULT_TO_CARD
 * from it when this screen finishes itself.
 */
public class MosMenuActivity extends MAActivity {
    /**
     * Intent extra key; its value must be a MenuLayoutType, because onCreateCalled casts the
     * Serializable straight to that enum.
     */
    public static final String MOS_INTENT_KEY_MENU_LAYOUT_TYPE = "mos_menu_layout_type";

    /**
     * Result codes this screen can receive from screens it starts; of these, only RESULT_RELOAD is
     * handled here, and it triggers a fresh card-situation lookup.
     */
    public static final int RESULT_RELOAD = 110;
    public static final int RESULT_LOGIN_OK = 111;
    public static final int RESULT_NOT_REGISTERED = 112;
    public static final int RESULT_NOT_LOGIN = 113;
    public static final int RESULT_ERROR = 114;
    /**
     * Request codes handed to the login dialog; onActivityResult matches them to rerun the
     * matching menu action once login has finished.
     */
    public static final int REQUEST_HISTORY = 115;
    public static final int REQUEST_CHANGE_MAIN_CARD = 116;
    public static final int REQUEST_CHANGE_CARD_NAME = 117;
    public static final int REQUEST_MIGRATION = 118;
    public static final int REQUEST_CHANGE_MEMBER_INFO = 119;

    /**
     * The three states the menu can show; initMenu switches between them and rebinds every
     * layout-dependent button.
     */
    public enum MenuLayoutType {
        // カード登録あり
        registered,

        // カードなし
        notRegister,

        // 未ログイン
        notLogin,
    }

    /**
     * View binding created in onCreateCalled; every callback reaches the swipeRefresh indicator
     * through it.
     */
    CustomActivityMosMenuBinding binding;

    /**
     * Holds the favorite-menu request from transRegister, so a new tap can cancel the previous
     * request and onDestroy can cancel the last one.
     */
    Subscription mSubscription;

    /**
     * Current layout; only onResume reads it, and initMenu rewrites it each time the layout
     * changes.
     */
    private MenuLayoutType mMenuLayoutType = MenuLayoutType.notLogin;

    /**
     * Cancelled in onPause whenever it is set.
     */
    private Subscription mLinkupCardSubscription;

    /**
     * Starts the menu with the given initial layout, using startActivityForResult so this screen
     * can pass results back to the caller with setResult.
     */
    public static void start(Activity activity, MenuLayoutType menuLayoutType) {
        Intent intent = new Intent();
        intent.setClass(activity, MosMenuActivity.class);

        // The enum is stored as a Serializable extra and read back with getSerializableExtra in
        // onCreateCalled.
        intent.putExtra(MOS_INTENT_KEY_MENU_LAYOUT_TYPE, menuLayoutType);

        // Request code 0 is fixed; callers tell results apart by resultCode only.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // レイアウトを生成
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_menu);
        // Toolbar text colour and the tab bar are set before the toolbar becomes the action bar,
        // so getSupportActionBar below returns the bound toolbar.
        setToolbarTitleTextColor();

        addTabBar();

        binding.toolBar.setTitle(getString(R.string.title_mos_menu));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives null, and initMenu's switch on a null enum throws
        // NullPointerException, so start() or an equivalent intent is required.
        Serializable serializable = getIntent().getSerializableExtra(MOS_INTENT_KEY_MENU_LAYOUT_TYPE);
        initMenu((MenuLayoutType) serializable);

        // Card number and PIN are read inside the listeners at click time, so later changes to
        // MosInfo are picked up without rebinding.
        MosInfo mosInfo = MosInfo.getInstance();

        // カード登録ボタンのリスナーをセット
        binding.mosMenuCardRegister.setOnClickListener(view -> transRegister(mosInfo.getMosCard(this), mosInfo.getPinCode(this)));

        // メイルボタンのリスナーをセット
        binding.mosMenuMail.setOnClickListener(view -> MosMenuActivity.this.sendMail());

        // カード削除ボタン
        binding.mosMenuDelete.setOnClickListener(view -> {
            // Deletion happens only after the Yes button; the No button is passed null and just
            // closes the dialog.
            MosDialogUtil.createYesNoDialog(this,
                getString(R.string.mos_menu_delete_dialog_title),
                getString(R.string.mos_menu_delete_dialog_message),
                (dialog, which) -> MosMenuActivity.this.deleteCardInfo(),
                null).show();
        });

        // dポイント連携
        binding.customBtnMosCardDpoint.setOnClickListener(v -> DPointManager.getInstance().openDConnectAuthRequest(this));

        // Leaves the indicator hidden when the screen opens, so the first tap passes the
        // isRefreshing checks.
        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
    }

    @Override
    protected void onResume() {
        // Applies only when the menu claims a logged-in state: if the stored app token has become
        // empty meanwhile, the card situation is re-read so the layout matches the real login
        // state.
        super.onResume();

        // 「未ログイン」の時はスルー
        if (mMenuLayoutType != MenuLayoutType.notLogin) {
            // TextUtils.isEmpty treats both null and "" as no token.
            if (TextUtils.isEmpty(MosInfo.getInstance().getAppToken(this))) {
                refreshMenuLayout(null);
            }
        }
    }

    @Override
    protected void onPause() {
        // Only the link-up subscription is cancelled here; mSubscription stays active until
        // onDestroy.
        super.onPause();

        if (mLinkupCardSubscription != null) {
            mLinkupCardSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any favorite-menu request still running and drops the reference before the
        // activity is torn down.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * メニュー画面を生成する。
     * @param layoutType
     */
    private void initMenu(MenuLayoutType layoutType) {
        // Stores the layout so onResume can tell whether a token check is needed.
        mMenuLayoutType = layoutType;

        boolean isNotEmpty = true;
        // Only notRegister clears the flag; registered and notLogin both keep isNotEmpty true and
        // hide the explanation and register button.
        switch (layoutType) {
            case notRegister:
                isNotEmpty = false;
                break;
        }

        // 説明文と【カード登録する】ボタンは、カード登録なし状態のみ表示
        if (isNotEmpty == false) {
            // Example: initMenu(notRegister) shows both views, initMenu(registered) hides both.
            binding.mosMenuExplainShowCard.setVisibility(View.VISIBLE);
            binding.mosMenuCardRegister.setVisibility(View.VISIBLE);
        } else {
            binding.mosMenuExplainShowCard.setVisibility(View.GONE);
            binding.mosMenuCardRegister.setVisibility(View.GONE);
        }

        // 他のモスカードを表示するリスナーをセット
        binding.mosMenuAnother.setOnClickListener(view -> showAnotherCard(layoutType));

        // ご利用履歴を表示するリスナーをセット
        binding.mosMenuCardHistory.setOnClickListener(view -> showCardHistory(layoutType, false));

        // ポイント移行する
        binding.mosMenuCardMigration.setOnClickListener(view -> showCardMigration(layoutType, false));

        // モスカード名変更リスナーをセット
        binding.mosMenuCardName.setOnClickListener(view -> changeCardName(layoutType, false));

        // メインカード変更をセット
        binding.mosMenuMain.setOnClickListener(view -> changeMainCard(layoutType, false));

        // お客様情報変更
        binding.mosMenuMemberInfo.setOnClickListener(view -> changeMemberInfo(layoutType, false));
    }

    /**
     * カード状況を取得してメニューレイアウトを更新する。
     */
    private void refreshMenuLayout(CardInfoService.GetCardSituationCallback callback) {
        // 通信チェック。
        if (binding.swipeRefresh.isRefreshing()) {
            // A lookup already in progress makes this call return without calling the service, so
            // the supplied callback is then never invoked.
            return;
        }
        // Busy state starts here; every outcome below except the registered one with a callback
        // hides the indicator again.
        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);

        // Each outcome rebuilds the menu with initMenu, because the listeners capture the layout
        // value that was passed when they were bound.
        CardInfoService.getInstance().getCardSituation(this, new CardInfoService.GetCardSituationCallback() {
            @Override
            public void registered() {
                // With a callback, the indicator stays visible and the callback runs before the
                // layout changes; the follow-up action then runs with isLoggingIn true, which
                // skips the busy check that would otherwise block it.
                if (callback == null) {
                    // メニューのスピナーを停止。
                    MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                } else {
                    // The callback runs before initMenu(registered), so the follow-up it starts
                    // sees the old listeners still bound until this method continues.
                    callback.registered();
                }

                // 「登録あり」のメニューレイアウトにする
                initMenu(MenuLayoutType.registered);

            }

            @Override
            public void notRegistered() {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // 「登録なし」のメニューレイアウトにする
                initMenu(MenuLayoutType.notRegister);

                // Unlike registered, the layout is rebuilt and the indicator hidden before the
                // callback runs.
                if (callback != null) {
                    callback.notRegistered();
                }
            }

            @Override
            public void notLogin() {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // 「未ログイン」のメニューレイアウトにする
                initMenu(MenuLayoutType.notLogin);

                if (callback != null) {
                    callback.notLogin();
                }
            }

            @Override
            public void error(String errorMessage) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // Errors are handled here and never forwarded to the callback, which is why
                // onActivityResult's error overrides are empty; a null message means no network.
                if (errorMessage == null) {
                    DialogUtil.showNoNetworkDialog(MosMenuActivity.this);
                } else {
                    MosDialogUtil.createOkDialog(MosMenuActivity.this,
                            errorMessage,
                            null
                    ).show();
                }
            }
        });

    }

    /**
     * ご利用履歴を表示する
     * @param layoutType レイアウトタイプ
     * @param isLoggingIn ログイン後の自動実行時のみ true
     */
    private void showCardHistory(MenuLayoutType layoutType, boolean isLoggingIn) {
        // Sends the event name through MosAmplitude before branching, so the event is recorded for
        // all three layouts.
        MosAmplitude.send("View Usage History");

        // notRegister explains that history needs a card, registered loads history, and notLogin
        // asks to log in with REQUEST_HISTORY so onActivityResult can retry.
        switch(layoutType) {
            case notRegister:
                MosDialogUtil.createTitleOkDialog(this,
                getString(R.string.mos_menu_dialog_not_register_title, getString(R.string.mos_menu_card_history)),
                getString(R.string.mos_menu_dialog_history_message),
                null
                ).show();
                break;
            case registered:
                transHistory(isLoggingIn);
                break;
            case notLogin:
                MosDialogUtil.createLoginDialog(this, REQUEST_HISTORY, MosLoginActivity.LoginType.notFirst).show();
                break;
        }
    }

    /**
     *  ポイント移行
     * @param layoutType レイアウトタイプ
     * @param isLoggingIn ログイン後の自動実行時のみ true
     */
    private void showCardMigration(MenuLayoutType layoutType, boolean isLoggingIn) {
        // Point migration needs a login but not a registered card, so registered and notRegister
        // both fetch the card list; transMigration then checks the count.
        switch(layoutType) {
            case notRegister:
            case registered:
                transMigration(isLoggingIn);
                break;
            case notLogin:
                MosDialogUtil.createLoginDialog(this, REQUEST_MIGRATION, MosLoginActivity.LoginType.notFirst).show();
                break;
        }
    }

    /**
     * ご利用履歴画面へ遷移する
     */
    private void transHistory(boolean isLoggingIn) {
        // With isLoggingIn true, the busy check and showing the indicator are skipped, because the
        // refresh that triggered this call already handled the indicator.
        if (isLoggingIn == false) {
            // 通信チェック。
            if (binding.swipeRefresh.isRefreshing()) {
                return;
            }
            MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        }

        // Only the first page is requested, with the page size the history screen itself uses; the
        // response is not passed on, and the history screen opens only after the request succeeds.
        int page = 1;
        int count = MosCardHistoryActivity.MOS_HISTORY_LIMIT;
        // Fetches the first history page and opens the history screen only on success; on failure,
        // showErrorDialog gets REQUEST_HISTORY so a re-login retries this same action.
        CardInfoService.getInstance().getHistory(this, page, count, new CardInfoService.GetHistoryCallback() {
            @Override
            public void onSucceeded(GetMoscardHistoryResponse response) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // The response body is discarded; success only confirms the session before the
                // history screen opens.
                MosCardHistoryActivity.start(MosMenuActivity.this);
            }

            @Override
            public void onFailed(String message, String errorCode) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー時のダイアログ表示処理
                MosMenuActivity.this.showErrorDialog(message, errorCode,
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                        REQUEST_HISTORY);
            }
        });
    }

    /**
     * ポイント移行画面へ遷移する
     * @param isLoggingIn
     */
    private void transMigration(boolean isLoggingIn) {
        if (isLoggingIn == false) {
            // 通信チェック。
            if (binding.swipeRefresh.isRefreshing()) {
                return;
            }
            MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        }

        // カード登録数を調べる API 実行。
        UserService.getInstance().getMyCardList(this, new UserService.GetMyCardListCallback() {
            @Override
            public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> myCardsInfoList) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // カード登録が２以上あるかチェック
                if (myCardsInfoList != null && myCardsInfoList.size() >= 2) {
                    // ポイント移行画面へ遷移する。
                    MosAmplitude.send("Start Point Transition");
                    // Example: a list of 2 or more cards reaches here; a list of 1, an empty list
                    // or null falls through to the cannot-migrate dialog below.
                    MosCardMigrationActivity.start(MosMenuActivity.this);

                    return; // === 正常終了 ===
                }

                // 移行できない旨のダイアログを表示する。
                MosDialogUtil.createTitleOkDialog(MosMenuActivity.this,
                        getString(R.string.mos_menu_dialog_migration_title),
                        getString(R.string.mos_menu_dialog_migration_message),
                        null
                ).show();
            }

            @Override
            public void onFailed(String errorMessage, String code) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー発生時のダイアログ表示
                MosMenuActivity.this.showErrorDialog(errorMessage, code,
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                        REQUEST_MIGRATION);
            }
        });
    }

    /**
     * 他のモスカードを表示する。
     * @param layoutType カードタイプ
     */
    private void showAnotherCard(MenuLayoutType layoutType) {
        // Sends the event before branching, so it is recorded whether or not the user confirms the
        // dialog.
        MosAmplitude.send("Switch MosCard");

        // Registered users go straight to the card list; notRegister asks for confirmation first;
        // any other layout asks for confirmation and then opens login.
        switch(layoutType) {
            case registered:
                transCardList(MenuLayoutType.registered);
                break;
            case notRegister:
                MosDialogUtil.createYesNoDialog(this,
                    getString(R.string.mos_menu_another_dialog_title),
                    getString(R.string.mos_menu_another_dialog_message),
                    (dialog, which) -> MosMenuActivity.this.transCardList(MenuLayoutType.notRegister),
                    null).show();
                break;
            // Login started here comes back with MOS_REQUEST_CODE_LOGIN, which onActivityResult
            // handles in its login branch.
            default:
                MosDialogUtil.createYesNoDialog(this,
                    getString(R.string.mos_menu_another_dialog_title),
                    getString(R.string.mos_menu_another_dialog_message),
                    (dialog, which) -> MosLoginActivity.start(this,
                        MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                        MosLoginActivity.LoginType.first,
                        MosLoginActivity.LoginLayoutType.exitBackIconExitInputButton,
                        null,
                        false,
                        null, null),
                    null).show();
                break;
        }
    }

    /**
     * カードリストを遷移する。
     * @param layoutType カードタイプ
     */
    private void transCardList(MenuLayoutType layoutType) {
        // 通信チェック。
        if (this.binding.swipeRefresh.isRefreshing()) {
            return;
        }
        // Indicator is shown before the card list request and hidden in both callbacks.
        MosIndicatorUtil.showFixIndicator(this, this.binding.swipeRefresh);

        // カード登録数を調べる API 実行。
        UserService.getInstance().getMyCardList(this, new UserService.GetMyCardListCallback() {
            @Override
            public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> myCardsInfoList) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // Null and an empty list are treated alike: with no cards, the user is sent to
                // card setup instead of an empty list.
                if (myCardsInfoList == null || myCardsInfoList.size() == 0) {
                    // カード登録してください。
                    MosCardDisplaySelectActivity.start(MosMenuActivity.this, false, true);
                } else {
                    // マイカード一覧 画面へ遷移する
                    MosCardListActivity.start(MosMenuActivity.this, true, false);
                }
            }

            @Override
            public void onFailed(String errorMessage, String code) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー発生時のダイアログ表示
                MosMenuActivity.this.showErrorDialogToAnotherCard(errorMessage, code,
                        MosLoginActivity.LoginLayoutType.exitBackIconExitInputButton,
                        MosLoginActivity.MOS_REQUEST_CODE_LOGIN, layoutType);
            }
        });
    }

    /**
     * メインカードを変更する
     * @param layoutType レイアウトタイプ
     * @param isLoggingIn ログイン後の自動実行時のみ true
     */
    private void changeMainCard(MenuLayoutType layoutType, boolean isLoggingIn) {
        // Sends the event for every layout, including the ones that only show a dialog.
        MosAmplitude.send("Switch Main Card");

        switch(layoutType) {
            case notRegister:
                // The body text is the same message string used for history and card name, with
                // the feature name filled into the title.
                MosDialogUtil.createTitleOkDialog(this,
                        getString(R.string.mos_menu_dialog_not_register_title, getString(R.string.mos_menu_main_card)),
                        getString(R.string.mos_menu_dialog_history_message),
                        null
                ).show();
                break;
            case registered:
                execChangeMainCard(isLoggingIn);
                break;
            case notLogin:
                MosDialogUtil.createLoginDialog(this, REQUEST_CHANGE_MAIN_CARD, MosLoginActivity.LoginType.notFirst).show();
                break;
        }
    }

    /**
     *　メインカードを変更する
     * @param isLoggingIn ログイン後の自動実行時のみ true
     */
    private void execChangeMainCard(boolean isLoggingIn) {
        // Same busy handling as transHistory: skipped when called after login, where the indicator
        // is already in use.
        if (isLoggingIn == false) {
            // 通信チェック。
            if (binding.swipeRefresh.isRefreshing()) {
                return;
            }
            MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        }

        // 通信
        UserService.getInstance().changeMainCard(this,
                MosInfo.getInstance().getMosCard(this),
                new UserService.ChangeMainCardCallback() {
            // Sends the card currently stored in MosInfo to changeMainCard; success only shows a
            // confirmation dialog and does not refresh the layout.
            @Override
            public void onSucceeded() {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // メインカード変更完了のダイアログを表示する。
                MosDialogUtil.createOkDialog(MosMenuActivity.this,
                        getString(R.string.mos_menu_dialog_change_main_card_complete),
                        null
                ).show();
            }

            @Override
            public void onFailed(String errorMessage, String code) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー発生時のダイアログ表示
                MosMenuActivity.this.showErrorDialog(errorMessage, code,
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                        REQUEST_CHANGE_MAIN_CARD);
            }
        });
    }

    /**
     * モスカード名変更画面へ遷移する。
     * @param layoutType レイアウトタイプ
     * @param isLoggingIn ログイン後の自動実行時のみ true
     */
    private void changeCardName(MenuLayoutType layoutType, boolean isLoggingIn) {
        // Sends the event before the layout check, so it is recorded even when only a dialog
        // follows.
        MosAmplitude.send("Start Change MosCardName");

        switch(layoutType) {
            case notRegister:
                MosDialogUtil.createTitleOkDialog(this,
                        getString(R.string.mos_menu_dialog_not_register_title, getString(R.string.mos_menu_change_card_name)),
                        getString(R.string.mos_menu_dialog_history_message),
                        null
                ).show();
                break;
            case registered:
                transChangeCardName(isLoggingIn);
                break;
            case notLogin:
                MosDialogUtil.createLoginDialog(this, REQUEST_CHANGE_CARD_NAME, MosLoginActivity.LoginType.notFirst).show();
                break;
        }
    }

    /**
     * Web のカード名変更画面へ遷移する。
     * @param isLoggingIn
     */
    private void transChangeCardName(boolean isLoggingIn) {
        // Skips the busy check after login, for the same reason as transHistory.
        if (isLoggingIn == false) {
            // 通信チェック。
            if (binding.swipeRefresh.isRefreshing()) {
                return;
            }
            MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        }

        // confirmCardSituation supplies the card response whose ID is needed for the web URL; the
        // callback is built first and passed in below.
        CardInfoService.ConfirmCardSituationCallback callback = new CardInfoService.ConfirmCardSituationCallback() {
            @Override
            public void onSucceeded(FindMoscardResponse findMoscardResponse) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // Web のカード名変更画面へ遷移する。
                HashMap<String, String> param = new HashMap<>();
                param.put("PARAM_KEY_BROWSE_TYPE", "int");
                // The card ID is appended directly to the URL string resource, with no separator
                // added here.
                param.put("PARAM_KEY_OUTSIDE_URL", getString(R.string.mos_change_cardname)
                        + findMoscardResponse.getMosCardId());
                // The two flags are passed as strings to Logic.transWebContents, together with the
                // internal browse type.
                param.put("appendCID", "true");
                param.put("appendAppToken", "true");
                (new Logic(MosMenuActivity.this)).transWebContents(param);
            }

            @Override
            public void onFailed(String errorMessage, String code) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー発生時のダイアログ表示
                MosMenuActivity.this.showErrorDialog(errorMessage, code,
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                        REQUEST_CHANGE_CARD_NAME);
            }
        };

        // カード状況を確認し、MOSカードIDを取得する。
        CardInfoService.getInstance().confirmCardSituation(this, callback);
    }

    /**
     * 会員情報を変更する
     * @param layoutType
     * @param isLoggingIn
     */
    private void changeMemberInfo(MenuLayoutType layoutType, boolean isLoggingIn) {
        // Sends the event for every layout before branching.
        MosAmplitude.send("Start Edit Profile");

        // Member info needs only a login: registered and notRegister both go on to the token
        // check.
        switch(layoutType) {
            case registered:
            case notRegister:
                execChangeMemberInfo(isLoggingIn);
                break;
            case notLogin:
                MosDialogUtil.createLoginDialog(this, REQUEST_CHANGE_MEMBER_INFO, MosLoginActivity.LoginType.notFirst).show();
                break;
        }
    }

    /**
     * 会員情報変更画面へ遷移する。
     * @param isLoggingIn
     */
    private void execChangeMemberInfo(boolean isLoggingIn) {
        // Skips the busy check after login, for the same reason as transHistory.
        if (isLoggingIn == false) {
            // 通信チェック。
            if (binding.swipeRefresh.isRefreshing()) {
                return;
            }
            MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        }

        // check token
        LoginService.getInstance().checkToken(this, new LoginService.CheckTokenCallback() {
            @Override
            public void onSucceeded() {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // Web の会員情報変更画面へ遷移する。
                HashMap<String, String> param = new HashMap<>();
                // Same parameter set as the card-name page, except that the URL is fixed and has
                // no card ID.
                param.put("PARAM_KEY_BROWSE_TYPE", "int");
                param.put("PARAM_KEY_OUTSIDE_URL", getString(R.string.mos_change_address));
                param.put("appendCID", "true");
                param.put("appendAppToken", "true");

                (new Logic(MosMenuActivity.this)).transWebContents(param);
            }

            @Override
            public void onFailed(String errorMessage, String code) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー発生時のダイアログ表示
                MosMenuActivity.this.showErrorDialog(errorMessage, code,
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                        REQUEST_CHANGE_MEMBER_INFO);

            }
        });
    }

    /**
     * ログアウトを行う。
     */
    private void logout() {
        // 通信チェック。
        if (this.binding.swipeRefresh.isRefreshing()) {
            return;
        }
        MosIndicatorUtil.showFixIndicator(this, this.binding.swipeRefresh);

        // On success the menu falls back to the not-logged-in layout; errors pass a null code, so
        // showErrorDialog can only show the no-network dialog or a plain OK dialog.
        LoginService.getInstance().logout(this, new LoginService.LogoutCallback() {
            @Override
            public void onSucceeded() {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // 「未ログイン」のメニューレイアウトにする
                MosMenuActivity.this.initMenu(MenuLayoutType.notLogin);
            }

            // Example: logout fails with message "m" and a null code; none of "14", "21" or "23"
            // match, so only an OK dialog with "m" appears.
            @Override
            public void onFailed(String errorMessage) {
                // メニューのスピナーを停止。
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー発生時のダイアログ表示
                MosMenuActivity.this.showErrorDialog(errorMessage, null,
                        null,
                        MosLoginActivity.MOS_REQUEST_CODE_LOGIN);
            }
        });
    }

    /**
     * メイルを送信する。
     */
    private void sendMail() {
        Intent intent = new Intent();
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mos_menu_mail_title));

        MosInfo mosInfo = MosInfo.getInstance();
        // The stored card number and PIN are filled into the body template.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mos_menu_mail_message, mosInfo.getMosCard(this), mosInfo.getPinCode(this)));
        // With no app to handle the intent, startActivity throws ActivityNotFoundException; it is
        // caught and nothing is shown.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // メールアプリ未設定
        }
    }

    /**
     * カード情報を削除する。
     */
    private void deleteCardInfo() {
        // Sends the event before any data is removed.
        MosAmplitude.send("Delete Moscard");

        // Saves empty values through MosInfo before the image file is removed.
        MosInfo.getInstance().save(this, "", "");

        // 画像を削除する。
        deleteFile("show_mos_card.png");

        // トップ画面へ遷移する。
        new Logic(this).transTopAndClearStack(null);
        // finish() runs after the top screen has been started, so this menu is not left behind the
        // new stack.
        finish();
    }

    /**
     * カードスキャン画面へ遷移する。
     */
    private void changeAnotherCardInfo() {
        // Opens the card scan screen directly, without checking the menu layout.
        Intent intent = new Intent(this, MosCardScanActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing scan screen in the task and clears the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * お気に入りメニューを取得し、カード入力画面へ遷移する
     * @param mosCard
     * @param pinCode
     */
    private void transRegister(String mosCard, String pinCode) {
        // 通信チェック。
        if (this.binding.swipeRefresh.isRefreshing()) {
            return;
        }
        MosIndicatorUtil.showFixIndicator(this, this.binding.swipeRefresh);

        // Cancels a previous favorite-menu request before starting a new one, so only the latest
        // response can reach onNext.
        if (this.mSubscription != null) {
            this.mSubscription.unsubscribe();
        }
        // The endpoint comes from a string resource; the indicator is hidden in onError and
        // onNext, and onCompleted has nothing to do.
        this.mSubscription = MosApi.execGetFavoriteMenuList(
                getString(R.string.mos_api_imj_endpoint),
                new Observer<MosApiGetFavoriteMenuListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Hides the indicator first, so a failed request leaves the menu usable again.
                    @Override
                    public void onError(Throwable e) {
                        // メニューのスピナーを停止。
                        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                        // A RetrofitError with no response means no HTTP reply was received and is
                        // shown as no network; every other failure, including HTTP errors, gets
                        // the system error dialog.
                        if (e instanceof RetrofitError) {
                            if (((RetrofitError) e).getResponse() == null) {
                                DialogUtil.showNoNetworkDialog(MosMenuActivity.this);
                                return;
                            }
                        }

                        MosDialogUtil.createSystemErrorDialog(MosMenuActivity.this).show();
                    }

                    @Override
                    public void onNext(MosApiGetFavoriteMenuListResult mosApiGetFavoriteMenuListResult) {
                        // メニューのスピナーを停止。
                        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                        // A null wrapper and a wrapper without a response body are both treated as
                        // a system error.
                        GetFavoriteMenuListResponse favoriteMenuListResponse = null;
                        if (mosApiGetFavoriteMenuListResult != null) {
                            favoriteMenuListResponse = mosApiGetFavoriteMenuListResult.
                                    getFavoriteMenuListResponse();
                        }

                        if (favoriteMenuListResponse == null) {
                            MosDialogUtil.createSystemErrorDialog(MosMenuActivity.this).show();
                            return;
                        }

                        // A response with result false shows the server's message when it has one,
                        // otherwise the system error dialog; either way the input screen is not
                        // opened.
                        if (favoriteMenuListResponse.isResult() == false) {
                            if (favoriteMenuListResponse.getErrorMessage() != null) {
                                // エラーメッセージを表示する。
                                MosDialogUtil.createOkDialog(MosMenuActivity.this,
                                        favoriteMenuListResponse.getErrorMessage(),
                                        null).show();
                            } else {
                                MosDialogUtil.createSystemErrorDialog(MosMenuActivity.this).show();
                            }
                            return;
                        }

                        // メニューリストを保存する
                        MosInfo mosInfo = MosInfo.getInstance();
                        // The menu list must be stored before MosInputCardActivity starts.
                        mosInfo.setMenuList(favoriteMenuListResponse);

                        // Passes the card number and PIN captured when the button was tapped.
                        MosInputCardActivity.start(MosMenuActivity.this,
                                mosCard, pinCode, true, true);
                    }
                });
    }

    /**
     * エラー時のダイアログを表示する
     * @param errorMessage      エラーメッセージ
     * @param errorCode         エラーコード
     * @param layoutType        ログインレイアウトタイプ
     * @param requestCode       リクエストコード
     */
    private void showErrorDialog(String errorMessage, String errorCode, MosLoginActivity.LoginLayoutType layoutType, int requestCode) {
        // A null message means no network, whatever the code; "x".equals(code) is also safe when
        // the code is null.
        if (errorMessage == null) {
            DialogUtil.showNoNetworkDialog(MosMenuActivity.this);
        } else {
            // Codes "14" and "21" both lead to re-login: the login dialog carries requestCode so
            // the action can be retried, and the layout is reset so later taps take the notLogin
            // branch.
            if("14".equals(errorCode) || "21".equals(errorCode)) {
                // ログインダイアログを表示する
                MosDialogUtil.createLoginDialog(MosMenuActivity.this, requestCode, MosLoginActivity.LoginType.notFirst).show();

                // メニューレイアウトを変更する
                MosMenuActivity.this.initMenu(MenuLayoutType.notLogin);
            } else {
                // エラーメッセージを表示する。コード 23 の場合は閉じた後にメニューを更新する。
                MosDialogUtil.createOkDialog(MosMenuActivity.this, errorMessage,
                        "23".equals(errorCode)
                                ? (dialog, which) -> { MosMenuActivity.this.refreshMenuLayout(null); }
                                : null
                ).show();
            }
        }
    }

    /**
     * エラー時のダイアログを表示する
     * <p>他のモスカードを表示するボタンからエラーが発生した場合、以下の挙動をする。<br>
     * ① 「登録済カード」：確認ダイアログを表示し、ログイン画面へ遷移<br>
     * ② それ以外：ログイン画面へ遷移</p>
     * @param errorMessage      エラーメッセージ
     * @param errorCode         エラーコード
     * @param layoutType        ログインレイアウトタイプ
     * @param requestCode       リクエストコード
     * @param menuLayoutType    レイアウトタイプ
     */
    private void showErrorDialogToAnotherCard(String errorMessage, String errorCode, MosLoginActivity.LoginLayoutType layoutType, int requestCode, MenuLayoutType menuLayoutType) {
        // Same code handling as showErrorDialog, but on "14" or "21" the next step depends on the
        // menu layout that started the card-list request.
        if (errorMessage == null) {
            DialogUtil.showNoNetworkDialog(MosMenuActivity.this);
        } else {
            if("14".equals(errorCode) || "21".equals(errorCode)) {
                // From a registered menu, the user confirms before login and the layout resets to
                // notLogin; from any other layout, login opens at once and the layout is left as
                // it was.
                if (menuLayoutType == MenuLayoutType.registered) {
                    // ①「登録済カード」
                    // ログインする画面に遷移する
                    MosDialogUtil.createYesNoDialog(this,
                            getString(R.string.mos_menu_another_dialog_title),
                            getString(R.string.mos_menu_another_dialog_message),
                            (dialog, which) -> MosLoginActivity.start(this,
                                    MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                                    MosLoginActivity.LoginType.first,
                                    MosLoginActivity.LoginLayoutType.exitBackIconExitInputButton,
                                    null,
                                    false,
                                    null, null),
                            null).show();

                    // メニューレイアウトを変更する
                    MosMenuActivity.this.initMenu(MenuLayoutType.notLogin);
                } else {
                    // ② それ以外
                    MosLoginActivity.start(this,
                            MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                            MosLoginActivity.LoginType.first,
                            MosLoginActivity.LoginLayoutType.exitBackIconExitInputButton,
                            null,
                            false,
                            null, null);
                }
            } else {
                // エラーメッセージを表示する。コード 23 の場合は閉じた後にメニューを更新する。
                MosDialogUtil.createOkDialog(MosMenuActivity.this, errorMessage,
                        "23".equals(errorCode)
                                ? (dialog, which) -> { MosMenuActivity.this.refreshMenuLayout(null); }
                                : null
                ).show();
            }
        }
    }

    /**
     * Checks are applied in order: the confirm-register result first for any request, then login
     * returns, then the REQUEST_ retries, then a generic result switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class gets the result before any routing here.
        super.onActivityResult(requestCode, resultCode, data);

        // 結果コード 104 の場合はカード登録確認画面へ遷移する。
        if (MosLoginActivity.RESULT_TO_CONFIRM_REGISTER == resultCode) {
            // Starts the confirm screen with the original request code, then refreshes the layout
            // when a token exists.
            MosConfirmCardRegisterActivity.start(this, requestCode);

            if (!TextUtils.isEmpty(MosInfo.getInstance().getAppToken(this))) {
                refreshMenuLayout(null);
            }
            return;
        }

        // ログイン画面からの戻り
        if (requestCode == MosLoginActivity.MOS_REQUEST_CODE_LOGIN) {
            // RESULT_TO_CARD from login is passed up to this screen's caller, and the menu
            // finishes.
            if (MosInputCardActivity.RESULT_TO_CARD == resultCode) {
                setResult(resultCode);
                finish();
                return;
            }

            // These checks are separate ifs rather than else-ifs, so after any of them the token
            // check below still refreshes the layout.
            if (MosLoginActivity.RESULT_TO_LIST == resultCode) {
                // カードリストを表示する画面に遷移する
                MosCardListActivity.start(this, true, false);
            }

            if (MosLoginActivity.RESULT_TO_DISPLAY_SELECT == resultCode) {
                // カード画像選択画面に遷移する
                MosCardDisplaySelectActivity.start(this, false, true);
            }

            if (Activity.RESULT_OK == resultCode) {
                // カード画像選択画面に遷移する
                MosCardDisplaySelectActivity.start(this, false, true);
            }

            // The menu is refreshed only when login left a token; without one, the current layout
            // stays as it is.
            if (!TextUtils.isEmpty(MosInfo.getInstance().getAppToken(this))) {
                refreshMenuLayout(null);
            }

            return;
        }

        // ご利用履歴の処理
        if ((requestCode == MosMenuActivity.REQUEST_HISTORY)
                && (resultCode != Activity.RESULT_CANCELED)) {

            // Re-reads the card situation and then reruns history with the fresh layout and
            // isLoggingIn true; a cancelled login skips this branch and falls to the final switch,
            // which does nothing for RESULT_CANCELED.
            refreshMenuLayout(new CardInfoService.GetCardSituationCallback() {
                @Override
                public void registered() {
                    showCardHistory(MenuLayoutType.registered, true);
                }

                @Override
                public void notRegistered() {
                    showCardHistory(MenuLayoutType.notRegister, true);
                }

                @Override
                public void notLogin() {
                    showCardHistory(MenuLayoutType.notLogin, true);
                }

                // refreshMenuLayout shows errors itself and never calls this method.
                @Override
                public void error(String errorMessage) {}
            });
            return;
        }

        // ポイント移行の処理
        if ((requestCode == MosMenuActivity.REQUEST_MIGRATION)
                && (resultCode != Activity.RESULT_CANCELED)) {

            // Same retry pattern as history, for point migration with REQUEST_MIGRATION.
            refreshMenuLayout(new CardInfoService.GetCardSituationCallback() {
                @Override
                public void registered() {
                    showCardMigration(MenuLayoutType.registered, true);
                }

                @Override
                public void notRegistered() {
                    showCardMigration(MenuLayoutType.notRegister, true);
                }

                @Override
                public void notLogin() {
                    showCardMigration(MenuLayoutType.notLogin, true);
                }

                @Override
                public void error(String errorMessage) {}
            });
            return;
        }

        // メインカード変更の処理
        if ((requestCode == MosMenuActivity.REQUEST_CHANGE_MAIN_CARD)
                && (resultCode != Activity.RESULT_CANCELED)) {

            refreshMenuLayout(new CardInfoService.GetCardSituationCallback() {
                @Override
                public void registered() {
                    changeMainCard(MenuLayoutType.registered, true);
                }

                @Override
                public void notRegistered() {
                    changeMainCard(MenuLayoutType.notRegister, true);
                }

                @Override
                public void notLogin() {
                    changeMainCard(MenuLayoutType.notLogin, true);
                }

                @Override
                public void error(String errorMessage) {}
            });
            return;
        }

        // モスカード名変更の処理
        if ((requestCode == MosMenuActivity.REQUEST_CHANGE_CARD_NAME)
                && (resultCode != Activity.RESULT_CANCELED)) {

            refreshMenuLayout(new CardInfoService.GetCardSituationCallback() {
                @Override
                public void registered() {
                    changeCardName(MenuLayoutType.registered, true);
                }

                @Override
                public void notRegistered() {
                    changeCardName(MenuLayoutType.notRegister, true);
                }

                @Override
                public void notLogin() {
                    changeCardName(MenuLayoutType.notLogin, true);
                }

                @Override
                public void error(String errorMessage) {}
            });
            return;
        }

        // 会員情報変更の処理
        if ((requestCode == MosMenuActivity.REQUEST_CHANGE_MEMBER_INFO)
                && (resultCode != Activity.RESULT_CANCELED)) {

            refreshMenuLayout(new CardInfoService.GetCardSituationCallback() {
                @Override
                public void registered() {
                    changeMemberInfo(MenuLayoutType.registered, true);
                }

                @Override
                public void notRegistered() {
                    changeMemberInfo(MenuLayoutType.notRegister, true);
                }

                @Override
                public void notLogin() {
                    changeMemberInfo(MenuLayoutType.notLogin, true);
                }

                @Override
                public void error(String errorMessage) {}
            });
            return;
        }

        // Reached for request codes not handled above and for cancelled retries; example:
        // REQUEST_CHANGE_MAIN_CARD with RESULT_CANCELED matches no case here and changes nothing.
        switch (resultCode) {
            // RESULT_OK from any other screen is passed straight back to the caller, and the menu
            // closes.
            case Activity.RESULT_OK:
                // 前画面にそのまま返す
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case MosLoginActivity.RESULT_TO_LIST:   // 選びなおす
                // カードリストを表示する画面に遷移する
                MosCardListActivity.start(this, true, false);
                break;
            case MosLoginActivity.RESULT_TO_DISPLAY_SELECT:   // やりなおす
                // カード画像選択画面に遷移する
                MosCardDisplaySelectActivity.start(this, false, true);
                break;
            // A RESULT_RELOAD result runs a refresh without a follow-up action, using the same
            // path as onResume.
            case RESULT_RELOAD:     // メニューを更新する
                refreshMenuLayout(null);
                break;
        }
    }

}
