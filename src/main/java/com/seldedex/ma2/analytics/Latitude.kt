/*
 * An event property whose value is the latitude formatted with the pattern "#.######", or null
 * when no latitude is given.
 */
package com.seldedex.ma2.analytics

class Latitude(latitude: Double? = null) : NautilusAnalyticsEventProperty(
    "緯度",
    latitude?.let {
        formatter.apply {
            applyPattern("#.######")
        }.format(it)
    }
)
