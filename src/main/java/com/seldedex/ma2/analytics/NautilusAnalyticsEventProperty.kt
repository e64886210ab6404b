package com.seldedex.ma2.analytics

/**
 * Analytics イベントに付加するプロパティ
 * @property eventPropertyName プロパティ名（Analytics サーバーにはこの名前で送る）
 * @property eventPropertyValue 値。null の場合は送らない
 */
open class NautilusAnalyticsEventProperty(
    val eventPropertyName: String,
    val eventPropertyValue: Any?
)
