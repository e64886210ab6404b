package com.seldedex.ma2.analytics

/** ユーザーの属するセグメントのID */
class SegmentId(segmentId: String? = null) : NautilusAnalyticsEventProperty(
    "セグメントID", segmentId
)
