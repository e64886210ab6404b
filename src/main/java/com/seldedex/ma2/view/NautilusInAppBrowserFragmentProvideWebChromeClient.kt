/*
 * Forwards WebView loading progress to a weakly held consumer.
 */
package com.seldedex.ma2.view

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.util.Consumer
import java.lang.ref.WeakReference

/**
 * In appブラウザの既定の WebChromeClient：読み込みの進捗を [progressConsumer] に渡す
 */
class NautilusInAppBrowserFragmentProvideWebChromeClient(
    private val progressConsumer: WeakReference<Consumer<Int>>
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Once the consumer is collected, the update is dropped; the weak reference keeps this
        // client from holding the consumer alive.
        progressConsumer.get()?.accept(newProgress)
    }
}
