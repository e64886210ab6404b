/*
 * Sends every link navigation inside the common-resource HTML screen to Dispatcher, and tells the
 * owning activity when a page finishes loading.
 */
package com.lv.imanara.core.base.logic;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lv.imanara.core.base.util.LogUtil;

/**
 * 共通リソースHTML画面の WebViewClient。
 * ページ内のリンクは Dispatcher に渡し、Logic のメソッドを呼び出す。
 */
public class MAWebViewClient extends WebViewClient {

    private final MACommonResourceHtmlActivity mActivity;

    public MAWebViewClient(MACommonResourceHtmlActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Converts the request's URL to a string and reuses the string variant, so both Android
        // callback paths go through the same dispatch.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("MAWebViewClient shouldOverrideUrlLoading: " + url);
        // Returning true stops the WebView from loading the URL itself, and Dispatcher decides
        // which value is returned.
        return Dispatcher.dispatch(mActivity, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mActivity.onWebViewLoadFinished(view, url);
    }
}
