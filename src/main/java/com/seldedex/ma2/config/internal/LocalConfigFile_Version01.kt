/*
 * Gives the top-level shape of a schema-version-1 config file, which the loader binds with Moshi
 * when schema_version is 1.
 */
package com.seldedex.ma2.config.internal

import com.squareup.moshi.Json

/**
 * The definition class of the configuration file.
 * @see [LocalConfigFile]
 */
internal data class LocalConfigFile_Version01(
    @Json(name="schema_version")
    override val schemaVersion: Int,

    @Json(name="config_version")
    override val configVersion: Int,

    @Json(name="app_name")
    val appName: String,

    @Json(name="shop_account_app_id")
    val shopAccountAppId: Int,

    @Json(name="config_values")
    val configValues: List<LocalConfigFileValue_Version01>
) : LocalConfigFile {
    /**
     * Exposes the version-specific entries through the interface type. configValues is returned as
     * is, so entries whose isValidValue is false are still included.
     */
    override val values: List<LocalConfigFileValue>
        get() {
            return configValues
        }
}
