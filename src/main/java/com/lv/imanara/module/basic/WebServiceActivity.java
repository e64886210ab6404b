/*
 * Shows web pages in an HTML5WebView embedded under a toolbar, starting from an address passed in
 * the launching Intent. onCreateCalled builds the view and either restores saved history or calls
 * callInitialRequest, which reads the append flags and passes them to execInitialRequest.
 * execInitialRequest chooses GET or POST and builds a form-style parameter string from the user's
 * CID, ID, app token or install data. The inner WebViewClient intercepts navigations: login,
 * logout and registration links go through LoginService or the member screens, whose results
 * return through onActivityResult to execInitialRequest, and other schemes are handed to outside
 * apps. Page start and finish show and hide a progress layout through a shared Handler.
 */
package com.lv.imanara.module.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.model.view.component.HTML5WebView;
import com.dortalor.BuildConfig;
import com.dortalor.R;

import java.net.URISyntaxException;

import jp.co.telralor.mosburger.activity.MosLoginActivity;
import jp.co.telralor.mosburger.activity.MosMemberRegisterActivity;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.service.LoginService;
import jp.co.telralor.mosburger.service.TokenService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosInfo;
import jp.co.telralor.mosburger.util.NosUtil;

/**
 * WebServiceを扱うActivity.
 */
public class WebServiceActivity extends MAActivity {

    /**
     * 表示するURLをセットするための、Extra用のKey.
     */
    public static final String EXTRA_KEY_URL = "url";

    /**
     * Titleをセットするための、Extra用のKey.
     */
    public static final String EXTRA_KEY_TITLE = "TITLE";

    /**
     * app_token付きでInitialRequestさせる場合に使うExtra Key.
     */
    public static final String EXTRA_KEY_APPEND_APP_TOKEN = "appendAppToken";

    /**
     * CID付きでInitialRequestさせる場合に使うExtra Key.
     */
    public static final String EXTRA_KEY_APPEND_CID = "appendCID";

    /**
     * イマナラIDをPost Parameterに追加するかを判断するExtra Key.
     */
    public static final String EXTRA_KEY_APPEND_IMANARA_ID = "appendImanaraID";
    /**
     * クーポンスクラッチ用のID付きでInitialRequestさせる場合に使うExtra Key.
     */
    public static final String EXTRA_KEY_APPEND_SCRATCH_IDS = "appendScratchIDs";


    /**
     * Optional extra; onCreateCalled passes it to setWindowId only when it is present.
     */
    public static final String EXTRA_KEY_WINDOW_ID = "WINDOW_ID";

    /**
     * 左端のボタンをUpに変化させるかを判断するExtra Key.
     */
    public static final String EXTRA_KEY_ENABLE_UP_BUTTON = "SHOW_BACK_BUTTON";

    /**
     * GETリクエスト.
     */
    private static final String HTTP_METHOD_GET = "GET";

    /**
     * POSTリクエスト.
     */
    private static final String HTTP_METHOD_POST = "POST";

    /**
     * プログレス表示をする時間.
     */
    private static final int PROGRESS_DELAY_MILLISECOND = 500;


    // Analytics
    private static final String SCREEN_NAME = "WebView";

    /**
     * WebServiceの親レイアウトであるProgressBarを表示/非表示にするのに使うレイアウト.
     */
    private LinearLayout progressBarLayout;

    /**
     * プログレスWAIT用ハンドラ.
     */
    private final Handler mHandler = new Handler();

    /**
     * プログレスWAIT用Runnable.
     */
    private final Runnable progressRun = new Runnable() {
        // Posted by finishProgress to run after PROGRESS_DELAY_MILLISECOND; startProgress removes
        // it, so a page that starts loading within 500 ms of the last finish keeps the bar visible
        // without flicker.
        @Override
        public void run() {
            // ProgressBar非表示処理
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * WebView.
     */
    private HTML5WebView mWebView;

    /**
     * エラーステータス.
     */
    private boolean mErrorReceived = false;

    /**
     * コンテンツからのタイトル読み込みによる、変更を許可しない.
     */
    private boolean mFixedTitle = false;

    /**
     * Order matters: the content view must be set before any findViewById, and mWebView must exist
     * before it is attached to webview_parent and before the initial request or state restore uses
     * it.
     */
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        // Layout設定
        setContentView(R.layout.web_service_activity);

        Intent intent = getIntent();

        String titleStr = intent.getStringExtra(EXTRA_KEY_TITLE);
        boolean showBackButton = intent.getBooleanExtra(EXTRA_KEY_ENABLE_UP_BUTTON, true);

        // ツールバー生成
        Toolbar toolbar = findViewById(R.id.tool_bar);

        // タイトルセット
        toolbar.setTitle(titleStr);
        toolbar.setVisibility(View.VISIBLE);
        setToolbarTitleTextColor();

        // A non-empty title from the Intent locks the toolbar title, so onPageStarted and
        // onPageFinished stop replacing it with the page's own title; a null or "" extra leaves
        // the title free to follow the page.
        if (titleStr != null && !"".equals(titleStr)) {
            mFixedTitle = true;
        }

        // ProgressBar Layout
        progressBarLayout = findViewById(R.id.progress_layout);

        String windowId = intent.getStringExtra(EXTRA_KEY_WINDOW_ID);
        if (windowId != null) {
            setWindowId(windowId);
        }

        addTabBar();

        // Cleared here, set by onReceivedError, and cleared again on every onPageStarted, so it
        // only reflects an error in the page that is currently loading.
        mErrorReceived = false;
        // flush writes any cookies still held in memory to storage; cookies are then accepted so
        // that cookies set by the pages loaded in this view are kept.
        CookieManager.getInstance().flush();
        CookieManager.getInstance().setAcceptCookie(true);

        // HTML5WebView生成
        mWebView = new HTML5WebView(this);

        // Routes every in-view navigation through shouldOverrideUrlLoading, and lets the page
        // callbacks drive the progress bar, error hiding and toolbar title.
        mWebView.setWebViewClient(new InternalBrowserWebViewClient());

        // Builds a suffix of the form "<app_identify_name>/<VERSION_NAME>" and passes it to the
        // view's user-agent setting, so servers can tell requests from this app apart.
        mWebView.setUserAgentPostfix(getString(R.string.app_identify_name) + "/" + BuildConfig.VERSION_NAME);

        // ファイルダウンロード対応
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // Downloads are not saved here: the URL and MIME type go to whichever app can view
            // them, and when none exists the failure is only logged, with nothing shown to the
            // user.
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setDataAndType(Uri.parse(url), mimeType);
            try {
                startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                LogUtil.d("no activity for download: " + mimeType);
            }
        });

        // addView throws if a view already has a parent, so the view is detached from any existing
        // parent before it is attached below.
        ViewGroup vg = (ViewGroup) mWebView.getParent();
        if (vg != null) {
            vg.removeView(mWebView);
        }

        ViewGroup ll = findViewById(R.id.webview_parent);
        if (ll != null) {
            ll.addView(mWebView);
        }

        // When this resource flag is "true", the initial request always runs, even after
        // recreation; otherwise a saved Bundle restores the WebView's history in place of loading
        // the start URL again.
        if ("true".equals(getString(R.string.screen_orientation_unspecified))){
            callInitialRequest(intent);
        } else if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            callInitialRequest(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every onStart, so coming back from another activity is also counted as a screen
        // view.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Every append flag defaults to false, so an Intent carrying only the URL extra results in a
     * plain GET.
     */
    private void callInitialRequest(Intent intent) {
        // Initial Request
        String content = intent.getStringExtra(EXTRA_KEY_URL);
        // CID
        boolean appendCID = intent.getBooleanExtra(EXTRA_KEY_APPEND_CID, false);

        // イマナラID
        boolean appendImanaraID = intent.getBooleanExtra(EXTRA_KEY_APPEND_IMANARA_ID, false);

        boolean appendScratchIds = intent.getBooleanExtra(EXTRA_KEY_APPEND_SCRATCH_IDS, false);

        boolean appendAppToken = intent.getBooleanExtra(EXTRA_KEY_APPEND_APP_TOKEN, false);

        // 初回リクエスト実行
        execInitialRequest(mWebView, content, appendCID, appendImanaraID, appendScratchIds, appendAppToken);
    }

    /**
     * 最初にWebViewにリクエストを投げる.
     *
     * @param webView WebView
     * @param content リクエスト先のURL
     * @param appendCID POSTリクエストにCIDを追加するか
     */
    private void execInitialRequest(
            WebView webView,
            String content,
            boolean appendCID,
            boolean appendImanaraID,
            boolean appendScratchIds,
            boolean appendAppToken) {

        // With no URL extra, nothing is loaded and the view stays blank.
        if (content != null) {

            StringBuilder parameterSb = new StringBuilder();
            String httpMethod = HTTP_METHOD_GET;

            // The branches are checked in order, so only the first match applies; for example,
            // appendCID, appendImanaraID and appendAppToken all true takes the CID+ID branch, and
            // the app token is not sent.
            if (appendScratchIds) {
                // クーポンスクラッチ端末情報付きGETリクエスト
                httpMethod = HTTP_METHOD_GET;
                // Produces "a_install_id=<install id>&n_shop_account_app_id=<resource value>",
                // which is later appended to the URL for a GET.
                parameterSb.append("a_install_id=").append(PreferencesManager.getInstallId());
                parameterSb.append("&").append("n_shop_account_app_id=");
                parameterSb.append(getString(R.string.shop_account_app_id));
            } else if (appendImanaraID && appendCID) {
                // CID,イマナラID付きPOSTリクエスト
                httpMethod = HTTP_METHOD_POST;
                parameterSb.append(getCIDKeyValue());
                parameterSb.append("&").append(getImanaraIDKeyValue());
            } else if (appendAppToken && appendCID) {
                // CID,apptoken付きPOSTリクエスト
                httpMethod = HTTP_METHOD_POST;
                parameterSb.append(getCIDKeyValue());
                parameterSb.append("&").append(getAppTokenKeyValue());
            } else if (appendCID) {
                // CID付きPOSTリクエスト
                httpMethod = HTTP_METHOD_POST;
                parameterSb.append(getCIDKeyValue());
            } else if (appendImanaraID) {
                // イマナラID付きGETリクエスト
                httpMethod = HTTP_METHOD_GET;
                parameterSb.append(getImanaraIDKeyValue());
            }else {
                // 通常のGETリクエスト
                httpMethod = HTTP_METHOD_GET;
            }

            // Landing page used as the real request target whenever the requested address has to
            // be rewritten below.
            String url_name = getString(R.string.nos_landing_url);
            // 他経路からのログイン処理
            String urlValue = NosUtil.createUrlValue(this, content);
            if (!TextUtils.isEmpty(urlValue)) {
                // When appendCID is true, one of the branches above already added the CID and set
                // POST, so it is not added a second time.
                if (!appendCID) {
                    // CIDを付与
                    parameterSb.append(getCIDKeyValue());
                    httpMethod = HTTP_METHOD_POST;
                }
                // URLの追加
                parameterSb.append("&").append("url=").append(urlValue);
                content = url_name;
            }
            // Runs after the rewrite above; a logout address is likewise replaced by the landing
            // page, and the CID is included as a POST parameter.
            if(NosUtil.isLogout(content)) {
                if (!appendCID) {
                    // CIDを付与
                    parameterSb.append(getCIDKeyValue());
                    httpMethod = HTTP_METHOD_POST;
                }
                content = url_name;
            }

            // The landing page is always requested by POST, even when the parameter string is
            // empty.
            if( NosUtil.isLanding(content) ) {
                httpMethod = HTTP_METHOD_POST;
            }

            String parameterStr = parameterSb.toString();

            // For GET, the parameter text is appended to the URL exactly as built, so an empty
            // string leaves the URL unchanged.
            if (httpMethod.equals(HTTP_METHOD_GET)) {
                // GET
                StringBuilder url = new StringBuilder();
                url.append(content).append(parameterStr);

                LogUtil.d("GET URL: " + url.toString());
                webView.loadUrl(url.toString());
            }

            // For POST, the parameters become the request body, encoded with the platform default
            // charset by getBytes().
            if (httpMethod.equals(HTTP_METHOD_POST)) {
                LogUtil.d("POST URL: " + content);
                LogUtil.d("POST Parameters: " + parameterStr);
                webView.postUrl(content, parameterStr.getBytes());
            }
        }
    }

    /**
     * プログレスダイアログの表示を終了する.<br>
     * 終了時はプログレスダイアログに多少のInterval時間感覚を持たせる.
     */
    private void finishProgress() {

        // ProgressBar表示タイミング制御
        mHandler.postDelayed(progressRun, PROGRESS_DELAY_MILLISECOND);
    }


    /**
     * プログレスダイアログの表示を開始.
     */
    private void startProgress() {
        // Progress表示
        LogUtil.e("プログレス_START");
        // The pending hide is cancelled right after the bar is shown, so a hide posted by the
        // previous page's finish cannot close the bar during this new load.
        progressBarLayout.setVisibility(View.VISIBLE);

        // ProgressFinish表示タイミング制御のHandlerのキャンセル
        mHandler.removeCallbacks(progressRun);
    }

    /**
     * イマナラIDをPOSTリクエストで送る形式の文字列.
     *
     * @return イマナラIDをPOSTリクエストで送る形式の文字列
     */
    private String getImanaraIDKeyValue() {
        StringBuilder imanaraIDSb = new StringBuilder();
        imanaraIDSb.append(getString(R.string.imanara_id_request_parameter_name));
        imanaraIDSb.append("=");
        String imanaraIDValue = User.getInstance().getImanaraId();
        int[] cryptKeyArray = getResources().getIntArray(R.array.imanara_id_crypt_key_array);
        // A non-empty key array means the ID is sent through CreateMd5.createImanaraIdCipher with
        // that array; an empty array sends the ID unchanged.
        if (cryptKeyArray.length > 0) {
            imanaraIDSb.append(CreateMd5.createImanaraIdCipher(imanaraIDValue, cryptKeyArray));
        } else {
            imanaraIDSb.append(imanaraIDValue);
        }
        return imanaraIDSb.toString();
    }

    /**
     * CIDをPOSTリクエストで送る形式の文字列.
     *
     * @return cidをPOSTリクエストで送る形式の文字列
     */
    private String getCIDKeyValue() {
        StringBuilder cidSb = new StringBuilder();
        cidSb.append(getString(R.string.cid_request_parameter_name));
        cidSb.append("=");
        String cidValue = User.getInstance().getCID();
        if (cidValue != null) {
            cidSb.append(cidValue);
        } else {
            cidSb.append("");
        }
        return cidSb.toString();
    }

    /**
     * AppTokenをPOSTリクエストで送る形式の文字列.
     *
     * @return AppTokenをPOSTリクエストで送る形式の文字列
     */
    private String getAppTokenKeyValue() {
        StringBuilder atSb = new StringBuilder();
        atSb.append(getString(R.string.app_token_request_parameter_name));
        atSb.append("=");
        // As with the CID, a null token from MosInfo yields the key with an empty value.
        String atValue = MosInfo.getInstance().getAppToken(this);
        if (atValue != null) {
            atSb.append(atValue);
        } else {
            atSb.append("");
        }
        return atSb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles results from either the login or the member-registration screen; the
        // registration request code is also accepted as a success result code, alongside
        // RESULT_OK.
        if ((MosLoginActivity.MOS_REQUEST_CODE_LOGIN == requestCode || MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER == requestCode) &&
            (Activity.RESULT_OK == resultCode || MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER == resultCode)
        ){
            if ( data != null ){
                String url = data.getStringExtra("mos_login_web_url");
                if (url != null && !url.isEmpty()) {
                    // Reloads the address returned by the login flow as a POST carrying the CID
                    // and app token; a missing or empty address leaves the current page as it is.
                    execInitialRequest(mWebView, url, true, false, false, true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // mWebView is assigned only in onCreateCalled; resumeTimers undoes the pauseTimers call
        // made in onPause.
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("WebServiceActivity onPause called");
        if (mWebView != null) {
            // Stops the current load and clears the cache, including disk files because of the
            // true argument. pauseTimers pauses timers for all WebViews in the process, not just
            // this one, and any full-screen custom view is closed before the view is paused.
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.pauseTimers();
            mWebView.hideCustomView();
            mWebView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.stopLoading();
        }

        CookieManager.getInstance();
        // Writes the session's cookies to storage when the screen is no longer visible.
        CookieManager.getInstance().flush();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back first leaves a full-screen custom view, then steps back through WebView history,
        // and only then finishes; in every case the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.inCustomView()) {
                mWebView.hideCustomView();
                return true;
            } else if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // The saved history is what onCreateCalled restores when the orientation resource flag
            // is not "true".
            mWebView.saveState(outState);
        }
    }

    /**
     * Basic認証ダイアログ.<br>
     * @param view View
     * @param handler HttpAuthHandler
     * @param host ホスト名
     * @param realm レルム値
     */
    private void showBasicAuthenticationDialog(WebView view, HttpAuthHandler handler, String host, String realm) {

        String user = null;
        String password = null;

        // Stored credentials are used only when the handler allows it and exactly two entries,
        // user and password, come back; otherwise the user is asked through the dialog.
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String[] userNamePassword = view.getHttpAuthUsernamePassword(host, realm);
            if (userNamePassword != null && userNamePassword.length == 2) {
                user = userNamePassword[0];
                password = userNamePassword[1];
            }
        }

        if (user != null && password != null) {
            handler.proceed(user, password);
        } else {
            DialogUtil.showHttpAuthDialog(this, view, handler, host, realm, null, null, null);
        }
    }

    /**
     * ContentType用WebViewClient.<br>
     */
    private class InternalBrowserWebViewClient extends WebViewClient {
        /**
         * Returning true means the app has handled the URL and the WebView does not load it; false
         * lets the WebView load it. Exact matches against resource URLs and NosUtil checks are
         * made before the generic scheme checks, so they take priority.
         */
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull final String url) {

            LogUtil.d("shouldOverrideUrlLoading: URL: " + url);

            if (url.equals(getString(R.string.mos_login))||
                    NosUtil.isAuthentication(url)) {

                // The progress dialog stays up until one of the three callbacks dismisses it.
                final ProgressDialog progressDialog = MosDialogUtil.createProgress(WebServiceActivity.this, null);
                progressDialog.show();


                LoginService.getInstance().isNeedLogin(
                        WebServiceActivity.this,
                        2,
                        new LoginService.NeedLoginCallback()
                {
                        @Override
                        public void needLogin() {
                            progressDialog.dismiss();
                            // The login type becomes netOrder for add-to-cart links, and the
                            // return address is the clicked URL when isNos accepts it, otherwise
                            // the current page; the result arrives through onActivityResult.
                            MosLoginActivity.start(
                                    WebServiceActivity.this,
                                    MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                                    NosUtil.isAddCart(url) ? MosLoginActivity.LoginType.netOrder :MosLoginActivity.LoginType.web,
                                    MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                                    NosUtil.isNos(WebServiceActivity.this, url)? url :mWebView.getUrl(),
                                    false,
                                    null,
                                    null
                                    );
                        }

                    @Override
                    public void notNeedLogin() {
                            progressDialog.dismiss();
                            // Already logged in: the chosen address is reloaded as a POST with the
                            // CID and app token, with no login screen shown.
                            String url_name = NosUtil.isNos(WebServiceActivity.this, url)? url :mWebView.getUrl();
                            execInitialRequest(
                                    mWebView,
                                    url_name,
                                    true,
                                    false,
                                    false,
                                    true);
                    }

                    @Override
                        public void onFailed(final String errorMessage) {
                            progressDialog.dismiss();
                            // A null message also brings up the no-network dialog.
                            if (errorMessage == null){
                                DialogUtil.showNoNetworkDialog(WebServiceActivity.this);
                            }
                            MosDialogUtil.createOkDialog(WebServiceActivity.this, errorMessage, null).show();
                        }
                }
                        );

                return true;
            } else if (url.equals(getString(R.string.mos_logout)) ||
                    NosUtil.isLogout(url)) {

                final ProgressDialog progressDialog = MosDialogUtil.createProgress(WebServiceActivity.this, null);
                progressDialog.show();

                // After logout, the clicked URL is requested with the CID; execInitialRequest sees
                // it is a logout address and redirects to the landing page.
                LoginService.getInstance().logout(WebServiceActivity.this, new LoginService.LogoutCallback() {
                    @Override
                    public void onSucceeded() {
                        progressDialog.dismiss();
                        execInitialRequest(
                                mWebView,
                                url,
                                true,
                                false,
                                false,
                                false);
                    }

                    @Override
                    public void onFailed(final String errorMessage) {
                        progressDialog.dismiss();

                        MosDialogUtil.createOkDialog(WebServiceActivity.this, errorMessage, null).show();
                        // After a failed logout, the page is reloaded only when the URL passes
                        // isNos; otherwise the user stays on the current page.
                        if (NosUtil.isNos(WebServiceActivity.this, url)) {
                            execInitialRequest(
                                    mWebView,
                                    url,
                                    true,
                                    false,
                                    false,
                                    false);
                        }
                    }

                });

                return true;
            } else if (url.equals(getString(R.string.mos_member_registration_url)) ||
                    NosUtil.isRegistration(url)) {
                // The registration screen gets the clicked URL when isNos accepts it, otherwise
                // the current page, and its result is handled in onActivityResult.
                String url_name = NosUtil.isNos(WebServiceActivity.this, url)? url :mWebView.getUrl();
                MosMemberRegisterActivity.start(WebServiceActivity.this, false, true, url_name);
                return true;
            } else if (url.equals(getString(R.string.mos_change_pass_url))||
                    url.equals(getString(R.string.nos_change_pass_url))) {
                // The password-change page is opened in an outside viewer; false is returned, so
                // the WebView also goes on to load it.
                Uri uri = Uri.parse(url);

                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myIntent);
                return false;
            } else if (url.equals(getString(R.string.mos_shop))) {

                // The shop link is not loaded; it opens the map screen through Logic.transMap.
                Logic l = new Logic(WebServiceActivity.this);

                l.transMap(null);
                return true;
            } else if (url.startsWith("file:")) {
                return true;
            } else if (url.startsWith("tel:") || url.startsWith("mailto:") ) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.d("no activity for url: " + url);
                }
                return true;
            } else if (url.startsWith("intent:")) {
                Intent intent;
                try {
                    // A malformed intent: URI is consumed with no effect.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    return true;
                }
                // Adding BROWSABLE and clearing the component, selector and URI-grant flags means
                // the parsed intent can only reach activities that accept browsable implicit
                // intents, and it carries no URI permission grants.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 対象アプリが無い場合はストアを開く
                    String packageName = intent.getPackage();
                    if (packageName != null) {
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent2);
                        } catch (ActivityNotFoundException e2) {
                            LogUtil.d("no store activity for: " + packageName);
                        }
                    }
                } finally {
                    // Runs whether the launch succeeded or not: it stops the intent: load and
                    // steps back to the previous page when there is one.
                    mWebView.stopLoading();
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }

                return true;

            } else {

                // DPointManager decides on redirect URLs: a redirect URL is loaded in the WebView;
                // a redirect-result URL is handled here, either refreshing login state through
                // Logic and finishing on success, or showing an error dialog whose button
                // finishes.
                DPointManager.DConnectLoginResult result = DPointManager.DConnectLoginResult.parse(WebServiceActivity.this, url);
                if (result.isRedirectUrl()) {
                    // 遷移する
                    return false;
                } else if (result.isRedirectResultUrl()) {
                    // 遷移しない
                    if (result.isSuccess()) {
                        // ログイン情報更新
                        new Logic(WebServiceActivity.this).transDconnectCompletion(null);
                        // d-Connectからメインページへ戻る
                        WebServiceActivity.this.finish();
                    } else {
                        // エラー表示
                        DPointManager.DConnectLoginResult.showLoginErrorDlg(WebServiceActivity.this,
                                (dialog, which) -> WebServiceActivity.this.finish());
                    }
                    return true;
                }

                // The transition type is worked out from the current page and the target URL; the
                // default case sends external URLs to an outside viewer and lets the WebView load
                // everything else.
                NosUtil.TransitionType transType = NosUtil.transitionType(WebServiceActivity.this, mWebView.getUrl(), url);
                switch(transType) {
                    default:

                        if (NosUtil.isExternal(url)) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            return true;
                        }
                        return false;


                    // When moving between the two site types, the token is checked first and the
                    // target is then requested as a POST with the CID; the app token is added only
                    // when checkToken reports success.
                    case NosToMos:
                    case MosToNos:
                        TokenService.getInstance().checkToken(WebServiceActivity.this, success ->
                                execInitialRequest(
                                        mWebView,
                                        url,
                                        true,
                                        false,
                                        false,
                                        success));
                        return true;
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            LogUtil.d("onReceivedError errorCode:" + errorCode +
                    " description:" + description +
                    " failingUrl:" + failingUrl
            );

            // Read in onPageFinished to hide the view; cleared at the next onPageStarted.
            mErrorReceived = true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            // Passes the request to the dialog helper, which either reuses stored credentials or
            // asks the user.
            showBasicAuthenticationDialog(view, handler, host, realm);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            LogUtil.d("onPageStarted url:" + url);

            // The view is shown again because an error in the previous page may have hidden it.
            mErrorReceived = false;
            mWebView.setVisibility(View.VISIBLE);
            // プログレス表示
            startProgress();

            if (!mFixedTitle) {
                // ツールバーにおけるタイトルを変更
                Toolbar toolbar = findViewById(R.id.tool_bar);
                // The title read at page start can still belong to the previous page;
                // onPageFinished sets it again once loading is complete.
                toolbar.setTitle(view.getTitle());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            LogUtil.d("onPageFinished url:" + url);

            // An error received during this load hides the WebView and shows a long toast in place
            // of the error page.
            if (mErrorReceived) {
                mWebView.setVisibility(View.GONE);

                MAToast.makeText(view.getContext(), "通信できませんでした", Toast.LENGTH_LONG).show();
            }

            if (!mFixedTitle) {
                // ツールバーにおけるタイトルを変更
                Toolbar toolbar = findViewById(R.id.tool_bar);
                toolbar.setTitle(view.getTitle());
            }

            // A page whose address contains this cashier path is also opened in an outside viewer
            // once it has loaded.
            if (url.contains("paypay.ne.jp/app/cashier")) {
                Uri uri = Uri.parse(url);

                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(myIntent);
            }

            // プログレス表示を終了
            finishProgress();
        }
    }
}
