package com.seldedex.ma2.analytics

/** 直前に送ったイベント名 */
class PreviousEvent(previousEvent: String? = null) : NautilusAnalyticsEventProperty(
    "直前のイベント", previousEvent
)
