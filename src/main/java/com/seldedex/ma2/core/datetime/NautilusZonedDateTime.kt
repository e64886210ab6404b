package com.seldedex.ma2.core.datetime

/**
 * ゾーンオフセット付き ISO 8601 の日時（例: 2021-04-01T10:00:00+09:00）
 * @property dateTimeString 日時文字列
 * @throws NautilusDateTimeParseException 日時として解析できない場合
 */
class NautilusZonedDateTime @Throws(NautilusDateTimeParseException::class) constructor(
    val dateTimeString: String
) {
    init {
        // 設定された DatetimeUtil で解析できることを確かめる
        with(DatetimeProvider) { dateTimeString.isEqual(dateTimeString) }
    }

    /**
     * Returns the text exactly as given, not a normalised form.
     */
    override fun toString(): String = dateTimeString
}
