/*
 * Reads config values once, at construction, from a JSON file bundled with the app, and serves
 * them read-only through ConfigValueRepository. The init block fills configVersion and values from
 * the loader's result, and appName and shopAccountAppId from the NautilusApp. loadAllValues and
 * getValue copy the stored LocalConfigFileValue entries field by field into NautilusConfigValue
 * objects. The store, update and remove methods change nothing and only emit a debug log, and
 * storeAllValues reports false.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.config.ConfigFetchStatus
import com.seldedex.ma2.config.NautilusConfigValue
import com.seldedex.ma2.config.internal.LocalConfigFileLoader
import com.seldedex.ma2.config.internal.LocalConfigFileValue
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import timber.log.Timber

/**
 * Nautilusアプリに組み込んだローカルConfig用リポジトリ。
 * 適用アプリローカル内のファイルからのみ読み込み可能。
 */
internal class AppEmbeddedConfigValueRepository(app: NautilusApp) : ConfigValueRepository {
    override val configVersion: Int
    override val appName: String
    override val shopAccountAppId: Int

    /**
     * Set only in init and never changed afterwards, so every read sees the same file contents for
     * the life of the instance.
     */
    private val values: List<LocalConfigFileValue>

    init {
        val appLocalConfigData =
            LocalConfigFileLoader(NautilusApp.applicationContext)
                .loadFromFile("dortalor.json")
        // When the loader returns null, the version falls back to invalidConfigVersion and values
        // becomes an empty list, so loadAllValues then returns an empty list and getValue returns
        // null for every key.
        configVersion = appLocalConfigData?.configVersion ?: ConfigValueRepository.Const.invalidConfigVersion
        appName = app.nautilusAppInfo.appName
        shopAccountAppId = app.shopAccountAppId
        values = appLocalConfigData?.values ?: emptyList()
    }

    override
    suspend fun loadAllValues(): List<NautilusConfigValue> {
        // ひとつでも不正な値があれば空リストを返す
        if (values.firstOrNull { !it.isValidValue } != null) {
            return emptyList()
        }
        return values.map { value ->
            NautilusConfigValue(
                name = value.configValueName,
                booleanValue = value.booleanValue,
                integerValue = value.integerValue,
                doubleValue = value.doubleValue,
                stringValue = value.stringValue,
                booleanArrayValue = value.booleanArrayValue,
                integerArrayValue = value.integerArrayValue,
                doubleArrayValue = value.doubleArrayValue,
                stringArrayValue = value.stringArrayValue
            )
        }
    }

    /**
     * コンフィグ値をまとめてストレージに保存する.
     * AppEmbedded仕様のコンフィグは保存しないため、何もせずfalseを返す。
     *
     * @param values コンフィグ値リスト.
     */
    override suspend fun storeAllValues(values: List<NautilusConfigValue>): Boolean {
        // False tells the caller that nothing was persisted; the log is written only when
        // LogLevel.Debug.canLogging accepts the current Plank.logLevel.
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("AppEmbeddedConfigValueRepository cannot store config values.")
        }
        return false
    }

    /**
     * アプリ用のコンフィグバージョンを更新する。
     * AppEmbedded仕様のコンフィグは保存しないため、何もしない。
     */
    override suspend fun updateConfigVersion(newConfigVersion: Int) {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("AppEmbeddedConfigValueRepository cannot update config version.")
        }
    }

    /**
     * コンフィグ取得状態を更新する。
     * AppEmbedded仕様のコンフィグは読み込みのみとするため、何もしない。
     */
    override suspend fun updateConfigStatus(newConfigStatus: ConfigFetchStatus) {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("AppEmbeddedConfigValueRepository cannot update config status.")
        }
    }

    /**
     * コンフィグキーから [NautilusConfigValue] を取得する。
     *
     * @param keyName コンフィグキー.
     */
    override suspend fun getValue(keyName: String): NautilusConfigValue? {
        // Unlike loadAllValues, no isValidValue check is made here, so an entry that would empty
        // the full load can still be returned by key; with duplicate names the first match in file
        // order wins.
        return values.firstOrNull { it.configValueName == keyName }?.let { value ->
            NautilusConfigValue(
                name = value.configValueName,
                booleanValue = value.booleanValue,
                integerValue = value.integerValue,
                doubleValue = value.doubleValue,
                stringValue = value.stringValue,
                booleanArrayValue = value.booleanArrayValue,
                integerArrayValue = value.integerArrayValue,
                doubleArrayValue = value.doubleArrayValue,
                stringArrayValue = value.stringArrayValue
            )
        }
    }

    /**
     * 保存されているコンフィグ値をすべて削除する.
     * AppEmbedded仕様のコンフィグ値は保存しないため、何もしない。
     */
    override fun removeAllValues() {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) {
            Timber.d("AppEmbeddedConfigValueRepository cannot remove config values.")
        }
    }
}
