/*
 * Wraps a JavaScript-enabled WebView in an inflated layout that also holds a full-screen area for
 * HTML5 custom views such as video. The constructor inflates that layout, puts this view into its
 * main content area and installs an inner chrome client. When the page asks for a custom view, the
 * client hides this WebView plus the activity's tool bar and bottom navigation and shows the view.
 * Hiding reverses those steps. The same client also forwards page titles and load progress to the
 * hosting activity and asks the user before granting location access.
 */
package com.lv.imanara.core.model.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

/**
 * webview処理。
 */
public class HTML5WebView extends WebView {

    private FrameLayout webViewLayout; // Webview包含布局
    private View mCustomView; // 自定義view

    /**
     * Cast to Activity in every chrome callback, so the view must be built with an Activity
     * context or those callbacks throw ClassCastException.
     */
    private Context targetActivityContext;

    // 全画面表示中のカスタムビューのコールバック
    private WebChromeClient.CustomViewCallback customViewCallback;

    private FrameLayout customViewLayout; // 畫面包含佈局

    /**
     * Kept as a field so hideCustomView can call the same client instance that recorded
     * mCustomView and customViewCallback.
     */
    private ExtendsWebChromeClient mWebChromeClient;

    public HTML5WebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context targetActicity) {
        this.targetActivityContext = targetActicity;

        // The inflated root is not attached to a parent here; it only becomes visible through the
        // wrapper returned by getLayout.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(targetActivityContext).inflate(R.layout.custom_screen, null);
        customViewLayout = layout.findViewById(R.id.fullscreen_custom_content);
        webViewLayout = new FrameLayout(targetActivityContext);
        webViewLayout.addView(layout, new FrameLayout.LayoutParams(
            LayoutParams.FILL_PARENT,
            LayoutParams.FILL_PARENT));

        mWebChromeClient = new ExtendsWebChromeClient();

        // The client must be set before the WebView is added to the layout and before any page
        // loads, or custom-view and title callbacks would go to the default client.
        this.setWebChromeClient(mWebChromeClient);

        init();

        FrameLayout mainContent = layout.findViewById(R.id.main_content);
        mainContent.addView(this);
    }

    /**
     * Runs after the chrome client is set. Debugging is enabled process-wide only when the string
     * resource is exactly "true"; any other value leaves the default unchanged.
     */
    private void init() {
        WebSettings webSettings = this.getSettings();
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptEnabled(true);

        // Webストレージ有効
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        // GPS使用有効
        webSettings.setGeolocationEnabled(true);

        // 自動ズーム処理
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // リソース設定によりWebコンテンツのデバッグを有効にする
        if ("true".equals(getContext().getApplicationContext().getString(R.string.webview_set_web_contents_debugging_enabled))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * 自定义View中
     */
    public boolean inCustomView() {
        // A non-null mCustomView marks the full-screen state; onHideCustomView clears it.
        return (mCustomView != null);
    }

    /**
     * 自定义画面破棄
     */
    public void hideCustomView() {
        // Goes through the client so the same teardown runs whether the page or the app ends
        // full-screen mode; it does nothing when no custom view is shown.
        mWebChromeClient.onHideCustomView();
    }

    /**
     * Webviewラッパーを入手
     */
    public FrameLayout getLayout() {
        return webViewLayout;
    }

    /**
     * ユーザーエージェントの末尾に空白区切りで文字列を追加する
     */
    public void setUserAgentPostfix(String userAgentPostfix) {
        // The postfix is appended to whatever agent is already set, so calling this twice adds
        // both strings, for example "base A B".
        String ua = this.getSettings().getUserAgentString();
        this.getSettings().setUserAgentString(ua + " " + userAgentPostfix);
        LogUtil.d("setUserAgentPostfix User-Agent: " + this.getSettings().getUserAgentString());
    }

    private class ExtendsWebChromeClient extends WebChromeClient {

        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // WebViewを非表示にする
            HTML5WebView.this.setVisibility(View.GONE);

            // The tool bar and navigation are hidden before the duplicate check below, so they are
            // also hidden when an existing custom view makes this call return early.
            Activity activity = (Activity) targetActivityContext;

            // カスタムビューを全画面表示するため、タブバーとナビバーを非表示にする
            hideTabAndNaviBar(activity);

            // ハンドルnullでない場合は、つまり、既に表示しCustomviewが存在する
            if (mCustomView != null) {
                // A second custom view is refused at once by telling its callback it was hidden;
                // the first one stays shown.
                callback.onCustomViewHidden();
                return;
            }

            // カスタムビューを追加
            customViewLayout.addView(view);
            mCustomView = view;
            customViewCallback = callback;
            RelativeLayout parentLayout = activity.findViewById(R.id.webview_parent);

            // The view was just added to customViewLayout, so it is detached here before it moves
            // under webview_parent, since a view can have only one parent.
            ViewGroup parent = (ViewGroup) mCustomView.getParent();
            if (parent != null) {
                parent.removeView(mCustomView); // 既存の親レイアウトから外す
            }
            parentLayout.addView(mCustomView); // webview_parentにカスタムビューを追加する
            customViewLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {

            // A repeated hide, or a hide with nothing shown, returns here and leaves
            // customViewCallback uninvoked.
            if (mCustomView == null) {
                return;
            }

            // カスタムビューを取り除く
            mCustomView.setVisibility(View.GONE);
            ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);

            mCustomView = null;
            customViewLayout.setVisibility(View.GONE);
            // The callback is notified only after the view has been removed and the reference
            // cleared, so inCustomView already reports false at that point.
            customViewCallback.onCustomViewHidden();

            // webviewを表示する
            HTML5WebView.this.setVisibility(View.VISIBLE);

            // 通常のビューに戻るため、タブバーとナビバーを表示する
            showTabAndNaviBar((Activity) targetActivityContext);
        }

        private Bitmap mDefaultVideoPoster;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decoded once and cached for later calls.
            if (mDefaultVideoPoster == null) {
                mDefaultVideoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.default_video_poster);
            }
            return mDefaultVideoPoster;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated lazily and then reused, so the same view instance is returned for every
            // video.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(targetActivityContext);
                mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            Activity activity = (Activity) targetActivityContext;
            activity.setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The window progress feature uses a range of 0 to 10000, so WebView progress of 0 to
            // 100 is scaled by 100; for example, 42 becomes 4200.
            Activity activity = (Activity) targetActivityContext;

            // タイトルバーで、プログレスバーを表示
            activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
        }

        // 位置情報の利用をユーザーに確認してから許可する
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each choice grants or denies only the requesting origin, and the final false means
            // the decision is not retained.
            DialogUtil.showOKCancelAndMessageDialog((Activity) targetActivityContext,
                    String.format(DialogUtil.getStr("dlg_geolocation_permission"), origin),
                    (dialog, which) -> callback.invoke(origin, true, false),
                    (dialog, which) -> callback.invoke(origin, false, false));
        }

        private void hideTabAndNaviBar(Activity activity) {
            changeTabAndNaviBarVisibleStatus(activity, false);
        }

        private void showTabAndNaviBar(Activity activity) {
            changeTabAndNaviBarVisibleStatus(activity, true);
        }

        /**
         * Both bars are looked up in the activity each time and skipped when absent, so layouts
         * without a tool bar or bottom navigation are handled.
         */
        private void changeTabAndNaviBarVisibleStatus(Activity activity, boolean visible) {
            View toolBar = activity.findViewById(R.id.tool_bar);
            View bottomNavigationView = activity.findViewById(R.id.ah_bottom_navigation);

            int visibility;
            if (visible) {
                visibility = VISIBLE;
            } else {
                visibility = GONE;
            }

            if (toolBar != null) {
                toolBar.setVisibility(visibility);
            }
            if (bottomNavigationView != null) {
                bottomNavigationView.setVisibility(visibility);
            }
        }
    }

}
