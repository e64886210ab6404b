/*
 * Implements DatetimeUtil on the ThreeTen backport, keeping date-times as strings. Each operation
 * parses its input as a ZonedDateTime, LocalDateTime or LocalDate, changes or compares it, then
 * formats the result as a string or epoch millis. Most parse failures are rethrown as
 * NautilusDateTimeParseException, but the epoch conversions return 0. initialize passes the
 * Application to AndroidThreeTen.init, which loads the backport's zone rules, so it should run
 * before the other calls.
 */
package com.seldedex.ma2.datetime

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.core.datetime.NautilusDateTimeParseException
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.UnsupportedTemporalTypeException

object DatetimeUtilImplThreeTen : DatetimeUtil {
    override fun initialize(application: Application) {
        AndroidThreeTen.init(application)
    }

    /**
     * The pattern stops at whole seconds and ends in an offset such as +09:00, while
     * nowWithNanoSecond keeps the fraction through ISO_OFFSET_DATE_TIME.
     */
    override fun now(): String =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").format(ZonedDateTime.now())

    override fun nowWithNanoSecond(): String =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME
            .format(ZonedDateTime.now())

    override fun nowEpochMilli(): Long = ZonedDateTime.now().toInstant().toEpochMilli()

    /**
     * A null argument leaves that field as parsed. Fields are applied from year downwards, so
     * changing the month clamps the day: day 31 with month 2 becomes day 28 in a non-leap year,
     * before dayOfMonth is applied. An out-of-range value makes a with call throw
     * DateTimeException, which is not caught here, while unparsable input becomes
     * NautilusDateTimeParseException.
     */
    override fun String.modifyDatetime(
        year: Int?,
        month: Int?,
        dayOfMonth: Int?,
        hour: Int?,
        minute: Int?,
        second: Int?,
        nanoSecond: Int?
    ): String {
        try {
            var datetime = ZonedDateTime.parse(this)
            datetime = year?.let { datetime.withYear(it) } ?: datetime
            datetime = month?.let { datetime.withMonth(it) } ?: datetime
            datetime = dayOfMonth?.let { datetime.withDayOfMonth(it) } ?: datetime
            // The hour is added to midnight rather than set, so values above 23 roll into later
            // days: hour 25 gives 01:00 on the following day.
            datetime = hour?.let { datetime.withHour(0).plusHours(it.toLong()) } ?: datetime
            datetime = minute?.let { datetime.withMinute(it) } ?: datetime
            datetime = second?.let { datetime.withSecond(it) } ?: datetime
            datetime = nanoSecond?.let { datetime.withNano(it) } ?: datetime
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(datetime)
        } catch (e: DateTimeParseException) {
            throw NautilusDateTimeParseException(e)
        }
    }

    /**
     * When an hour is given, the target becomes the start of the next hour on the target's date,
     * so hour 9 gives 10:00:00. The result stays true until that whole hour has passed.
     */
    override fun isAfterNow(target: String, hour: Int?): Boolean {
        try {
            val now = ZonedDateTime.now()
            val targetDateTime = if (hour == null) {
                ZonedDateTime.parse(target)
            } else if (hour in 0..Int.MAX_VALUE) {
                ZonedDateTime.parse(target)
                    .withHour(0)
                    .plusHours(hour.toLong() + 1)
                    .withMinute(0)
                    .withSecond(0)
                    .withNano(0)
            } else {
                throw NautilusDateTimeParseException("hourが範囲外")
            }
            return targetDateTime.isAfter(now)
        } catch (e: DateTimeParseException) {
            throw NautilusDateTimeParseException(e)
        }
    }


    /**
     * ZonedDateTime comparisons use the instant, so strings with different offsets still compare
     * by the actual moment.
     */
    override fun String.isAfter(other: String): Boolean {
        return try {
            ZonedDateTime.parse(this).isAfter(ZonedDateTime.parse(other))
        } catch (e: DateTimeParseException) {
            throw NautilusDateTimeParseException(e)
        }
    }

    override fun String.isBefore(other: String): Boolean {
        return try {
            ZonedDateTime.parse(this).isBefore(ZonedDateTime.parse(other))
        } catch (e: DateTimeParseException) {
            throw NautilusDateTimeParseException(e)
        }
    }

    override fun String.isEqual(other: String): Boolean {
        return try {
            ZonedDateTime.parse(this).isEqual(ZonedDateTime.parse(other))
        } catch (e: DateTimeParseException) {
            throw NautilusDateTimeParseException(e)
        }
    }

    /**
     * Tries three parsers in order (zoned date-time, local date-time, then date) and returns on
     * the first that parses. A null oldFormat uses each type's ISO parser. Only the date parser's
     * failure is rethrown.
     */
    override fun String.changeFormat(
        oldFormat: String?,
        newFormat: String,
        formatLocale: Locale,
        zoneId: String
    ): String {
        try {
            val dateTime = oldFormat?.let {
                DateTimeFormatter.ofPattern(it)
                    .withLocale(formatLocale)
            }
                ?.let { ZonedDateTime.parse(this, it) }
                ?: ZonedDateTime.parse(this)
            // Zoned input is converted to zoneId while keeping the same instant, so the clock time
            // may shift.
            return dateTime.withZoneSameInstant(ZoneId.of(zoneId))
                .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
        } catch (e: DateTimeParseException) {
            // do nothing
        }
        try {
            val dateTime = (oldFormat?.let {
                DateTimeFormatter.ofPattern(it)
                    .withLocale(formatLocale)
            }
                ?.let { LocalDateTime.parse(this, it) }
                ?: LocalDateTime.parse(this))
            // If newFormat asks for zone or offset fields that a local value cannot supply, zoneId
            // is attached to the same clock time rather than converting it.
            return try {
                dateTime.format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
            } catch (e: UnsupportedTemporalTypeException) {
                dateTime.atZone(ZoneId.of(zoneId))
                    .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
            }
        } catch (e: DateTimeParseException) {
            // do nothing
        }
        try {
            val date = oldFormat?.let {
                DateTimeFormatter.ofPattern(it)
                    .withLocale(formatLocale)
            }
                ?.let { LocalDate.parse(this, it) }
                ?: LocalDate.parse(this)
            // If newFormat needs time fields, date-only input is placed at midnight. This is done
            // first in zoneId and, if that throws, as a local date-time with no zone.
            return try {
                date.format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
            } catch (e: UnsupportedTemporalTypeException) {
                try {
                    date.atStartOfDay(ZoneId.of(zoneId))
                        .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
                } catch (e: Throwable) {
                    date.atStartOfDay()
                        .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
                }
            }
        } catch (e: DateTimeParseException) {
            throw NautilusDateTimeParseException(e)
        }
    }

    override fun String.getEpochMilli(format: String, formatLocale: Locale): Long {
        return try {
            val dateTime = DateTimeFormatter.ofPattern(format)
                .withLocale(formatLocale)
                ?.let { ZonedDateTime.parse(this, it) }
                ?: ZonedDateTime.parse(this)
            dateTime.toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            0
        }
    }

    override fun String.getEpochMilliFromLocalDateTime(format: String, formatLocale: Locale): Long {
        return try {
            val dateTime = DateTimeFormatter.ofPattern(format)
                .withLocale(formatLocale)
                ?.let { LocalDateTime.parse(this, it) }
                ?: LocalDateTime.parse(this)
            // The local time is read as Asia/Tokyo wall-clock time whatever the device zone. A
            // parse failure gives 0.
            dateTime.atZone(ZoneId.of("Asia/Tokyo")).toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            0
        }
    }

    /**
     * Formats the epoch millis as seen in zoneId, and returns null only on DateTimeParseException.
     */
    override fun Long.getDateTimeString(
        format: String,
        formatLocale: Locale,
        zoneId: String
    ): String? {
        return try {
            val dateTime = Instant.ofEpochMilli(this).atZone(ZoneId.of(zoneId))
            DateTimeFormatter.ofPattern(format).withLocale(formatLocale)?.format(dateTime)
        } catch (e: DateTimeParseException) {
            null
        }
    }

}
