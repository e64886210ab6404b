package com.seldedex.ma2.view.in_app_browser

/**
 * In appブラウザの表示設定
 * @property viewTitle ツールバーのタイトル（null ならページタイトル）
 * @property userAgent WebView の User-Agent に追加する文字列
 */
data class NautilusInAppBrowserSetting(
    val viewTitle: String? = null,
    val userAgent: String? = null
)
