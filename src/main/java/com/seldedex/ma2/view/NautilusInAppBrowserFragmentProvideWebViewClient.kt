/*
 * Ties a WebView's page load to loading UI. Start shows the progress bar; finish hides it, stops
 * the pull-to-refresh spinner and reports the page title.
 */
package com.seldedex.ma2.view

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.lang.ref.WeakReference

/**
 * In appブラウザの既定の WebViewClient：読み込み中はプログレスを表示し、終わったらリフレッシュ表示を止めて
 * ページタイトルを [titleCallback] に渡す
 */
class NautilusInAppBrowserFragmentProvideWebViewClient(
    private val progressBar: WeakReference<ProgressBar>,
    private val refresher: WeakReference<SwipeRefreshLayout>,
    private val titleCallback: ((String) -> Unit)?
) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Each view is held weakly, and one that has already been collected is skipped without
        // error.
        progressBar.get()?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar.get()?.visibility = View.GONE
        refresher.get()?.isRefreshing = false
        // Nothing is reported when the view, its title or the callback is null.
        view?.title?.let { titleCallback?.invoke(it) }
    }
}
