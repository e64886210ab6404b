/*
 * Base class for analytics events: subclasses give the event name, and buildEventProperties writes
 * shared context values into a mutable map that callers read through eventProperties.
 */
package com.seldedex.ma2.analytics

import kotlin.collections.listOfNotNull

abstract class NautilusAnalyticsEvent {

    /** イベント名. Analyticsサーバーにはこの名前のままでイベントを送る */
    abstract val eventName: String

    /** Analyticsサーバーに送る、各イベントごとのプロパティ群 */
    protected val _eventProperties = mutableMapOf<String, Any?>()
    val eventProperties
        get() = _eventProperties as Map<String, Any>

    /** 各イベントクラスはこのメソッドの中で共通で使うイベントプロパティと、
     * 各イベントクラスでのみ使用する値を渡してあげる
     */
    open fun buildEventProperties(
        previousEvent: PreviousEvent,
        latitude: Latitude,
        longitude: Longitude,
        sessionId: SessionId,
        eventDateTime: EventDateTime,
        segmentId: SegmentId? = null
    ) {
        // listOfNotNull drops a null segmentId, so that key is written only when one is passed,
        // while ChannelType is always added.
        listOfNotNull(
            previousEvent,
            latitude,
            longitude,
            sessionId,
            eventDateTime,
            segmentId,
            ChannelType
        ).forEach {
            // put overwrites existing keys, so repeated calls replace earlier values.
            _eventProperties.put(it.eventPropertyName, it.eventPropertyValue)
        }
    }
}
