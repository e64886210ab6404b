package com.seldedex.ma2.view.in_app_browser

/**
 * In appブラウザで開くページの追加情報
 * @property formEncoded POST で送るフォームの値（application/x-www-form-urlencoded）。null なら GET
 */
data class NautilusInAppBrowserOption(
    val formEncoded: String? = null
)
