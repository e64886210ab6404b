/*
 * Single-call contract: look up messages for an event ID; nothing is returned.
 */
package com.seldedex.ma2.messaging.view

/**
 * イベントに対応するアプリ内メッセージを探す
 */
interface NautilusInAppMessageLookUp {
    fun lookupMessages(eventId: String)
}
