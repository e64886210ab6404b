/*
 * Callbacks before and after an in-app message is shown and closed, and on its button taps. id is
 * nullable, and an action tap also passes an index.
 */
package com.seldedex.ma2.messaging

/**
 * アプリ内メッセージの表示とボタン操作を受け取るリスナー（id はメッセージID）
 */
interface NautilusMessagingEventListener {
    fun beforeDisplayInAppMessage(id: Int?)
    fun afterDisplayInAppMessage(id: Int?)
    fun beforeCloseInAppMessage(id: Int?)
    fun afterCloseInAppMessage(id: Int?)
    fun onClickActionButtonInAppMessage(id: Int?, index: Int)
    fun onClickCloseButtonInAppMessage(id: Int?)
}
