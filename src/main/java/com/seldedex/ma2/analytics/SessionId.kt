package com.seldedex.ma2.analytics

/** イベントを送ったセッションのID */
class SessionId(sessionId: Long? = null) : NautilusAnalyticsEventProperty(
    "セッションID", sessionId
)
