package com.seldedex.ma2.core.datetime

import android.app.Application

import java.util.Locale

/**
 * The String and Long functions here are member extensions, callable only where a DatetimeUtil is
 * in scope as a receiver. That is why DatetimeProvider wraps each call in with(util).
 */
interface DatetimeUtil {

      /**
       * XXX prints the offset with a colon, such as +09:00, and prints Z for a zero offset.
       * Seconds have no fraction. DatetimeProvider re-exports this pattern under the same name.
       */
      companion object {
            /**
             * ISO_8601の書式文字列
             */
            const val PATTERN_ISO_8601_JSR310 = "yyyy-MM-dd'T'HH:mm:ssXXX"
      }

      /**
       * datetimeUtilを初期化する
       *
       */
      fun initialize(application: Application)

      /**
       * 現在日付/時刻をISO_8601の文字列で取得する
       *
       * @return DateTimeFormatterで指定する現在日時の文字列
       */
      fun now(): String

      /**
       * 現在日付/時刻をナノ秒とタイムゾーンつきのISO_8601の書式文字列で取得する
       *
       * @return DateTimeFormatterで指定する現在日時の文字列
       */
      fun nowWithNanoSecond(): String

      /**
       * 現在の日付/時刻をEpochMilliで取得する
       *
       * @return EpochMilliの現在日時
       */
      fun nowEpochMilli(): Long

      /**
       * 日付/日時の指定された項目を上書きする
       *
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
      ): String

      /**
       * 対象日が現在実日時よりも後の日時かを取得する
       *
       * @param target 比較先日付
       * @param hour 指定時間
       * @return 指定がない場合は現在日時より後の場合trueを返す、ある場合は曜日が同じかつ現在日時より後の場合trueを返す
       */
      @Throws(NautilusDateTimeParseException::class)
      fun isAfterNow(target: String, hour: Int? = null): Boolean

      /**
       * 実日時が他の日時より後の場合trueを返す
       *
       * @receiver 実日時
       * @param other 比較先日時
       * @return 実日時が他のより後の場合trueを返す
       */
      @Throws(NautilusDateTimeParseException::class)
      fun String.isAfter(other: String): Boolean

      /**
       * 実日時が他の日時より前の場合trueを返す
       *
       * @receiver 実日時
       * @param other 比較先日時
       * @return 実日時が他のより前の場合trueを返す
       */
      @Throws(NautilusDateTimeParseException::class)
      fun String.isBefore(other: String): Boolean

      /**
       * 実日時が他の日時と同じな場合trueを返す
       *
       * @receiver 実日時
       * @param other 比較先日時
       * @return 実日時が他の同じ場合trueを返す
       */
      @Throws(NautilusDateTimeParseException::class)
      fun String.isEqual(other: String): Boolean

      /**
       * 日付/時刻の文字列をnewFormatの書式に変換する
       *
       * @receiver 変換する日付/日時の文字列
       * @param oldFormat 変更前の日付/日時の文字列の書式
       * @param newFormat 変更後の日付/日時の文字列の書式
       * @param formatLocale フォーマットに使用するロケール
       * @param zoneId  参照するタイムゾーン
       * @return newFormatの書式で出力されたもの
       */
      @Throws(NautilusDateTimeParseException::class)
      fun String.changeFormat(
            oldFormat: String? = null,
            newFormat: String,
            formatLocale: Locale,
            zoneId: String
      ): String

      /**
       * DateTimeFormatterのformat形式に基づいて日付/時刻からEpochMilliに変換する
       * @receiver 変換する日付/日時の文字列
       * @param format 変換前の日付/日時の文字列の書式
       * @param formatLocale フォーマットに使用するロケール
       * @return 変換後のEpochMilliの日付/日時
       */
      fun String.getEpochMilli(
            format: String,
            formatLocale: Locale
      ): Long

      /**
       * DateTimeFormatterのformat形式に基づいて日付/時刻（タイムゾーンが不明の場合）からEpochMilliに変換する
       * @receiver 変換する日付/日時の文字列
       * @param format 変換前の日付/日時の文字列の書式
       * @param formatLocale フォーマットに使用するロケール
       * @return 変換後のEpochMilliの日付/日時
       */
      fun String.getEpochMilliFromLocalDateTime(
            format: String,
            formatLocale: Locale
      ): Long

      /**
       * EpochMIlliの日付/時刻をDateTimeFormatterのformat形式の形式文字列に変換する
       * @receiver 変換する日付/日時のEpochMilli形式
       * @param format 変換形式の日付/日時の文字列の書式
       * @param formatLocale フォーマットに使用するロケール
       * @param zoneId フォーマットに使用するタイムゾーン
       * @return 変換後のformat書式の日付/日時
       */
      fun Long.getDateTimeString(
            format: String,
            formatLocale: Locale,
            zoneId: String
      ): String?
}
