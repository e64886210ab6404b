/*
 * Receives an event as a type name plus a property map that may be null.
 */
package com.seldedex.ma2.core

/**
 * NautilusApp.sendEvent で送られたイベントを受け取るモジュール
 */
interface NautilusEventSender {
    fun sendNautilusEvent(eventType: String, eventProperties: Map<String, Any>?)
}
