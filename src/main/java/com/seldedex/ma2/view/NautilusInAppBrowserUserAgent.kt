package com.seldedex.ma2.view

import android.webkit.WebView

/**
 * WebView の User-Agent の末尾に [userAgent] を追加する
 */
internal fun WebView.appendUserAgent(userAgent: String) {
    // Appends after a space. Calling this twice adds the string twice.
    settings.userAgentString = "${settings.userAgentString} $userAgent"
}
