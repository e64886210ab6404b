/*
 * Implements DatetimeUtil with java.time. It reads the system clock for the current time, compares
 * or rewrites ISO-8601 date-time strings that carry a zone offset, converts strings between
 * formats, locales and zones, and converts between strings and epoch milliseconds. The object
 * holds no state, and each method parses its input again. Parse failures are rethrown as
 * NautilusDateTimeParseException, except in the two epoch-milli readers, which return 0, and in
 * getDateTimeString, which returns null. initialize does nothing, so the other methods do not
 * depend on it.
 */
package com.seldedex.ma2.core.datetime

import android.app.Application
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

internal object DatetimeUtilImplJava8 : DatetimeUtil {

    /**
     * 現在日時文字列（ゾーンオフセット付き）を返却します。
     * @return ISO8601形式（桁丸めは端数切り捨て）の Zoneオフセットの付いた現在日時文字列
     */
    override fun now(): String {
        // The pattern has no fraction field, so the sub-second part is cut off: 12:34:56.789
        // prints as 12:34:56. XXX prints the offset as +09:00, or as Z when the offset is zero.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        val now = ZonedDateTime.now()
        return formatter.format(now)
    }

    /**
     * 現在日時文字列（秒未満の端数付き/ゾーンオフセット付き）を返却します。
     * @return ISO8601形式の Zoneオフセットの付いた現在日時文字列
     */
    override fun nowWithNanoSecond(): String {
        // ISO_OFFSET_DATE_TIME prints only as many fraction digits as needed and omits the
        // fraction when the nano value is zero.
        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        val now = ZonedDateTime.now()
        return formatter.format(now)
    }

    /**
     * 現在のエポックミリ秒を返却します。
     * @return 現在のエポックミリ秒
     */
    override fun nowEpochMilli(): Long {
        val now = ZonedDateTime.now()
        // The epoch value is the same in every zone, so the default zone that now() uses does not
        // affect the result.
        return now.toInstant().toEpochMilli()
    }

    /**
     * ISO8601形式の Zoneオフセットの付いた日時文字列を受け取り、
     * 指定されている各種日時を置き換えた日時文字列を返します。
     * @receiver 対象日時文字列
     * @param year 置き換える年
     * @param month 置き換える月
     * @param dayOfMonth 置き換える日（普段通りの1始まり）
     * @param hour 置き換える時
     * @param minute 置き換える分
     * @param second 置き換える秒
     * @param nanoSecond 置き換えるナノ秒
     * @return ISO8601形式の Zoneオフセットの付いた日時文字列
     * @throws NautilusDateTimeParseException
     */
    @Throws(NautilusDateTimeParseException::class)
    override fun String.modifyDatetime(
            year:Int?,
            month:Int?,
            dayOfMonth:Int?,
            hour:Int?,
            minute:Int?,
            second:Int?,
            nanoSecond:Int?
    ): String {
        try {
            // The default parser accepts an offset and an optional [region] suffix. A string
            // without an offset fails here and is rethrown as NautilusDateTimeParseException.
            var time = ZonedDateTime.parse(this)
            // Fields are replaced from largest to smallest. withMonth clamps the day to the
            // month's length (day 31 with month 2 becomes 28 or 29). An out-of-range value throws
            // DateTimeException, which this catch does not wrap.
            year?.let{time = time.withYear(year) ?: time}
            month?.let{time = time.withMonth(month) ?: time}
            dayOfMonth?.let{time = time.withDayOfMonth(dayOfMonth) ?: time}
            // The hour is added to midnight rather than set, so values above 23 roll forward: hour
            // 25 gives 01:xx on the next day. Across a DST change the added hours count real
            // elapsed time.
            hour?.let{time = time.withHour(0).plusHours(it.toLong()) ?: time}
            minute?.let{time = time.withMinute(minute) ?: time}
            second?.let{time = time.withSecond(second) ?: time}
            nanoSecond?.let{time = time.withNano(nanoSecond) ?: time}
            // The parsed offset is kept, but any region id is dropped by this formatter.
            return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(time)

        } catch (ex: java.time.format.DateTimeParseException) {
            throw NautilusDateTimeParseException(ex)
        }
    }

    /**
     * targetの日時が現在日時よりも後であるかを返却します。
     * hourが指定された場合は、targetの日付の hour時の次の正時に変換された後、現在日時と比較されます。
     * @param target 対象日時文字列（ISO8601形式の Zoneオフセットの付いた日時文字列）
     * @param hour 比較に用いる時（0以上）
     * @return targetの日時が現在日時よりも後であれば true
     * @throws NautilusDateTimeParseException
     */
    @Throws(NautilusDateTimeParseException::class)
    override fun isAfterNow(
            target: String,
            hour: Int?): Boolean {
        try {
            val nowDate = ZonedDateTime.now()
            // With an hour, the target becomes the top of the hour after that hour on the target's
            // date. Hour 9 gives 10:00:00.000, and hour 23 gives 00:00 on the next day. A negative
            // hour throws NautilusDateTimeParseException directly, without parsing.
            val targetDate = hour?.let {
                if ((0..Int.MAX_VALUE).contains(hour))
                    ZonedDateTime.parse(target).withHour(0).plusHours(hour.toLong() + 1).withMinute(0).withSecond(0).withNano(0)
                else throw NautilusDateTimeParseException("hourが範囲外")
            } ?: ZonedDateTime.parse(target)

            // The comparison is strict and by instant, so a target equal to the current time
            // returns false.
            return targetDate.isAfter(nowDate)

        } catch (ex: java.time.format.DateTimeParseException) {
            throw NautilusDateTimeParseException(ex)
        }
    }

    /**
     * 対象の日時が otherよりも未来であるか否かを返却します。
     * @receiver 対象日時文字列（ISO8601形式の Zoneオフセットの付いた日時文字列）
     * @param other 対象の日時と比較される日時文字列
     * @return 対象の日時が otherよりも未来であれば true
     * @throws NautilusDateTimeParseException
     */
    @Throws(NautilusDateTimeParseException::class)
    override fun String.isAfter(
            other: String
    ): Boolean {
        try {
            // ZonedDateTime comparisons work on instants, so 10:00+09:00 and 01:00Z count as the
            // same moment. isBefore and isEqual below behave the same way.
            return ZonedDateTime.parse(this).isAfter(ZonedDateTime.parse(other))

        } catch (ex: java.time.format.DateTimeParseException) {
            throw NautilusDateTimeParseException(ex)
        }
    }

    /**
     * 対象の日時が otherよりも過去であるか否かを返却します。
     * @receiver 対象日時文字列（ISO8601形式の Zoneオフセットの付いた日時文字列）
     * @param other 対象の日時と比較される日時文字列
     * @return 対象の日時が otherよりも過去であれば true
     * @throws NautilusDateTimeParseException
     */
    @Throws(NautilusDateTimeParseException::class)
    override fun String.isBefore(
            other: String) : Boolean
    {
        try {
            return ZonedDateTime.parse(this).isBefore(ZonedDateTime.parse(other))

        } catch (ex: java.time.format.DateTimeParseException) {
            throw NautilusDateTimeParseException(ex)
        }
    }

    /**
     * 対象の日時が otherと等しいか否かを返却します。
     * @receiver 対象日時文字列（ISO8601形式の Zoneオフセットの付いた日時文字列）
     * @param other 対象の日時と比較される日時文字列
     * @return 対象の日時が otherと等しければ true
     * @throws NautilusDateTimeParseException
     */
    @Throws(NautilusDateTimeParseException::class)
    override fun String.isEqual(
            other: String
    ): Boolean {
        try {
            return ZonedDateTime.parse(this).isEqual(ZonedDateTime.parse(other))
        } catch (ex: java.time.format.DateTimeParseException) {
            throw NautilusDateTimeParseException(ex)
        }
    }

    /**
     * 対象の日時文字列を所望のフォーマット＆ロケールの文字列に変換して返却します。
     * @receiver 変換対象の日時文字列
     * @param oldFormat 変換前のフォーマット（既知の場合にしか指定できません）
     * @param newFormat 変換後のフォーマット
     * @param formatLocale フォーマットされた文字列（例:月表記示唆文字列としてMMMM等を指定しているような場合）のロケール
     * @param zoneId 変換後のタイムゾーンID
     * @return newFormatで変換された日時文字列
     * @throws NautilusDateTimeParseException
     */
    @Throws(NautilusDateTimeParseException::class)
    override fun String.changeFormat(
            oldFormat: String?,
            newFormat: String,
            formatLocale: Locale,
            zoneId: String
    ): String {
        // Three parses are tried in order: zoned date-time, then local date-time, then date only.
        // Each failure falls through to the next catch, and only the last one throws
        // NautilusDateTimeParseException. A null oldFormat uses the ISO default for each type.
        try {
            // Zoneオフセットが付いている場合
            val time = oldFormat?.let { DateTimeFormatter.ofPattern(it) }
                    ?.withLocale(formatLocale)
                    ?.let {ZonedDateTime.parse(this, it)}
                    ?: ZonedDateTime.parse(this)
            // The instant is kept while the zone changes: 10:00+09:00 converted to UTC prints as
            // 01:00.
            return time.withZoneSameInstant(ZoneId.of(zoneId))
                    .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))

        } catch (ex: java.time.format.DateTimeParseException) {
            try {
                // 日時にZone表記が入っていない場合
                val time = oldFormat?.let { DateTimeFormatter.ofPattern(it) }
                        ?.withLocale(formatLocale)
                        ?.let {LocalDateTime.parse(this, it)}
                        ?: LocalDateTime.parse(this)

                return try {
                    // A LocalDateTime has no zone, so a newFormat with zone letters throws
                    // UnsupportedTemporalTypeException. The fallback attaches zoneId without
                    // shifting the clock time, unlike the zoned path.
                    time.format(DateTimeFormatter.ofPattern(newFormat, formatLocale))

                } catch(ex: java.time.temporal.UnsupportedTemporalTypeException) {
                    // newFormatがZone表記を要求する場合は zoneIdのタイムゾーンを付けてフォーマットする
                    time.atZone(ZoneId.of(zoneId))
                            .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
                }

            } catch (ex: java.time.format.DateTimeParseException) {
                try {
                    // 日付だけの場合
                    val date = oldFormat?.let { DateTimeFormatter.ofPattern(it)?.withLocale(formatLocale)?.let { LocalDate.parse(this, it) } }
                            ?: LocalDate.parse(this)
                    return try{
                        date.format(DateTimeFormatter.ofPattern(newFormat, formatLocale))

                    } catch(ex: java.time.temporal.UnsupportedTemporalTypeException) {
                        // newFormatが時刻やZone表記を要求する場合は、その日の開始時刻としてフォーマットする
                        try{
                            // A date-only value is formatted as midnight in zoneId. If that still
                            // fails for any reason, it is formatted as midnight with no zone.
                            date.atStartOfDay(ZoneId.of(zoneId))
                                    .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))

                        } catch(ex: Throwable) {
                            // Zone付きで変換できない場合はZone無しで変換する
                            date.atStartOfDay()
                                    .format(DateTimeFormatter.ofPattern(newFormat, formatLocale))
                        }
                    }

                } catch (ex: java.time.format.DateTimeParseException) {
                    // いずれの形式でもパースできない場合
                    throw NautilusDateTimeParseException(ex)
                }
            }
        }
    }

    /**
     * 指定されたformat, datetimeの日時から算出された EpochMilliを返却します。
     * @receiver 対象日時文字列
     * @param format 対象日時文字列のフォーマット
     * @param formatLocale 対象日時文字列のロケール
     * @return 算出された EpochMilli（パースできない場合は 0）
     */
    override fun String.getEpochMilli(format: String, formatLocale: Locale): Long {
        return try {
            DateTimeFormatter.ofPattern(format)?.withLocale(formatLocale)?.let {
                // The format must yield a zone or offset for ZonedDateTime.parse to succeed;
                // otherwise the parse fails and 0 is returned. This makes 0 ambiguous with the
                // epoch itself.
                ZonedDateTime.parse(this, it)?.toInstant()?.toEpochMilli()
            } ?: ZonedDateTime.parse(this).toInstant()?.toEpochMilli() ?: 0L
        } catch (ex: java.time.format.DateTimeParseException) {
            0L
        }
    }

    /**
     * 指定されたformat, datetimeの日時から算出された EpochMilliを返却します。(ZoneIdとしてAsia/Tokyoで計算)
     * @receiver 対象日時文字列
     * @param format 対象日時文字列のフォーマット
     * @param formatLocale 対象日時文字列のロケール
     * @return 算出された EpochMilli（パースできない場合は 0）
     */
    override fun String.getEpochMilliFromLocalDateTime(format: String, formatLocale: Locale): Long {
        return try {
            DateTimeFormatter.ofPattern(format)?.withLocale(formatLocale)?.let {
                // The wall-clock time is read as Asia/Tokyo (+09:00), so 00:00 maps to the epoch
                // millis of 15:00 UTC on the previous day.
                LocalDateTime.parse(this, it)
                    ?.atZone(ZoneId.of("Asia/Tokyo"))?.toInstant()?.toEpochMilli()
            } ?: LocalDateTime.parse(this)?.atZone(ZoneId.of("Asia/Tokyo"))?.toInstant()?.toEpochMilli() ?: 0L
        } catch (ex: java.time.format.DateTimeParseException) {
            0L
        }
    }

    /**
     *  epochMilliから取得した日付,時間を指定のformatで出力する
     * @receiver 取得対象のepochmillisecond
     * @param format 変換後のフォーマット
     * @param formatLocale フォーマットされた文字列（例:月表記示唆文字列としてMMMM等を指定しているような場合）のロケール
     * @param zoneId 指定のタイムゾーンID
     * @return epochMilli から取得した日付,時間の文字列
     */
    override fun Long.getDateTimeString(format: String, formatLocale: Locale, zoneId: String): String? {
        return try {
            // The instant is moved into zoneId before formatting, so the fields shown are local to
            // that zone, and zone letters in format print that zone.
            Instant.ofEpochMilli(this)
                .atZone(ZoneId.of(zoneId))
                .let {
                    localDateAndDate ->
                    DateTimeFormatter.ofPattern(format)
                        ?.withLocale(formatLocale)
                        ?.format(localDateAndDate)
                }
        } catch (ex: java.time.format.DateTimeParseException) {
            null
        }
    }

    /**
     * No setup is required, so calls to the other methods never depend on this one.
     */
    override fun initialize(application: Application) {
        // 初期化処理は無い
    }
}
