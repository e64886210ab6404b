/*
 * Formats doubles to at most six fraction digits through one shared Japan-locale formatter, and
 * null stays null.
 */
package com.seldedex.ma2.format.ktx

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

private val formatter = NumberFormat.getNumberInstance(Locale.JAPAN) as DecimalFormat

fun Double?.toLocationString(): String? {
    return this?.let {
        formatter.applyPattern("#.######")
        formatter.format(it)
    }
}

fun Double.toLocationString(): String {
    // Trailing zeros drop, so 35.50 gives "35.5", and 139.1234567 rounds to "139.123457".
    formatter.applyPattern("#.######")
    return formatter.format(this)
}
