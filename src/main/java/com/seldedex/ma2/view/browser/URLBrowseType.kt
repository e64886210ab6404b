package com.seldedex.ma2.view.browser

/**
 * URL を開く方法
 */
enum class URLBrowseType {
    /** SDK の In appブラウザ */
    IN_APP_BROWSER,

    /** Chrome Custom Tabs */
    CHROME_CUSTOM_TABS,

    /** 端末の既定のブラウザ */
    EXTERNAL_BROWSER
}
