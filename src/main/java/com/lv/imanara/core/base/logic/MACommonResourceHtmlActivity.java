/*
 * Base screen that renders an HTML template from the app's internal html directory in a WebView
 * and sends native data to the page as JSON. The template is named after the concrete subclass, so
 * a subclass Foo loads html/Foo.html. Its Mustache keywords come from onAddingKeywords plus OS and
 * environment values added at load time. Data passed to executeJavaScriptFunction is queued and
 * delivered through updateAsync.setData only after onJsReady has been called. An Rx combineLatest
 * of the JS-ready and new-message signals triggers each flush of the queue.
 */
package com.lv.imanara.core.base.logic;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebViewAssetLoader;

import com.google.gson.GsonBuilder;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.AssetUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MustacheConverter;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;

public abstract class MACommonResourceHtmlActivity extends MAActivity {

    private static final String TAG = "MACommonResourceHtmlActivity";

    private final static String MIME_TYPE = "text/html";
    private final static String LOAD_DATA_ENCODING = "base64";

    private String jsonTrace;

    /**
     * JS側の初期化が完了したかどうか
     */
    private boolean jsReady = false;
    /**
     * Assigned only when the combineLatest in onCreateCalled is subscribed. Before that, onJsReady
     * sets the flag but emits nothing.
     */
    private JsReadyListener mjsReadyListener;

    private Subscription nativeToJSMessageSubscription;

    private WebView mWebView;

    /**
     * JS側の準備が整う前にmessageが送られないよう、
     * キューに入れ、JS側の準備完了後にキューに入っているmessageを出す。
     */
    private final ArrayList<MessageForWebView> messageQueue = new ArrayList<MessageForWebView>();

    private final MustacheConverter mMustacheConverter = new MustacheConverter();

    /**
     * HTMLのキーワードを追加する
     *
     * @param keyword
     * @param attribute
     */
    protected void addKeyword(String keyword, String attribute) {
        mMustacheConverter.addKeyword(keyword, attribute);
    }

    /**
     * HTMLテンプレートで参照するListを追加する。
     *
     * @param list リスト
     */
    public void addList(Object list) {
        mMustacheConverter.addList(list);
    }

    /**
     * HTMLを作成するための<br>
     * MustacheCompilerで変換できるキーワードをクリアする。<br>
     */
    protected void clearKeyWord() {
        mMustacheConverter.clear();
    }

    /**
     * Looks the view up again on every call. Once the layout is set, it returns the same
     * topWebView as mWebView.
     */
    protected WebView getWebView() {
        return findViewById(R.id.topWebView);
    }

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        LogUtil.d("MACommonResourceHtmlActivity onCreateCalled: " + this.getClass().getName());
        setContentView(R.layout.activity_base_html);

        setToolbarTitleTextColor();
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));

        addTabBar();

        mWebView = findViewById(R.id.topWebView);

        setupWebView(mWebView);

        // Keywords must be added before the load, because the template is converted once when it
        // is read. Keywords added later take effect only after reload.
        onAddingKeywords();

        loadHtmlIntoWebView(mWebView);

        // combineLatest emits only after both sources have emitted at least once, then again on
        // every later emission of either. A message queued before the page is ready therefore
        // waits for onJsReady. After that, each new message or repeated onJsReady flushes the
        // queue. The create callbacks run at subscription, which is when the two listener fields
        // are set.
        nativeToJSMessageSubscription = Observable.combineLatest(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                mjsReadyListener = new JsReadyListener() {
                    @Override
                    public void onJSReady() {
                        subscriber.onNext(true);
                    }
                };
            }
        }), Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                mNativeMessageListener = new NativeMessageListener() {
                    @Override
                    public void onNativeMessage() {
                        subscriber.onNext(true);
                    }
                };
            }
        }), new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean, Boolean aBoolean2) {
                // The values are ignored; the emission alone triggers the flush.
                return true;
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                flushMessagesToWebView();
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getWebView().restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
        // After the page has been ready once, each resume re-emits the ready signal, which flushes
        // anything queued while the screen was paused.
        if (jsReady) {
            onJsReady();
        }

        // Queues the member attributes on every resume. Until the page is ready, they wait in the
        // queue.
        addMemberAttributeJsonString();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // WebViewで使用されているすべてのタイマーを一時停止する
            mWebView.pauseTimers();
            mWebView.onPause();
        }

        // Runs on every pause, whether or not a WebView exists.
        CoreUtil.backToUserSetBrightness();
    }

    /**
     * 画面を閉じた時
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }

        // Ends the combineLatest chain, so later signals no longer reach flushMessagesToWebView.
        if (nativeToJSMessageSubscription != null) {
            nativeToJSMessageSubscription.unsubscribe();
        }
    }

    protected void setToolbarTitle(String title) {
        // Works only after onCreateCalled has set the toolbar as the support action bar.
        getSupportActionBar().setTitle(title);
    }

    protected void setToolbarVisible(boolean isShow) {
        if (isShow) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    /**
     * HTMLの読み込み前に呼ばれる。ここでaddKeywordによりキーワードを追加する。
     */
    protected abstract void onAddingKeywords();

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView(final WebView pWebView) {
        pWebView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        //ユーザによる長押し複写無効
        pWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView shows no selection or
                // copy menu.
                return true;
            }
        });

        File htmlDir = new File(getFilesDir(), "html");
        LogUtil.d(TAG, "setupWebView htmlDir:" + htmlDir.getAbsolutePath());

        // Requests whose path starts with /html/ are answered from files under filesDir/html. For
        // other paths the loader returns null, and the WebView loads them itself.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
            .addPathHandler("/html/", new WebViewAssetLoader.InternalStoragePathHandler(this, htmlDir))
            .build();

        pWebView.setWebViewClient(new MAWebViewClient(this) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return assetLoader.shouldInterceptRequest(request.getUrl());
            }
        });
        pWebView.getSettings().setJavaScriptEnabled(true);
        pWebView.getSettings().setDomStorageEnabled(true);

        // Remote debugging is turned on only when the string resource is exactly "true". This is a
        // static setting that applies to every WebView in the process.
        if ("true".equals(getString(R.string.webview_set_web_contents_debugging_enabled))) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * OS・環境のキーワードを加えて、HTMLファイルをWebViewにロードする。
     *
     * @param pWebView
     */
    private void loadHtmlIntoWebView(WebView pWebView) {
        // OS and environment keywords are added on every load, including reload.
        addOSAndEnvironmentKeywords();
        try {
            // アセットからの読み込みは現在使用しない
            if (false) {
                loadFileFromAssets(pWebView, getClass().getSimpleName() + ".html");
            }
            loadFileFromLocalStorage(pWebView, getClass().getSimpleName() + ".html");
        } catch (IOException pE) {
            Toast.makeText(this, "HTMLファイルを表示できません", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadFileFromAssets(WebView pWebView, String pFileName) throws IOException {
        String data = AssetUtil.getAssetsFile(this, "html/" + pFileName);
        data = mMustacheConverter.convert2(data);
        String htmlURI = LocalStorage.getLocalStorageURIPathToHTML();
        pWebView.loadDataWithBaseURL(htmlURI, data, MIME_TYPE, LOAD_DATA_ENCODING, null);
    }

    private void loadFileFromLocalStorage(WebView pWebView, String pFileName) {
        String cPath = "html/" + pFileName;
        // A missing file is only logged, and the WebView keeps whatever it showed before.
        if (LocalStorage.exists(this, cPath)) {
            String data = LocalStorage.readFile(this, cPath);
            data = mMustacheConverter.convert2(data);
            // The base URL lets relative links in the template resolve against local storage.
            String htmlURI = LocalStorage.getLocalStorageURIPathToHTML();
            LogUtil.d(TAG, "loadFileFromLocalStorage baseUrl:" + htmlURI + " data:\n" + data);
            pWebView.loadDataWithBaseURL(htmlURI, data, MIME_TYPE, LOAD_DATA_ENCODING, null);
        } else {
            LogUtil.e(TAG, "ローカルストレージに存在しない" + cPath);
            return;
        }
    }

    /**
     * htmlファイルを再読み込み.
     */
    protected void reload() {
        loadHtmlIntoWebView(mWebView);
    }

    protected void addMemberAttributeJsonString() {
        executeJavaScriptFunction("member_attribute", User.getInstance().getMemberAttributeJsonString(getApplicationContext()));
    }

    /**
     * OS、環境、バージョンをキーワードに加える
     */
    private void addOSAndEnvironmentKeywords() {


        // Both the Android and iOS keywords are always set; on this platform iOSVersion is empty.
        addKeyword("OS", "android");
        addKeyword("iOS", "false");
        addKeyword("Android", "true");
        addKeyword("AndroidOSVersion", Build.VERSION.RELEASE);
        addKeyword("AndroidAPILevel", Integer.toString(Build.VERSION.SDK_INT));
        addKeyword("iOSVersion", "");

        /*
         * 派生アプリ開発者向け情報
         */
        addKeyword("ViewComponent", "WebView");

        //LV環境フラグ
        addKeyword("LVEnvironment", getString(R.string.environment_lv_system));

        addKeyword("ExtEnvironment", getString(R.string.environment_external_system));

        // A fixed string, not read from the build configuration.
        addKeyword("CoreVersion", "1.29.0");
    }

    protected void executeJavaScriptFunction(String key, Object value) {

        // Wraps a single pair, so the page receives one key. Example: key "member_attribute" with
        // value x is sent as {"member_attribute": x serialized to JSON}.
        Map<String, Object> param = new HashMap<>();
        param.put(key, value);
        executeJavaScriptFunction(param);
    }

    /**
     * mapをJSONにして、JSのupdateAsync.setData(message)関数でjs側に渡す。<br>
     * <p>
     * messageはキューに入れて置き、JS側の準備完了後にキューに入っているmessageを出す。<br>
     *
     * @param pMessage html側へ渡すmessageのmap
     */
    protected void executeJavaScriptFunction(Map<String, Object> pMessage) {
        // serializeNulls keeps keys with null values as JSON null instead of dropping them.
        String jsonData = new GsonBuilder().serializeNulls().create().toJson(pMessage);
        LogUtil.d("MACommonResourceHtmlActivity executeJavaScriptFunction JSON Data:" + jsonData);
        // Every message is queued first, because the listener only signals and delivery waits for
        // flushMessagesToWebView. Before onCreateCalled subscribes, the listener is null and the
        // message simply waits.
        messageQueue.add(new MessageForWebView(jsonData));
        if (mNativeMessageListener != null) {
            mNativeMessageListener.onNativeMessage();
        }
    }

    private synchronized void flushMessagesToWebView() {
        LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView: messageQueue.size(): " + messageQueue.size());
        // The jsReady check keeps messages queued until the page is ready, even if a flush is
        // signalled early.
        if (jsReady && !messageQueue.isEmpty()) {
            for (MessageForWebView message : messageQueue) {
                try {
                    if (mWebView != null) {
                        // Example: a queued {"a":1} becomes
                        // javascript:updateAsync.setData({"a":1}); which loadUrl runs in the
                        // current page.
                        String formatted = String.format("javascript:updateAsync.setData(%s);", message.message);
                        LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView formatted:" + formatted);

                        mWebView.loadUrl(formatted);
                    }
                } catch (Exception pE) {
                    LogUtil.d("MACommonResourceHtmlActivity flushMessagesToWebView error:" + pE);
                }
            }
            // The queue is cleared after the pass even when a send failed or mWebView was null, so
            // no message is sent twice.
            messageQueue.clear();
        }
    }


    public void onWebViewLoadFinished(WebView webView, String url) {
        LogUtil.d("MACommonResourceHtmlActivity onWebViewLoadFinished");

    }

    public void onJsReady() {
        LogUtil.d("MACommonResourceHtmlActivity onJsReady");
        // The flag is set before the signal is emitted, so the flush it triggers passes its
        // jsReady check.
        jsReady = true;
        if (mjsReadyListener != null) {
            mjsReadyListener.onJSReady();
        }

    }

    private NativeMessageListener mNativeMessageListener;

    private interface JsReadyListener {
        void onJSReady();
    }

    private interface NativeMessageListener {

        void onNativeMessage();
    }

}
