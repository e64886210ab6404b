/*
 * Opens a URI in the SDK's browser activity, a Custom Tab or an external app, according to
 * URLBrowseType. It also exposes two process-wide, mutable factory slots through which an app can
 * supply its own WebChromeClient and WebViewClient. @JvmStatic makes both slots plain statics for
 * Java callers.
 */
package com.seldedex.ma2.view.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.util.Consumer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserActivity
import java.lang.ref.WeakReference

/**
 * URL を開く。In appブラウザが使う WebChromeClient / WebViewClient をアプリが差し替えられる。
 */
object NautilusWebHelper {
    /** In appブラウザの WebChromeClient を作る関数（null なら既定） */
    @JvmStatic
    var webChromeClientFactory: ((WeakReference<Consumer<Int>>) -> WebChromeClient)? = null

    /** In appブラウザの WebViewClient を作る関数（null なら既定） */
    @JvmStatic
    var webViewClientFactory:
            ((WeakReference<ProgressBar>, WeakReference<SwipeRefreshLayout>, Function1<String, Unit>?) -> WebViewClient)? = null

    /** [uri] を [browseType] の方法で開く */
    @JvmStatic
    fun launchUrl(activity: Activity, uri: Uri, browseType: URLBrowseType) {
        // Only ActivityNotFoundException is caught and logged as a warning with the URI; the
        // caller gets no signal that nothing opened.
        try {
            when (browseType) {
                URLBrowseType.IN_APP_BROWSER ->
                    activity.startActivity(NautilusInAppBrowserActivity.createIntentForWebPage(activity, uri))
                // A default CustomTabsIntent with no customisation, launched from the given
                // activity.
                URLBrowseType.CHROME_CUSTOM_TABS ->
                    CustomTabsIntent.Builder().build().launchUrl(activity, uri)
                // Goes to any app that handles ACTION_VIEW for the URI; if there is none,
                // startActivity throws into the catch below.
                URLBrowseType.EXTERNAL_BROWSER ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        } catch (e: ActivityNotFoundException) {
            Plank.w("launchUrl failed:$uri")
        }
    }
}
