/*
 * Holds one entry of a version-1 config file: a name plus an optional slot for each supported
 * value type, bound from snake_case JSON keys. isValidValue accepts an entry only if the name is
 * non-blank and at least one slot is present. The first non-null slot ends the check, so an entry
 * with several slots set also passes.
 */
package com.seldedex.ma2.config.internal

import com.squareup.moshi.Json

internal data class LocalConfigFileValue_Version01(
    @Json(name="config_value_name")
    override val configValueName: String,

    @Json(name="boolean_value")
    override val booleanValue: Boolean?,

    @Json(name="integer_value")
    override val integerValue: Int?,

    @Json(name="double_value")
    override val doubleValue: Double?,

    @Json(name="string_value")
    override val stringValue: String?,

    @Json(name="boolean_array_value")
    override val booleanArrayValue: List<Boolean>?,

    @Json(name="integer_array_value")
    override val integerArrayValue: List<Int>?,

    @Json(name="double_array_value")
    override val doubleArrayValue: List<Double>?,

    @Json(name="string_array_value")
    override val stringArrayValue: List<String>?
) : LocalConfigFileValue {
    override val isValidValue: Boolean
        get() {
            // A blank name is empty or whitespace-only, such as "  ". It fails before any value
            // slot is looked at.
            if (configValueName.isBlank()) return false
            if (booleanValue != null) return true
            if (integerValue != null) return true
            if (doubleValue != null) return true
            if (stringValue != null) return true
            if (booleanArrayValue != null) return true
            if (integerArrayValue != null) return true
            if (doubleArrayValue != null) return true
            if (stringArrayValue != null) return true
            // This is reached only when all eight value slots are null, as in
            // {"config_value_name":"x"}.
            return false
        }
}
