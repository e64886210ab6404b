/*
 * Converts between strings and Joda-Time DateTime values, reading and printing every field in the
 * Asia/Tokyo zone. Public parse methods pass a fixed pattern to convertFromJSTString, and public
 * format methods pass one to convertToJSTString. Both helpers return null rather than throwing on
 * null, empty or unparseable input, so callers must handle a null result. Past and future checks
 * and millisecond differences round out the time helpers that TimeUtil builds on.
 */
package com.lv.imanara.core.base.util;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * 日時関連の便利クラス
 * <p/>
 * 日時の生成はJSTで生成する。
 * 日時文字列の表示もJSTで表示する。
 * 日時関連の処理はJSTで処理する前提とする。
 * ユーザーの端末のタイムゾーンは関係ない。
 */
public class MADateTimeUtil {
    /**
     * JSTのタイムゾーンを表すオブジェクト
     */
    public static final DateTimeZone DATE_TIME_ZONE_JST = DateTimeZone.forID("Asia/Tokyo");


    /**
     * JSTの現在日時
     */
    public static DateTime nowJSTDateTime() {
        // new DateTime() uses the device's default zone, and withZone keeps the same instant while
        // making its fields read in JST.
        return new DateTime().withZone(DATE_TIME_ZONE_JST);
    }

    /**
     * yyyyMMddHHmmssSSSの文字列からJSTのDateTimeを生成する
     * yyyyMMddHHmmssSSSはミリ秒まで含む文字数17桁
     *
     * @param datetimeString yyyyMMddHHmmssSSSの文字列
     * @return JSTのDateTime
     */
    public static DateTime convertFromJSTyyyyMMddHHmmssSSS(String datetimeString) {
        return convertFromJSTString(datetimeString, "yyyyMMddHHmmssSSS");
    }

    /**
     * yyyyMMddHHmmssの文字列からJSTのDateTimeを生成する
     *
     * @param datetimeString yyyyMMddHHmmssの文字列
     * @return JSTのDateTime
     */
    public static DateTime convertFromJSTyyyyMMddHHmmss(String datetimeString) {
        return convertFromJSTString(datetimeString, "yyyyMMddHHmmss");
    }

    /**
     * yyyyMMddHHmmの文字列からJSTのDateTimeを生成する
     */
    public static DateTime convertFromJSTyyyyMMddHHmm(String datetimeString) {
        return convertFromJSTString(datetimeString, "yyyyMMddHHmm");
    }

    /**
     * yyyyMMddの文字列からJSTのDateTimeを生成する
     * HHmmは00:00として変換される。
     *
     * @param datetimeString yyyyMMddの文字列
     * @return JSTのDateTime
     */
    public static DateTime convertFromJSTyyyyMMdd(String datetimeString) {
        return convertFromJSTString(datetimeString, "yyyyMMdd");
    }

    /**
     * The length check in convertFromJSTString applies here too: the pattern is 17 characters
     * including the kanji literals, so the input must be exactly 17 characters, with two-digit
     * month, day, hour and minute.
     */
    public static DateTime convertFromJSTYyyyMMddHHmm4Japanese(String datetimeString) {
        return convertFromJSTString(datetimeString, "yyyy年MM月dd日HH時mm分");
    }

    /**
     * JSTのDateTimeからyyyyMMddHHmmssSSSの文字列に変換する
     * <p/>
     * dateTimeがnullの場合はnullを返す
     * DateTimeのタイムゾーンを日本時間に変換して文字列化する。
     */
    public static String convertToJSTyyyyMMddHHmmssSSS(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmssSSS");
    }

    public static String convertToJSTyyyyMMddHHmmss(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmmss");
    }

    public static String convertToJSTyyyyMMddHHmm(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMddHHmm");
    }

    public static String convertToJSTyyyyMMdd(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyyMMdd");
    }

    public static String convertToJSTYyyyMMddHHmm4Japanese(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年MM月dd日HH時mm分");
    }

    /**
     * JSTのDateTimeからyyyy年M月d日(E) H:mmの文字列に変換する
     */
    public static String convertToJSTPresentationDateTimeString(DateTime dateTime) {
        // Month, day and hour are unpadded. The (E) part prints the short day-of-week name in the
        // device's default locale, because DateTime.toString(pattern) formats with that locale.
        return convertToJSTString(dateTime, "yyyy年M月d日(E) H:mm");
    }

    /**
     * JSTのDateTimeからyyyy年M月d日(E)の文字列に変換する
     */
    public static String convertToJSTPresentationDateString(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy年M月d日(E)");
    }

    /**
     * JSTのDateTimeからH:mmに変換する
     */
    public static String convertToJSTPresentationTimeString(DateTime dateTime) {
        // H is unpadded, so nine o'clock prints as 9:05 while one in the afternoon prints as
        // 13:05.
        return convertToJSTString(dateTime, "H:mm");
    }

    /**
     * ISO8601形式(例:"2011-05-26T17:56:59Z")の文字列に変換する
     * <p/>
     * dateTimeがnullの場合はnullを返す
     */
    public static String convertToISODateTimeFormatString(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        // Unlike the other formatters, this prints in the DateTime's own zone rather than
        // converting to JST. A JST value therefore ends in +09:00, and a UTC value ends in Z.
        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }

    /**
     * 与えたDateTimeが過去の日時であるか判定する
     * <p/>
     * 無効なDateTimeや、過去でないとfalse
     *
     * @return 過去の日時であればtrue
     */
    public static boolean isPastDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return false;
        }
        // Compares instants, so the zone attached to dateTime does not affect the result.
        return dateTime.isBeforeNow();
    }

    /**
     * 与えたDateTimeが未来の日時であるか判定する
     * <p/>
     * 無効なDateTimeや、未来でないとfalse
     *
     * @return 未来の日時であればtrue
     */
    public static boolean isFutureDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return false;
        }
        return dateTime.isAfterNow();
    }

    /**
     * 二つの日時間の差分(ミリ秒)を求める
     * 大小関係に依存せず、単純に差分を計算するので、ベースと比較対象の大小関係を知りたいなら、
     * isAfter()とisBefore()で判定すること。
     *
     * @return ベースと比較対象間のミリ秒差分
     */
    public static long getDurationMillis(
            DateTime baseDateTime, DateTime targetDateTime) {
        // The result is target minus base, negative when the target is earlier. Joda treats a null
        // instant as the current time, so a null target yields roughly minus the time since base.
        return new Duration(baseDateTime, targetDateTime).getMillis();
    }

    /**
     * 日時文字列とフォーマットから、JSTのDateTimeを生成する
     * datetimeStringとformatは必ず揃えること。
     * formatの文字数よりも、datetimeStringの文字数が少ない時も、DateTimeの生成に失敗してnullが返却される。
     * strictな制約として扱うこと。
     *
     * @param datetimeString 日時文字列
     * @param format         日時文字列のフォーマット
     * @return 生成できた場合はJSTのDateTime, 生成に失敗した場合はnull
     */
    private static DateTime convertFromJSTString(String datetimeString, String format) {
        if (TextUtils.isEmpty(datetimeString)) {
            return null;
        }
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        // 日時文字列とフォーマットの長さが合わなければnull
        if (format.length() != datetimeString.length()) {
            return null;
        }
        DateTime dateTime;
        try {
            // withZone makes the parser read the fields as JST wall-clock time, independent of the
            // device zone.
            DateTimeFormatter formatter
                    = DateTimeFormat.forPattern(format)
                    .withZone(DATE_TIME_ZONE_JST);
            dateTime = DateTime.parse(datetimeString, formatter);
        } catch (Throwable e) {
            dateTime = null;
        }
        return dateTime;
    }

    /**
     * 日付フォーマットに従ってJSTの日付文字列に変換する
     */
    private static String convertToJSTString(
            DateTime dateTime, String format) {
        if (dateTime == null) {
            return null;
        }
        if (format == null) {
            return null;
        }
        String datetimeString;
        try {
            // toDateTime converts the instant to JST before printing, so a value at 00:00 UTC
            // prints as 09:00 of the same day.
            datetimeString =
                    dateTime.toDateTime(DATE_TIME_ZONE_JST)
                            .toString(format);
        } catch (Throwable e) {
            datetimeString = null;
        }
        return datetimeString;
    }

    /**
     * No length check here. The trailing 'Z' is matched only as literal text, so the fields are
     * read as JST wall-clock time, and "T12:00:00.000Z" becomes 12:00 JST. Input that fails to
     * parse, or that is empty, gives null.
     */
    public static DateTime convertFromJSTyyyyMMddTHHmmssSSSZ(String datetimeString) {
        if (TextUtils.isEmpty(datetimeString)) {
            return null;
        }
        DateTime dateTime;
        try {
            DateTimeFormatter formatter
                    = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(DATE_TIME_ZONE_JST);
            dateTime = DateTime.parse(datetimeString, formatter);
        } catch (Throwable e) {
            dateTime = null;
        }
        return dateTime;
    }

    public static String convertToJSTyyyyMMddWithSlash(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd");
    }

    /**
     * HH in the pattern prints zero-padded 24-hour hours, for example 13:05:09.
     */
    public static String convertToJSTyyyyMMddhhmmssWithSlash(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd HH:mm:ss");
    }

    public static String convertToJSTyyyyMMddhhmmWithSlash(DateTime dateTime) {
        return convertToJSTString(dateTime, "yyyy/MM/dd HH:mm");
    }
}
