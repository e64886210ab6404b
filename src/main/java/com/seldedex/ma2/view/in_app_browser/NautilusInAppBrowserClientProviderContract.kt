/*
 * Host side of the in-app browser's client supply. It returns factories rather than clients, so
 * each client is built from the weakly held UI pieces and the title callback passed in at call
 * time.
 */
package com.seldedex.ma2.view.in_app_browser

import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.util.Consumer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.lang.ref.WeakReference

/**
 * In appブラウザに WebChromeClient / WebViewClient を提供する（Fragment の親 Fragment または Activity が実装する）
 */
interface NautilusInAppBrowserClientProviderContract {
    fun provideWebChromeClient(): (WeakReference<Consumer<Int>>) -> WebChromeClient

    fun provideWebViewClient():
            (WeakReference<ProgressBar>, WeakReference<SwipeRefreshLayout>, Function1<String, Unit>?) -> WebViewClient
}
