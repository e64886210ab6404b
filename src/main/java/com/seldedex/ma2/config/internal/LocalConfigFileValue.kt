/*
 * Describes one entry of a local config file: a name, nullable slots for each supported type, and
 * a validity flag.
 */
package com.seldedex.ma2.config.internal

/**
 * コンフィグファイルのひとつの値
 */
internal interface LocalConfigFileValue {
    /**
     * Unlike NautilusConfigValue, there is no long slot, so an entry exposed through this
     * interface cannot carry a long.
     */
    val configValueName: String
    val booleanValue: Boolean?
    val integerValue: Int?
    val doubleValue: Double?
    val stringValue: String?
    val booleanArrayValue: List<Boolean>?
    val integerArrayValue: List<Int>?
    val doubleArrayValue: List<Double>?
    val stringArrayValue: List<String>?

    /** 名前と、いずれかの値を持つか */
    val isValidValue: Boolean
}
