/*
 * Converts a ThreeTen ZonedDateTime to NautilusZonedDateTime by formatting it as an ISO offset
 * date-time string.
 */
@file:JvmName("DatetimeUtilImplThreeTenKt")

package com.seldedex.ma2.datetime

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

fun ZonedDateTime.toNautilusZonedDateTime() =
    NautilusZonedDateTime(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(this))
