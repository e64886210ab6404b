package com.seldedex.ma2.messaging.view

/**
 * アプリ内メッセージの表示形式
 * @property typeValue API とデータベースでの値
 */
enum class NautilusInAppMessageViewType(val typeValue: Int) {
    /**
     * These numbers are the API and database values. Renumbering changes what stored view_type
     * rows mean.
     */
    TOAST(1),
    MODAL(2),
    UNKNOWN(0)
}
