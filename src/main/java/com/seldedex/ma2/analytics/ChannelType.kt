/*
 * A fixed event property that pairs the channel-type key with the constant value "App".
 */
package com.seldedex.ma2.analytics

object ChannelType : NautilusAnalyticsEventProperty(
    "チャネルタイプ", "App"
)
