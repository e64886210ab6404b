/*
 * Wraps a date or datetime parse failure as either a message or an underlying cause; no
 * constructor takes both.
 */
package com.seldedex.ma2.core.datetime

/**
 * 日付/日時の文字列を解析できなかった場合の例外（java.time / threetenbp の例外を包む）
 */
class NautilusDateTimeParseException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
