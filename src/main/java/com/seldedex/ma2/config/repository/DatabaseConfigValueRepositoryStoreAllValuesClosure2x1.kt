/*
 * Invoked as a suspend function that takes a coroutine scope, it spreads the stored entity list
 * into an array so a single vararg DAO insert call receives every entity.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.config.db.ConfigValueDao
import com.seldedex.ma2.config.db.ConfigValueEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Inserts the given entities into the config value table.
 */
internal class DatabaseConfigValueRepositoryStoreAllValuesClosure2x1(
    private val dao: ConfigValueDao,
    private val entities: List<ConfigValueEntity>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dao.insert(*entities.toTypedArray())
    }
}
