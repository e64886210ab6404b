/*
 * An event property whose value is the longitude formatted with the pattern "#.######", or null
 * when no longitude is given.
 */
package com.seldedex.ma2.analytics

class Longitude(longitude: Double? = null) : NautilusAnalyticsEventProperty(
    "経度",
    longitude?.let {
        formatter.apply {
            applyPattern("#.######")
        }.format(it)
    }
)
