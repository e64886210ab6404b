/*
 * Formats the ZonedDateTime with ISO_OFFSET_DATE_TIME, dropping any region id, and wraps the
 * resulting string in NautilusZonedDateTime.
 */
package com.seldedex.ma2.core.datetime

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * ZonedDateTimeを NautilusZonedDateTimeに変換します。
 */
fun ZonedDateTime.toNautilusZonedDateTime() :NautilusZonedDateTime {
    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    return NautilusZonedDateTime(formatter.format(this))
}
