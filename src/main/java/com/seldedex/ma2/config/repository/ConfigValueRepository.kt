/*
 * Abstracts where one app's config values are loaded from and stored, together with that app's
 * config version and fetch status.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.config.ConfigFetchStatus
import com.seldedex.ma2.config.NautilusConfigValue

/**
 * コンフィグ値の読み込み元/保存先
 */
internal interface ConfigValueRepository {
    object Const {
        /** コンフィグを読み込んでいない場合のバージョン */
        const val invalidConfigVersion: Int = -1
    }

    val configVersion: Int
    val appName: String
    val shopAccountAppId: Int

    /**
     * The load, store, version, status and lookup operations are suspend functions, but
     * removeAllValues is not; NautilusConfigResetClosure calls removeAllValues directly.
     */
    suspend fun loadAllValues(): List<NautilusConfigValue>

    /** @return 保存できたか */
    suspend fun storeAllValues(values: List<NautilusConfigValue>): Boolean

    suspend fun updateConfigVersion(newConfigVersion: Int)

    suspend fun updateConfigStatus(newConfigStatus: ConfigFetchStatus)

    suspend fun getValue(keyName: String): NautilusConfigValue?

    fun removeAllValues()
}
