/*
 * Serves configuration values read from a config file that belongs to a module, and never writes
 * them anywhere. The constructor loads the file once and keeps its version and entries, along with
 * the app's name and shop account id. Reads come from that in-memory list: loadAllValues converts
 * every entry, and getValue looks one up by name. The store, update and remove methods only log at
 * debug level, and storeAllValues returns false.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.config.ConfigFetchStatus
import com.seldedex.ma2.config.NautilusConfigValue
import com.seldedex.ma2.config.internal.LocalConfigFileLoader
import com.seldedex.ma2.config.internal.LocalConfigFileValue
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import timber.log.Timber

internal class LocalConfigValueRepository constructor(
    app: NautilusApp,
    module: NautilusModule
) : ConfigValueRepository {

    override val configVersion: Int
    override val appName: String
    override val shopAccountAppId: Int
    /**
     * Entries parsed from the file; fixed after construction, so every read sees the same data.
     */
    private val values: List<LocalConfigFileValue>

    init {
        val loader = LocalConfigFileLoader(NautilusApp.applicationContext)
        (module.configFileName ?: throw IllegalArgumentException()).apply {
            if (LogLevel.Debug.canLogging(Plank.logLevel)) {
                Timber.d("Load config: ${module.javaClass.simpleName}")
            }
            val configFile = loader.loadFromFile(this)
            // When the loader returns null, the version falls back to invalidConfigVersion and
            // values becomes an empty list, so reads then return nothing.
            configVersion = configFile?.configVersion
                ?: ConfigValueRepository.Const.invalidConfigVersion
            appName = app.nautilusAppInfo.appName
            shopAccountAppId = app.shopAccountAppId
            values = configFile?.values ?: emptyList()
        }
    }

    override suspend fun loadAllValues(): List<NautilusConfigValue> {
        // if any invalid value exists, return empty list.
        if (!values.any { !it.isValidValue }) {
            // An empty list makes any() false, so this branch maps nothing and returns an empty
            // list; with three entries of which one is invalid, the result is empty rather than
            // two values.
            return values.map { configFileValue ->
                NautilusConfigValue(
                    name = configFileValue.configValueName,
                    booleanValue = configFileValue.booleanValue,
                    integerValue = configFileValue.integerValue,
                    doubleValue = configFileValue.doubleValue,
                    stringValue = configFileValue.stringValue,
                    booleanArrayValue = configFileValue.booleanArrayValue,
                    integerArrayValue = configFileValue.integerArrayValue,
                    doubleArrayValue = configFileValue.doubleArrayValue,
                    stringArrayValue = configFileValue.stringArrayValue
                )
            }
        } else {
            return emptyList()
        }
    }

    /**
     * The argument is ignored, and false tells callers nothing was stored.
     */
    override suspend fun storeAllValues(values: List<NautilusConfigValue>): Boolean {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("LocalConfigValueRepository cannot store config values.")
        }
        return false
    }

    override suspend fun updateConfigVersion(newConfigVersion: Int) {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("LocalConfigValueRepository cannot update config version.")
        }
    }

    override suspend fun updateConfigStatus(newConfigStatus: ConfigFetchStatus) {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("LocalConfigValueRepository cannot update config status.")
        }
    }

    override suspend fun getValue(keyName: String): NautilusConfigValue? {
        // With duplicate names the first entry wins; an unknown name gives null. This lookup skips
        // the validity check used by loadAllValues.
        val configFileValue = values.firstOrNull { it.configValueName == keyName } ?: return null
        return NautilusConfigValue(
            name = configFileValue.configValueName,
            booleanValue = configFileValue.booleanValue,
            integerValue = configFileValue.integerValue,
            doubleValue = configFileValue.doubleValue,
            stringValue = configFileValue.stringValue,
            booleanArrayValue = configFileValue.booleanArrayValue,
            integerArrayValue = configFileValue.integerArrayValue,
            doubleArrayValue = configFileValue.doubleArrayValue,
            stringArrayValue = configFileValue.stringArrayValue
        )
    }

    /**
     * Does not clear values, so later reads still return the loaded entries.
     */
    override fun removeAllValues() {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("LocalConfigValueRepository cannot remove config values.")
        }
    }
}
