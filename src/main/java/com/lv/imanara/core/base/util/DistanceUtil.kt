/*
 * Turns a numeric distance string into display text. Values under 1000 are cut to whole meters,
 * values up to 20000 are cut to kilometers with one decimal, and larger, empty or non-numeric
 * input gives null.
 */
package com.lv.imanara.core.base.util

import java.math.BigDecimal
import java.math.RoundingMode

class DistanceUtil {
    companion object {
        fun toDistanceForPresentation(distance: String?): String? {
            return if (distance == null || distance.isEmpty()) null
            else distance.toDoubleOrNull()?.let { doubleValue ->
                when {
                    doubleValue < 1000 -> "${BigDecimal(distance).setScale(0, RoundingMode.DOWN).intValueExact()}m"
                    // Cuts to one decimal rather than rounding, so "1299" becomes 1.299 and then
                    // "1.2km", and "1000" becomes "1.0km".
                    doubleValue <= 20000 -> "${(BigDecimal(doubleValue / 1000).setScale(
                        1,
                        RoundingMode.DOWN
                    )).toDouble()}km"
                    else -> null
                }
            }
        }

        // 数値に変換できない場合はnullを返す
        private fun String.toDoubleOrNull(): Double? =
            try {
                toDouble()
            } catch (e: Throwable) {
                null
            }
    }
}
