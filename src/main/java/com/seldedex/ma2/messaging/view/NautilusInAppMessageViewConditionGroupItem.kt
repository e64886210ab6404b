package com.seldedex.ma2.messaging.view

/**
 * Single condition: an event and how often it must occur.
 */
data class NautilusInAppMessageViewConditionGroupItem(
    val eventId: String,
    val eventCount: Int
)
