package com.seldedex.ma2.core.datetime

import android.app.Application

import java.util.Locale

/**
 * DatetimeUtilを経由する日付/日時に関するAPIの呼び出し
 */
object DatetimeProvider {

    /**
     * ISO_8601の書式文字列
     */
    const val PATTERN_ISO_8601_JSR310 = DatetimeUtil.PATTERN_ISO_8601_JSR310

    /**
     * Set only by initialize. Any other call before initialize throws
     * UninitializedPropertyAccessException. The object is a singleton, so a later initialize
     * replaces the implementation for every caller.
     */
    private lateinit var util : DatetimeUtil

    /**
     * DatetimeUtilの初期化
     *
     * @param application DatetimeUtilに渡すApplicationクラスインスタンス
     * @param datetimeUtil 日付/日時に関するAPIの実装クラス
     */
    fun initialize(application: Application, datetimeUtil: DatetimeUtil) {
        // Initialized before it is stored, so util never holds an implementation whose initialize
        // has not run. If initialize throws, util keeps its earlier value, or stays unset.
        datetimeUtil.initialize(application)
        util = datetimeUtil
    }

    /**
     * datetimeUtilのnowを呼び出す
     * @return DateTimeFormatterで指定する日付/日時の文字列
     */
    fun now(): String = util.now()

    /**
     * datetimeUtilのnowWithNanoSecondを呼び出す
     * @return DateTimeFormatterで指定する日付/日時の文字列
     */
    fun nowWithNanoSecond(): String = util.nowWithNanoSecond()

    /**
     * datetimeUtilのnowEpochMilliを呼び出す
     * @return EpochMilliの日付/日時
     */
    fun nowEpochMilli(): Long = util.nowEpochMilli()

    /**
     * datetimeUtilのmodifyDatetimeを呼び出す
     * @receiver 変更対象の日付/日時
     * @param year 上書き対象の年
     * @param month 上書き対象の月
     * @param dayOfMonth 上書き対象の月の日
     * @param hour 上書き対象の時間
     * @param minute 上書き対象の分
     * @param second 上書き対象の秒
     * @param nanoSecond 上書き対象のナノ秒
     * @return 変更した日付/日時
     */
    @Throws(NautilusDateTimeParseException::class)
    fun String.modifyDatetime(
        year: Int? = null,
        month: Int? = null,
        dayOfMonth: Int? = null,
        hour: Int? = null,
        minute: Int? = null,
        second: Int? = null,
        nanoSecond: Int? = null
    ): String = with(util) {
        // Inside with(util), util is the innermost implicit receiver, so this resolves to the
        // DatetimeUtil member extension rather than back to this function. Dropping the with block
        // or the receiver label would make it call itself.
        this@modifyDatetime.modifyDatetime(year, month, dayOfMonth, hour, minute, second, nanoSecond)
    }

    /**
     * 日時文字列の指定された項目を上書きする（画面部品から呼ぶ形）
     * @param datetimeString 変更対象の日付/日時
     * @param day 上書き対象の月の日
     * @param millisecond 上書き対象のミリ秒
     */
    @JvmName("modifyDatetimeOf")
    @Throws(NautilusDateTimeParseException::class)
    fun modifyDatetime(
        datetimeString: String,
        year: Int? = null,
        month: Int? = null,
        day: Int? = null,
        hour: Int? = null,
        minute: Int? = null,
        second: Int? = null,
        millisecond: Int? = null
    ): String = datetimeString.modifyDatetime(year, month, day, hour, minute, second, millisecond?.times(1_000_000))

    /**
     * 日時文字列を newFormat の書式に変換する（画面部品から呼ぶ形）
     */
    @Throws(NautilusDateTimeParseException::class)
    fun changeFormat(datetimeString: String, newFormat: String): String =
        datetimeString.changeFormat(newFormat = newFormat)

    /**
     * datetimeUtilのisAfterNowを呼び出す
     * @param target 比較先日付
     * @param hour 指定時間
     * @return 指定がない場合は現在日時より後の場合trueを返す、ある場合は曜日が同じかつ現在日時より後の場合trueを返す
     */
    @Throws(NautilusDateTimeParseException::class)
    fun isAfterNow(target: String, hour: Int? = null): Boolean = util.isAfterNow(target, hour)

    /**
     * datetimeUtilのisAfterを呼び出す
     * @receiver 実日時
     * @param other 比較先日時
     * @return 実日時が他のより後の場合trueを返す
     */
    @Throws(NautilusDateTimeParseException::class)
    fun String.isAfter(other: String): Boolean = with(util) { this@isAfter.isAfter(other) }

    /**
     * datetimeUtilのisBeforeを呼び出す
     * @receiver 実日時
     * @param other 比較先日時
     * @return 実日時が他のより前の場合trueを返す
     */
    @Throws(NautilusDateTimeParseException::class)
    fun String.isBefore(other: String): Boolean = with(util) { this@isBefore.isBefore(other) }

    /**
     * datetimeUtilのisEqualを呼び出す
     * @receiver 実日時
     * @param other 比較先日時
     * @return 実日時が他の同じ場合trueを返す
     */
    @Throws(NautilusDateTimeParseException::class)
    fun String.isEqual(other: String): Boolean = with(util) { this@isEqual.isEqual(other) }

    /**
     * datetimeUtilのchangeFormatを呼び出す
     * @receiver 変更対象の日付/日時
     * @param oldFormat 変更前の日付/日時の文字列の書式
     * @param newFormat 変更後の日付/日時の文字列の書式
     * @param formatLocale フォーマットに使用するロケール：指定されない場合はJapan
     * @param zoneId 参照するタイムゾーン：指定されない場合はtokyo
     * @return newFormatの書式で出力されたもの
     */
    @Throws(NautilusDateTimeParseException::class)
    fun String.changeFormat(
        oldFormat: String? = null,
        newFormat: String,
        formatLocale: Locale = Locale.JAPAN,
        zoneId: String = "Asia/Tokyo"
    ): String = with(util) {
        // DatetimeUtil declares no defaults for formatLocale and zoneId, so JAPAN and Asia/Tokyo
        // are applied only here. Callers that go to util directly must pass both.
        this@changeFormat.changeFormat(oldFormat, newFormat, formatLocale, zoneId)
    }

    /**
     * datetimeUtilのgetEpochMilliを呼び出す
     * @receiver 変換する日付/日時の文字列
     * @param format 日付/日時の文字列の書式
     * @param formatLocale フォーマットに使用するロケール：指定されない場合はJapan
     * @return 変換後のEpochMilli日付/日時
     */
    fun String.getEpochMilli(
        format: String,
        formatLocale: Locale = Locale.JAPAN
    ): Long = with(util) { this@getEpochMilli.getEpochMilli(format, formatLocale) }

    /**
     * datetimeUtilのgetEpochMilliFromLocalDateTimeを呼び出す
     * @receiver 変換する日付/日時の文字列
     * @param format 日付/日時の文字列の書式
     * @param formatLocale フォーマットに使用するロケール：指定されない場合はJapan
     * @return 変換後のEpochMilli日付/日時
     */
    fun String.getEpochMilliFromLocalDateTime(
        format: String,
        formatLocale: Locale = Locale.JAPAN
    ): Long = with(util) {
        // This takes no zoneId, so the implementation alone decides which zone applies to the
        // parsed local time.
        this@getEpochMilliFromLocalDateTime.getEpochMilliFromLocalDateTime(format, formatLocale)
    }

    /**
     * datetimeUtilのgetDateTimeStringを呼び出す
     * @receiver 変換する日付/日時のEpochMilli形式
     * @param format 日付/日時の文字列の書式
     * @param formatLocale フォーマットに使用するロケール：指定されない場合はJapan
     * @param zoneId フォーマットに使用するタイムゾーン：指定されない場合はtokyo
     * @return 変換後のformat書式の日付/日時
     */
    fun Long.getDateTimeString(
        format: String,
        formatLocale: Locale = Locale.JAPAN,
        zoneId: String = "Asia/Tokyo"
    ): String? = with(util) {
        // The result is nullable as DatetimeUtil declares it, so callers must handle null.
        this@getDateTimeString.getDateTimeString(format, formatLocale, zoneId)
    }

    /**
     * NautilusZonedDateTimeのコンストラクターを呼び出す
     * @receiver NautilusZonedDateTimeの基準となる日時文字列
     */
    @Throws(NautilusDateTimeParseException::class)
    fun String.convertNautilusZonedDateTime(): NautilusZonedDateTime = NautilusZonedDateTime(this)
}
