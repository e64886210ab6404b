package com.seldedex.ma2.analytics

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

/** イベントの発生日時（ISO 8601） */
class EventDateTime(dateTime: NautilusZonedDateTime? = null) : NautilusAnalyticsEventProperty(
    "イベント発生日時", dateTime?.dateTimeString
)
