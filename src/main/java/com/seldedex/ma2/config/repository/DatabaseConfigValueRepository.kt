/*
 * Stores app config values and a per-app fetch status in a Room database and exposes them through
 * ConfigValueRepository. The suspend methods move their database work onto Dispatchers.IO, while
 * the configVersion getter and removeAllValues run on the calling thread. The status row is keyed
 * by shopAccountAppId and holds the config version, the last fetch time and the last fetch status.
 * The update methods read the current row first and write back a full entity, so columns they do
 * not change keep their values. Value rows are mapped field by field into NautilusConfigValue when
 * read.
 */
package com.seldedex.ma2.config.repository

import androidx.room.Room
import com.seldedex.ma2.config.ConfigFetchStatus
import com.seldedex.ma2.config.NautilusConfigValue
import com.seldedex.ma2.config.db.ConfigDatabase
import com.seldedex.ma2.config.db.ConfigStatusEntity
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class DatabaseConfigValueRepository(app: NautilusApp) : ConfigValueRepository {
    override val appName = app.nautilusAppInfo.appName
    override val shopAccountAppId = app.shopAccountAppId

    /**
     * Built once per repository instance under the database name "config_database"; every DAO call
     * below goes through this one instance.
     */
    internal val configDatabase: ConfigDatabase =
        Room.databaseBuilder(app.applicationContext, ConfigDatabase::class.java, "config_database").build()

    /**
     * Queried on each access rather than cached, so it reflects the latest stored status; with no
     * status row for this shopAccountAppId it yields invalidConfigVersion.
     */
    override val configVersion: Int get() =
        configDatabase.configStatusDao().selectConfigStatus(shopAccountAppId)?.configVersion
            ?: ConfigValueRepository.Const.invalidConfigVersion

    override suspend fun loadAllValues(): List<NautilusConfigValue> = withContext(Dispatchers.IO) {
        // Each entity column is copied to the matching NautilusConfigValue field, with the int
        // columns mapped to the integer fields; an empty table gives an empty list.
        configDatabase.configValueDao().selectAll().map {
            NautilusConfigValue(
                name = it.keyName,
                booleanValue = it.booleanValue,
                longValue = it.longValue,
                integerValue = it.intValue,
                doubleValue = it.doubleValue,
                stringValue = it.stringValue,
                booleanArrayValue = it.booleanArrayValue,
                integerArrayValue = it.intArrayValue,
                doubleArrayValue = it.doubleArrayValue,
                stringArrayValue = it.stringArrayValue
            )
        }
    }

    /**
     * The values and this repository are handed to
     * DatabaseConfigValueRepositoryStoreAllValuesClosure2, which runs on the IO dispatcher and
     * supplies the Boolean result.
     */
    override suspend fun storeAllValues(values: List<NautilusConfigValue>): Boolean =
        withContext(Dispatchers.IO, DatabaseConfigValueRepositoryStoreAllValuesClosure2(values, this))

    override fun removeAllValues() {
        // Only the status row of this shopAccountAppId is deleted, whereas every config value row
        // is deleted regardless of key; afterwards configVersion reports invalidConfigVersion
        // until a status row is written again.
        configDatabase.configStatusDao().deleteByShopAccountAppId(shopAccountAppId)
        configDatabase.configValueDao().deleteAll()
    }

    override suspend fun updateConfigVersion(newConfigVersion: Int) {
        withContext(Dispatchers.IO) {
            val dao = configDatabase.configStatusDao()
            // Read first so an existing row's last fetch time and status survive the version
            // change.
            val beforeStatus = dao.selectConfigStatus(shopAccountAppId)

            withContext(Dispatchers.IO) {
                dao.insert(
                    if (beforeStatus != null) {
                        ConfigStatusEntity(
                            shopAccountAppId = shopAccountAppId,
                            configVersion = newConfigVersion,
                            lastFetchDateTimeMillis = beforeStatus.lastFetchDateTimeMillis,
                            lastFetchStatus = beforeStatus.lastFetchStatus
                        )
                    } else {
                        // With no prior row only the id and version are set, leaving the other
                        // columns at the entity's defaults.
                        ConfigStatusEntity(
                            shopAccountAppId = shopAccountAppId,
                            configVersion = newConfigVersion
                        )
                    }
                )
            }
        }
    }

    override suspend fun updateConfigStatus(newConfigStatus: ConfigFetchStatus) {
        withContext(Dispatchers.IO) {
            val dao = configDatabase.configStatusDao()
            val beforeStatus = dao.selectConfigStatus(shopAccountAppId)

            // A status is recorded only when a row already exists, for example one created by
            // updateConfigVersion; otherwise the call just logs.
            if (beforeStatus != null) {
                val configStatusEntity = when (newConfigStatus) {
                    // FETCH_NOT_YET clears the fetch timestamp, while both outcome states stamp
                    // the current wall-clock time; every branch keeps the stored configVersion.
                    ConfigFetchStatus.FETCH_NOT_YET -> ConfigStatusEntity(
                        shopAccountAppId = shopAccountAppId,
                        configVersion = beforeStatus.configVersion,
                        lastFetchDateTimeMillis = null,
                        lastFetchStatus = newConfigStatus.value
                    )
                    ConfigFetchStatus.LAST_FETCH_FAILURE -> ConfigStatusEntity(
                        shopAccountAppId = shopAccountAppId,
                        configVersion = beforeStatus.configVersion,
                        lastFetchDateTimeMillis = System.currentTimeMillis(),
                        lastFetchStatus = newConfigStatus.value
                    )
                    ConfigFetchStatus.LAST_FETCH_SUCCESS -> ConfigStatusEntity(
                        shopAccountAppId = shopAccountAppId,
                        configVersion = beforeStatus.configVersion,
                        lastFetchDateTimeMillis = System.currentTimeMillis(),
                        lastFetchStatus = newConfigStatus.value
                    )
                }
                // The DAO and the built entity are passed to
                // DatabaseConfigValueRepositoryUpdateConfigStatusClosure2x1x1, run on the IO
                // dispatcher.
                withContext(
                    Dispatchers.IO,
                    DatabaseConfigValueRepositoryUpdateConfigStatusClosure2x1x1(dao, configStatusEntity)
                )
            } else {
                // The debug message is emitted only when Plank's configured level permits Debug
                // logging.
                if (LogLevel.Debug.canLogging(Plank.logLevel)) {
                    Timber.d("No config status is stored.")
                }
            }
        }
    }

    override suspend fun getValue(keyName: String): NautilusConfigValue? = withContext(Dispatchers.IO) {
        // A missing key returns null from the whole withContext block instead of building a value.
        val value = configDatabase.configValueDao().selectByKeyName(keyName) ?: return@withContext null
        return@withContext NautilusConfigValue(
            name = value.keyName,
            booleanValue = value.booleanValue,
            longValue = value.longValue,
            integerValue = value.intValue,
            doubleValue = value.doubleValue,
            stringValue = value.stringValue,
            booleanArrayValue = value.booleanArrayValue,
            integerArrayValue = value.intArrayValue,
            doubleArrayValue = value.doubleArrayValue,
            stringArrayValue = value.stringArrayValue
        )
    }
}
