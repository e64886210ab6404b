package com.seldedex.ma2.messaging.api

import com.squareup.moshi.Json

/**
 * @property eventId イベントID
 * @property eventCount イベント数
 */
data class ConditionGroupItem(
    @Json(name = "event_id") val eventId: String,
    @Json(name = "event_count") val eventCount: Int
)
