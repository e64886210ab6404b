/*
 * Hosts the in-app browser as a single fragment. The companion factories pack a redirect key or a
 * URL, plus setting and option objects, into Intent extras through NautilusInAppBrowserViewData.
 * setupFragment then passes those extras unchanged to NautilusInAppBrowserFragment.newInstance.
 */
package com.seldedex.ma2.view.in_app_browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.seldedex.ma2.view.NautilusInAppBrowserFragment
import com.seldedex.ma2.view.in_app_browser.inner.NautilusInAppBrowserViewData
import com.seldedex.ma2.view.inner.FragmentContainerActivity

class NautilusInAppBrowserActivity : FragmentContainerActivity() {
    companion object {
        /**
         * リダイレクタをクエリとして含むURLを表示する場合
         */
        @JvmStatic
        @JvmOverloads
        fun createIntentForRedirector(
            context: Context,
            redirectKey: String,
            inAppBrowserSetting: NautilusInAppBrowserSetting = NautilusInAppBrowserSetting(),
            inAppBrowserOption: NautilusInAppBrowserOption = NautilusInAppBrowserOption(),
        ): Intent = createIntent(
            context,
            NautilusInAppBrowserViewData.createBundleForRedirector(
                redirectKey = redirectKey,
                inAppBrowserSetting = inAppBrowserSetting,
                inAppBrowserOption = inAppBrowserOption,
            )
        )

        /**
         * Webページを表示する場合
         */
        @JvmStatic
        @JvmOverloads
        fun createIntentForWebPage(
            context: Context,
            url: Uri,
            inAppBrowserSetting: NautilusInAppBrowserSetting = NautilusInAppBrowserSetting(),
            inAppBrowserOption: NautilusInAppBrowserOption = NautilusInAppBrowserOption(),
        ): Intent = createIntent(
            context,
            NautilusInAppBrowserViewData.createBundleForWebPage(
                url = url,
                inAppBrowserSetting = inAppBrowserSetting,
                inAppBrowserOption = inAppBrowserOption,
            )
        )

        /**
         * Targets this activity explicitly and copies the whole bundle into the extras.
         */
        private fun createIntent(context: Context, params: Bundle): Intent =
            Intent(context, NautilusInAppBrowserActivity::class.java).apply {
                putExtras(params)
            }
    }

    @Suppress("DEPRECATION")
    override fun onSupportNavigateUp(): Boolean {
        // finish() runs before the superclass handler, so Up closes this activity whatever super
        // returns.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun setupFragment(id: Int, fragmentManager: FragmentManager) {
        // Extras are passed as they are, and !! throws if the activity was started without extras.
        val fragment = NautilusInAppBrowserFragment.newInstance(intent.extras!!)
        // replace removes any fragment already in the container before adding this one.
        fragmentManager.beginTransaction()
            .replace(id, fragment)
            .commit()
    }
}
