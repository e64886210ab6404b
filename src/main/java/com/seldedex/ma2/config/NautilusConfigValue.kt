package com.seldedex.ma2.config

/**
 * ひとつのコンフィグ値。値の型に応じたいずれかの値を持つ。
 * @property name コンフィグキー
 */
data class NautilusConfigValue(
    val name: String,
    val booleanValue: Boolean? = null,
    val integerValue: Int? = null,
    val longValue: Long? = null,
    val doubleValue: Double? = null,
    val stringValue: String? = null,
    val booleanArrayValue: List<Boolean>? = null,
    val integerArrayValue: List<Int>? = null,
    val doubleArrayValue: List<Double>? = null,
    val stringArrayValue: List<String>? = null
)
