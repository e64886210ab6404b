/*
 * Gives the circumference of the circle at a latitude in degrees by scaling the equator by its
 * cosine.
 */
package com.seldedex.ma2.core.location

import kotlin.math.PI
import kotlin.math.cos

object LocationUtil {

    private const val RADIUS_EARTH: Double = 6378.1

    fun calculateCircumference(latitude: Double): Double {
        return 2 * PI * RADIUS_EARTH * cos(latitude * PI / 180)
    }

}
