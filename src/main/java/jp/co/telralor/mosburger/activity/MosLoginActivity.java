/*
 * Runs the login screen that other screens launch for a result. The launch extras set by start
 * (login type, layout type, web URL, error flag and message, next screen) set up the toolbar, the
 * registration buttons and the net-order skip button, and may open a card screen straight away. On
 * the login button, the entered ID and password are checked, then sent through LoginService.login
 * on one of three paths chosen by the login type. Each path saves or clears the auto-login
 * credentials in MosInfo, then either routes to a card screen or sets a result and finishes. The
 * swipe-refresh view serves as both the busy indicator and the guard against a second login while
 * one is running, and onActivityResult passes results from child screens back to the caller.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.module.codereader.MosCardScanActivity;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosLoginBinding;

import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.service.LoginService;
import jp.co.telralor.mosburger.service.UserService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import rx.Subscription;

/**
 * ログイン画面
 */
public class MosLoginActivity extends MAActivity {

    /**
     * 結果: 保有カード一覧へ
     */
    public static final int RESULT_TO_LIST = 100;

    /**
     * 結果: 入会カード表示選択へ
     */
    public static final int RESULT_TO_DISPLAY_SELECT = 101;

    /**
     * 結果: ログイン画面へ
     */
    public static final int RESULT_TO_LOGIN =102;

    /**
     * 結果: 登録確認へ
     */
    public static final int RESULT_TO_CONFIRM_REGISTER = 104;

    //-----------------------------------------------------------------------------------------
    // Activity.startActivityForResult() 要 Intent 属性

    /**
     * 属性キー: ログイン種別
     */
    public static final String MOS_INTENT_KEY_LOGIN_TYPE = "mos_login_type";

    /**
     * 属性キー: ログイン画面の種別
     */
    public static final String MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE = "mos_login_layout_type";

    /**
     * 属性キー: 遷移先WebURL
     */
    public static final String MOS_INTENT_KEY_LOGIN_WEB_URL = "mos_login_web_url";

    /**
     * 属性キー: エラーの有無
     */
    public static final String MOS_INTENT_KEY_LOGIN_ERROR = "mos_login_error";

    /**
     * 属性キー: エラーメッセージ
     */
    public static final String MOS_INTENT_KEY_LOGIN_ERROR_MESSAGE = "mos_login_error_message";

    /**
     * 属性キー: 遷移先画面(成功済)
     */
    public static final String MOS_INTENT_KEY_LOGIN_NEXT_SCREEN = "mos_login_next_screen";

    /**
     * リクエストコード: ログイン
     */
    public static final int MOS_REQUEST_CODE_LOGIN = 1000;

    //-----------------------------------------------------------------------------------------
    // 一時変数

    /**
     * ログイン種別
     */
    private LoginType loginType;

    /**
     * カード紐付けのサブスクリプション
     */
    private Subscription mLinkupCardSubscription = null;

    /**
     * ログイン画面データバインディング
     */
    CustomActivityMosLoginBinding binding;

    //-----------------------------------------------------------------------------------------

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // The binding must be created first, because every later step, including the listeners and
        // initLoginLayout, reaches its views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_login);

        setToolbarTitleTextColor();
        addTabBar();

        // レイアウトの設定をします
        binding.toolBar.setTitle(getString(R.string.title_mos_login));
        // The toolbar becomes the support action bar before getSupportActionBar is used, so the
        // following call has an action bar to work on.
        setSupportActionBar(binding.toolBar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //画面の引数を取得
        Intent intent = getIntent();
        // The login type is read once and kept in a field, because login() and the registration
        // and layout code read it later, long after onCreate.
        loginType = (LoginType) intent.getSerializableExtra(MOS_INTENT_KEY_LOGIN_TYPE);
        boolean isError = intent.getBooleanExtra(MOS_INTENT_KEY_LOGIN_ERROR, false);
        String errorMessage = intent.getStringExtra(MOS_INTENT_KEY_LOGIN_ERROR_MESSAGE);
        // The next-screen extra is optional and may be absent or null, so it is cast only when
        // present and otherwise stays null, which skips the switch below.
        NextScreenType nextScreenType = null;
        if (intent.getSerializableExtra(MOS_INTENT_KEY_LOGIN_NEXT_SCREEN) != null) {
            nextScreenType = (NextScreenType) intent.getSerializableExtra(MOS_INTENT_KEY_LOGIN_NEXT_SCREEN);
        }

        // When a next screen was requested, it is started at once on top of this screen, so this
        // screen stays underneath it. The flags passed here differ from the ones firstLogin uses
        // after a normal login.
        if (nextScreenType != null) {
            //登録完了後の遷移先画面で分岐を設定
            switch (nextScreenType) {
                case list:
                    // 保有カード一覧画面へ
                    MosCardListActivity.start(this, false, true);
                    break;
                case displaySelect:
                    // 入会カード表示選択画面へ
                    MosCardDisplaySelectActivity.start(this, true, false);
                    break;
            }
        }

        // Runs before the listeners are attached, and onResume runs it again, so the layout is
        // applied at least twice on first launch.
        initLoginLayout();

        // ログインボタンをクリック
        binding.mosLoginLoginButton.setOnClickListener(v -> login());

        // パスワードをお忘れの方 をクリック
        binding.forgotPasswordButton.setOnClickListener(v -> {
            // アナリティクス送信
            MosAmplitude.send("Forgot Password");
            // The password-help URL from resources is passed through CoreUtil.imanaraRedirectUrl,
            // and the resulting URI is handed to whatever handles ACTION_VIEW for it.
            String url = CoreUtil.imanaraRedirectUrl(getString(R.string.mos_inquiry_password_url));
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        // 会員登録する ボタンのクリック
        binding.mosLoginRegisterButton.setOnClickListener(v -> {
            // アナリティクス送信
            MosAmplitude.send("Start Sign Up");
            // The layout type is read again from the launch intent at click time, not from a
            // field.
            LoginLayoutType layoutType = (LoginLayoutType) getIntent().getSerializableExtra(MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE);
            // Registration is cancellable only on the layouts with a close icon and only for
            // native login types. For example, exitBackIconNoInputButton with first gives isCancel
            // true and isNet false, while any layout with netOrder gives isCancel false and isNet
            // true.
            boolean isCancel = layoutType != LoginLayoutType.noBackIconExitInputButton
                    && loginType != LoginType.web && loginType != LoginType.netOrder;
            boolean isNet = loginType == LoginType.web || loginType == LoginType.netOrder;
            MosMemberRegisterActivity.start(MosLoginActivity.this, isCancel, isNet, intent.getStringExtra(MOS_INTENT_KEY_LOGIN_WEB_URL));
        });

        // 入会せずにカードを登録する ボタンのクリック
        binding.mosLoginNoRegisterButton.setOnClickListener(v -> {
            // アナリティクス送信
            MosAmplitude.send("Start Moscard only Registration");
            // The second flag is true only when the screen was launched with
            // exitBackIconExitInputButton; for the other two layouts it is false.
            MosCardScanActivity.start(MosLoginActivity.this, false,
                    getIntent().getSerializableExtra(MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE) == LoginLayoutType.exitBackIconExitInputButton);
        });

        // モスカードについて ボタンのクリック
        binding.mosLoginProgramLink.setOnClickListener(v -> {
            // アナリティクス送信
            MosAmplitude.send("View MosCard Description");
            // The card-program URL from resources is passed to Logic.transWebContents under the
            // PARAM_KEY_REDIRECT_PARAM key.
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("PARAM_KEY_REDIRECT_PARAM", getString(R.string.mos_moscard_program_url));
            new Logic(this).transWebContents(dataMap);
        });

        // dポイント連携のリンククリック
        binding.customBtnMosCardDpoint.setOnClickListener(v ->
                DPointManager.getInstance().openDConnectAuthRequest(MosLoginActivity.this));

        // An error passed in by the launching screen is shown once, after all listeners are
        // attached. A null message still opens the dialog.
        if (isError) {
            MosDialogUtil.createOkDialog(MosLoginActivity.this, errorMessage, null).show();
        }

        // Keeps the user's pull gesture from triggering the refresh view. login() turns it on only
        // while a request runs, and each callback that stops the spinner turns it off again.
        binding.swipeRefresh.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the toolbar icon and the visibility of the input and net-order buttons each
        // time the screen comes back to the front.
        initLoginLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The card link subscription is unsubscribed only if it was set, since the field starts as
        // null.
        if (mLinkupCardSubscription != null) {
            mLinkupCardSubscription.unsubscribe();
        }
    }

    //------------------------------------------------------------------------------

    /**
     * ログイン画面のレイアウトを指定する
     */
    private void initLoginLayout() {
        // The layout extra must be present. A switch on a null enum value throws
        // NullPointerException, so every caller of start has to pass a layout type.
        LoginLayoutType layoutType = (LoginLayoutType) getIntent().getSerializableExtra(MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE);
        switch (layoutType) {
            case noBackIconExitInputButton:
                // noBackIconExitInputButton removes the navigation icon, so the user can leave
                // this layout only through the system back key or a finished login.
                enableLoginToolbarUpButton(false);
                binding.mosLoginInputButtonLayout.setVisibility(View.VISIBLE);
                break;
            case exitBackIconNoInputButton:
                enableLoginToolbarUpButton(true);
                binding.mosLoginInputButtonLayout.setVisibility(View.GONE);
                break;
            case exitBackIconExitInputButton:
                enableLoginToolbarUpButton(true);
                binding.mosLoginInputButtonLayout.setVisibility(View.VISIBLE);
                break;
        }

        // ネットオーダーはログインしなくてもいいボタンを表示する
        if (loginType == LoginType.netOrder) {
            binding.mosLoginNetOrderNotLoginText.setVisibility(View.VISIBLE);
            binding.mosLoginNetOrderNotLoginButton.setVisibility(View.VISIBLE);
            // The listener is set again on every call, each time replacing the previous one. It
            // returns RESULT_OK with the original launch intent, so the caller gets back the
            // extras it sent, such as the web URL, without any login taking place.
            binding.mosLoginNetOrderNotLoginButton.setOnClickListener(v -> {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            });
        } else {
            // Hidden for every other login type, so the skip option cannot appear after the type
            // changes.
            binding.mosLoginNetOrderNotLoginText.setVisibility(View.GONE);
            binding.mosLoginNetOrderNotLoginButton.setVisibility(View.GONE);
        }
    }

    //------------------------------------------------------------------------------

    /**
     * ログイン
     */
    private void login() {
        // While the spinner runs, a login request is already in flight, so another tap is ignored
        // instead of starting a second request.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }

        String loginId = binding.mosLoginMailAddress.getText().toString();
        String password = binding.mosLoginPassword.getText().toString();
        boolean autoLoginFlag = binding.switchEnableAutologin.isChecked();

        // Both fields are checked before any request. For example, an empty ID with a password
        // typed in shows only the email message, and nothing is sent.
        if(TextUtils.isEmpty(loginId) || TextUtils.isEmpty(password)) {
            // ID・パスワードが未入力ならダイアログを出す
            MosDialogUtil.createOkDialog(MosLoginActivity.this,
                    createValidationErrorMessage(loginId, password), null).show();
            return;
        }

        // The view was disabled in onCreate and must be enabled again before setRefreshing, or the
        // spinner would not act as the busy flag checked above.
        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setRefreshing(true);

        // loginType must not be null, because switching on null throws. The web and netOrder types
        // share toWebViewLogin and differ only in the skip button and the registration flags.
        switch (loginType) {
            case first:
                // 保持カード一覧表示前のログイン
                firstLogin(loginId, password, autoLoginFlag);
                break;
            case notFirst:
                // 通常のネイティブ画面遷移時のログイン
                toNextActivityLogin(loginId, password, autoLoginFlag);
                break;
            case web:
                // 通常のWebView遷移ログイン
                toWebViewLogin(loginId, password, autoLoginFlag);
                break;
            case netOrder:
                // 通常のネットオーダー用ログイン
                toWebViewLogin(loginId, password, autoLoginFlag);
                break;
        }
    }

    /**
     *  認証用のエラーメッセージを生成
     */
    private String createValidationErrorMessage (String loginId, String password) {
        String errorMessage;
        // With both fields empty, the two messages are joined with a newline. With only one empty,
        // just its message is returned. The final else is reached only when the password is empty,
        // because callers pass at least one empty value.
        if (TextUtils.isEmpty(loginId) && TextUtils.isEmpty(password)) {
            errorMessage = getString(R.string.mos_api_imj_invalid_email) + "\n" + getString(R.string.mos_api_imj_invalid_password);
        } else if (TextUtils.isEmpty(loginId)) {
            errorMessage = getString(R.string.mos_api_imj_invalid_email);
        } else {
            errorMessage = getString(R.string.mos_api_imj_invalid_password);
        }
        return errorMessage;
    }

    /**
     * 保持カード一覧表示前のログイン
     * @param loginId ID
     * @param password PW
     * @param autoLoginFlag 自動ログイン
     */
    private void firstLogin(final String loginId, final String password, final boolean autoLoginFlag) {
        // ログイン
        LoginService.getInstance().login(
                this,
                loginId, password, 1, new LoginService.LoginCallback() {
                    // The spinner keeps running through this callback and the card-list request
                    // below, and stops only when that request finishes, so no second login can
                    // start in between.
                    @Override
                    public void onSucceeded() {
                        // アナリティクス送信
                        MosAmplitude.sendCompleteLogin(autoLoginFlag);

                        MosInfo mosInfo = MosInfo.getInstance();
                        // With auto-login on, the entered ID and password are stored in MosInfo.
                        // With it off, both are overwritten with empty strings, so no earlier
                        // saved pair stays behind.
                        if (autoLoginFlag) {
                            // 自動ログインを保存
                            mosInfo.setLoginId(MosLoginActivity.this, loginId);
                            mosInfo.setPassword(MosLoginActivity.this, password);
                        } else {
                            // 自動ログイン停止
                            mosInfo.setLoginId(MosLoginActivity.this, "");
                            mosInfo.setPassword(MosLoginActivity.this, "");
                        }

                        // The card list is fetched only after a successful login, and the result
                        // decides which screen comes next.
                        UserService.getInstance().getMyCardList(
                                MosLoginActivity.this, new UserService.GetMyCardListCallback() {
                                    @Override
                                    public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> mosCardInfoList) {
                                        binding.swipeRefresh.setEnabled(false);
                                        binding.swipeRefresh.setRefreshing(false);

                                        // With exitBackIconExitInputButton, the caller is told
                                        // where to go and this screen finishes. With the other
                                        // layouts, the next screen is opened directly and this
                                        // screen stays underneath.
                                        LoginLayoutType layoutType = (LoginLayoutType) getIntent().getSerializableExtra(MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE);
                                        if (layoutType == LoginLayoutType.exitBackIconExitInputButton) {
                                            // A null or empty list counts as having no cards. For
                                            // example, a list of two cards yields RESULT_TO_LIST,
                                            // and an empty list yields RESULT_TO_DISPLAY_SELECT.
                                            if (mosCardInfoList != null && mosCardInfoList.size() != 0) {
                                                setResult(MosLoginActivity.RESULT_TO_LIST);
                                            } else {
                                                setResult(MosLoginActivity.RESULT_TO_DISPLAY_SELECT);
                                            }
                                            finish();
                                        } else {
                                            if (mosCardInfoList != null && mosCardInfoList.size() != 0) {
                                                // 保有カード一覧画面へ
                                                MosCardListActivity.start(MosLoginActivity.this, false, false);
                                            } else {
                                                // 入会カード表示選択画面へ
                                                MosCardDisplaySelectActivity.start(MosLoginActivity.this, false, false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailed(String message, String detail) {
                                        binding.swipeRefresh.setEnabled(false);
                                        binding.swipeRefresh.setRefreshing(false);

                                        // A null message is treated as a network failure and gets
                                        // the shared no-network dialog. Any other message is shown
                                        // as given.
                                        if (message == null) {
                                            DialogUtil.showNoNetworkDialog(MosLoginActivity.this);
                                        } else {
                                            MosDialogUtil.createOkDialog(MosLoginActivity.this, message, null).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailed(String message) {
                        binding.swipeRefresh.setEnabled(false);
                        binding.swipeRefresh.setRefreshing(false);

                        // The same rule applies when the login itself fails: null means no
                        // network, otherwise the server message is shown and the user stays on the
                        // form.
                        if (message == null) {
                            DialogUtil.showNoNetworkDialog(MosLoginActivity.this);
                        } else {
                            MosDialogUtil.createOkDialog(MosLoginActivity.this, message, null).show();
                        }
                    }
                });
    }

    //------------------------------------------------------------------------------

    /**
     * 通常のネイティブ画面遷移時のログイン (遷移先へ)
     * @param loginId ID
     * @param password PW
     * @param autoLoginFlag  自動ログイン
     */
    private void toNextActivityLogin(final String loginId, final String password, final boolean autoLoginFlag) {
        // ログイン
        LoginService.getInstance().login(
                this,
                loginId, password, 1, new LoginService.LoginCallback() {
                    @Override
                    public void onSucceeded() {
                        // The spinner is stopped before the credentials are saved and the screen
                        // finishes.
                        binding.swipeRefresh.setEnabled(false);
                        binding.swipeRefresh.setRefreshing(false);

                        MosInfo mosInfo = MosInfo.getInstance();
                        if (autoLoginFlag) {
                            // 自動ログインを保存
                            mosInfo.setLoginId(MosLoginActivity.this, loginId);
                            mosInfo.setPassword(MosLoginActivity.this, password);
                        } else {
                            // 自動ログイン停止
                            mosInfo.setLoginId(MosLoginActivity.this, "");
                            mosInfo.setPassword(MosLoginActivity.this, "");
                        }

                        LoginLayoutType layoutType = (LoginLayoutType) getIntent().getSerializableExtra(MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE);
                        // Only the layout without a close icon reports the standard RESULT_OK. The
                        // other two report MosMenuActivity.RESULT_LOGIN_OK instead, so the caller
                        // can tell which kind of screen finished.
                        if (layoutType == LoginLayoutType.noBackIconExitInputButton) {
                            setResult(Activity.RESULT_OK);
                        } else {
                            setResult(MosMenuActivity.RESULT_LOGIN_OK);
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        binding.swipeRefresh.setEnabled(false);
                        binding.swipeRefresh.setRefreshing(false);

                        if (message == null) {
                            DialogUtil.showNoNetworkDialog(MosLoginActivity.this);
                        } else {
                            MosDialogUtil.createOkDialog(MosLoginActivity.this, message, null).show();
                        }
                    }
                });
    }

    //------------------------------------------------------------------------------

    /**
     * 通常のWebView遷移ログイン
     * @param loginId ID
     * @param password PW
     * @param autoLoginFlag  自動ログイン
     */
    private void toWebViewLogin(final String loginId, final String password, final boolean autoLoginFlag) {
        // ログイン
        LoginService.getInstance().login(
                this,
                loginId, password, 1, new LoginService.LoginCallback() {
                    @Override
                    public void onSucceeded() {
                        // The spinner is not stopped here, because the screen finishes right after
                        // the credentials are saved.
                        MosInfo mosInfo = MosInfo.getInstance();
                        if (autoLoginFlag) {
                            // 自動ログインを保存
                            mosInfo.setLoginId(MosLoginActivity.this, loginId);
                            mosInfo.setPassword(MosLoginActivity.this, password);
                        } else {
                            // 自動ログイン停止
                            mosInfo.setLoginId(MosLoginActivity.this, "");
                            mosInfo.setPassword(MosLoginActivity.this, "");
                        }
                        // The launch intent is returned as the result data, so the web URL extra
                        // given to start goes back to the caller with RESULT_OK.
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        binding.swipeRefresh.setEnabled(false);
                        binding.swipeRefresh.setRefreshing(false);

                        // The failure branch matches the other paths: it stops the spinner, then
                        // shows either the no-network dialog or the returned message.
                        if (message == null) {
                            DialogUtil.showNoNetworkDialog(MosLoginActivity.this);
                        } else {
                            MosDialogUtil.createOkDialog(MosLoginActivity.this, message, null).show();
                        }
                    }
                });
    }

    //------------------------------------------------------------------------------

    /**
     * ツールバーの戻るボタンの表示状態を切り替える
     * @param isEnabled 表示状態
     */
    private void enableLoginToolbarUpButton(boolean isEnabled) {
        // The toolbar is looked up by id, and nothing is done if it cannot be found.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        if (toolbar == null) {
            return;
        }

        if (isEnabled) {
            // The close icon finishes the screen without calling setResult, so unless a result was
            // already set, the caller gets the default RESULT_CANCELED.
            toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
            toolbar.setNavigationOnClickListener(v -> finish());
        } else {
            // A null icon removes the navigation button entirely, along with its click target.
            toolbar.setNavigationIcon(null);
        }
    }

    //------------------------------------------------------------------------------

    /**
     * 画面起動
     * @param startActivity 親アクティビティ
     * @param requestCode   リクエストコード
     * @param loginType     LoginType    ログイン種別
     * @param layoutType    LoginLayoutType    ログイン画面種別
     * @param webUrl        String    遷移先WebURL
     * @param isError       boolean    エラーの有無
     * @param errorMessage  String    エラーメッセージ
     * @param nextScreenType   ログイン完了後、次画面表示する場合
     */
    public static void start(Activity startActivity, int requestCode, LoginType loginType, LoginLayoutType layoutType, String webUrl, boolean isError, String errorMessage, NextScreenType nextScreenType) {
        // Every argument is stored under its key, including null ones. A null web URL, error
        // message or next screen is allowed, but onCreate needs non-null login and layout types.
        Intent intent = new Intent(startActivity, MosLoginActivity.class);
        intent.putExtra(MOS_INTENT_KEY_LOGIN_TYPE, loginType);
        intent.putExtra(MOS_INTENT_KEY_LOGIN_LAYOUT_TYPE, layoutType);
        intent.putExtra(MOS_INTENT_KEY_LOGIN_WEB_URL, webUrl);
        intent.putExtra(MOS_INTENT_KEY_LOGIN_ERROR, isError);
        intent.putExtra(MOS_INTENT_KEY_LOGIN_ERROR_MESSAGE, errorMessage);
        intent.putExtra(MOS_INTENT_KEY_LOGIN_NEXT_SCREEN, nextScreenType);
        // Started for a result, so the caller receives the result codes set by this screen and by
        // onActivityResult.
        startActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by result code only. The request code is not checked, so a matching
        // code from any child screen is handled the same way.
        super.onActivityResult(requestCode, resultCode, data);

        // ログインに成功した場合、結果を返して閉じる
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from any child screen, such as registration or the card scan, is passed
            // straight up and this screen closes.
            setResult(resultCode);
            finish();
            return;
        }

        switch (resultCode) {
            // Card screens opened from here use false for both flags, the same as firstLogin's
            // direct path.
            case MosLoginActivity.RESULT_TO_LIST:
                // 保有カード一覧画面へ
                MosCardListActivity.start(this, false, false);
                break;
            case MosLoginActivity.RESULT_TO_DISPLAY_SELECT:
                // 入会カード表示選択画面へ
                MosCardDisplaySelectActivity.start(this, false, false);
                break;
            // These codes are passed up unchanged, so the caller decides what to do with them.
            case MosLoginActivity.RESULT_TO_CONFIRM_REGISTER:
            case MosInputCardActivity.RESULT_TO_CARD:
                setResult(resultCode);
                finish();
                break;
            case MosLoginActivity.RESULT_TO_LOGIN:
                // A fresh login screen is started as a first login with no close icon. This one
                // finishes, and no break follows, so execution falls through into the next case.
                start(this, MOS_REQUEST_CODE_LOGIN, LoginType.first, LoginLayoutType.noBackIconExitInputButton, null, false, null, null);
                finish();
                // 続けて下の結果設定も行う
            case MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER:
                // If data is null, redirectUrl becomes an empty string, which counts as empty and
                // leads to a plain RESULT_OK with no data.
                String redirectUrl = data == null ? "": data.getStringExtra(MosLoginActivity.MOS_INTENT_KEY_LOGIN_WEB_URL);
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra(MosLoginActivity.MOS_INTENT_KEY_LOGIN_WEB_URL, redirectUrl);
                    // A non-empty redirect URL is wrapped in a new intent under the web-URL key
                    // and returned with RESULT_OK.
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
        }
    }

    /**
     * ログイン種別 # ログイン確認画面で使う
     */
    public enum LoginType {
        /**
         * 初回ログイン
         */
        first,

        /**
         * 通常 (ネイティブ遷移用)
         */
        notFirst,

        /**
         * 通常 (WebView遷移)
         */
        web,

        /**
         * 通常 (ネットオーダー)
         */
        netOrder
    }

    /**
     * ログイン画面種別
     */
    public enum LoginLayoutType {

        /**
         * アクションバーに×ボタンなし
         * 登録ボタンあり
         */
        noBackIconExitInputButton,


        /**
         * 戻るボタンあり
         * 登録ボタンなし
         */
        exitBackIconNoInputButton,


        /**
         * 戻るボタンあり
         * 登録ボタンあり
         */
        exitBackIconExitInputButton,
    }

    /**
     * ログイン完了後の遷移先画面
     */
    public enum NextScreenType {

        /**
         * 保有カード一覧
         */
        list,

        /**
         * 入会カード表示選択
         */
        displaySelect,
    }
}
