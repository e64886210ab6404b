/*
 * Moves in-app browser page data in and out of a Fragment arguments Bundle. The two builders write
 * four string entries under private keys and of reads them back, so all three must share the key
 * constants. The redirector builder appends the key as a query parameter to a URL read from a
 * string resource, then defers to the web-page builder; a key of a b becomes key=a%20b.
 */
package com.seldedex.ma2.view.in_app_browser.inner

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.view.R
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserOption
import com.seldedex.ma2.view.in_app_browser.NautilusInAppBrowserSetting

/**
 * In appブラウザの Fragment 引数から読む表示内容
 */
internal data class NautilusInAppBrowserViewData(
    val webUrl: String,
    val viewTitle: String?,
    val userAgent: String?,
    val formEncoded: String?
) {
    companion object {
        private const val KEY_URL = "nautilus_in_app_browser_url"
        private const val KEY_TITLE = "nautilus_in_app_browser_title"
        private const val KEY_USER_AGENT = "nautilus_in_app_browser_user_agent"
        private const val KEY_FORM_ENCODED = "nautilus_in_app_browser_form_encoded"

        /**
         * Throws IllegalArgumentException when the URL entry is missing or null; the other three
         * fields fall back to null.
         */
        fun of(arguments: Bundle) = NautilusInAppBrowserViewData(
            webUrl = requireNotNull(arguments.getString(KEY_URL)),
            viewTitle = arguments.getString(KEY_TITLE),
            userAgent = arguments.getString(KEY_USER_AGENT),
            formEncoded = arguments.getString(KEY_FORM_ENCODED)
        )

        /**
         * Null setting or option fields are stored as null entries, which getString reads back as
         * null.
         */
        fun createBundleForWebPage(
            url: Uri,
            inAppBrowserSetting: NautilusInAppBrowserSetting,
            inAppBrowserOption: NautilusInAppBrowserOption
        ) : Bundle = bundleOf(
            KEY_URL to url.toString(),
            KEY_TITLE to inAppBrowserSetting.viewTitle,
            KEY_USER_AGENT to inAppBrowserSetting.userAgent,
            KEY_FORM_ENCODED to inAppBrowserOption.formEncoded
        )

        /** 基盤のリダイレクタ（redirect?key=）の URL を開く */
        fun createBundleForRedirector(
            redirectKey: String,
            inAppBrowserSetting: NautilusInAppBrowserSetting,
            inAppBrowserOption: NautilusInAppBrowserOption
        ): Bundle = createBundleForWebPage(
            Uri.parse(NautilusApp.applicationContext.getString(R.string.ma2_redirector_url)).buildUpon()
                .appendQueryParameter("key", redirectKey).build(),
            inAppBrowserSetting,
            inAppBrowserOption
        )
    }
}
