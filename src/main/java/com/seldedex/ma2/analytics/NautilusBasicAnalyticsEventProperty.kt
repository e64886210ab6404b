/*
 * Shared number formatter that uses Japanese-locale grouping and decimal symbols.
 */
package com.seldedex.ma2.analytics

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

internal val formatter = NumberFormat.getNumberInstance(Locale.JAPAN) as DecimalFormat
