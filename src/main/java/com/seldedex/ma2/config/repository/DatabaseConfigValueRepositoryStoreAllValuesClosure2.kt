/*
 * Stores config values for the repository's app. Each value is copied field by field into a
 * ConfigValueEntity tagged with the repository's shopAccountAppId. A child coroutine then writes
 * the entities through the value DAO and is awaited. The result is reported as a Boolean rather
 * than thrown.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.config.NautilusConfigValue
import com.seldedex.ma2.config.db.ConfigValueEntity
import com.seldedex.ma2.tools.logging.Plank

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * コンフィグ値をエンティティにしてデータベースに保存する。
 * @return 保存できたか
 */
internal class DatabaseConfigValueRepositoryStoreAllValuesClosure2(
    private val values: List<NautilusConfigValue>,
    private val repository: DatabaseConfigValueRepository
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Field names differ between the two types, for example integerValue maps to intValue. A
        // field added to NautilusConfigValue but not mapped here is silently dropped.
        val entities = values.map {
            ConfigValueEntity(
                shopAccountAppId = repository.shopAccountAppId,
                keyName = it.name,
                booleanValue = it.booleanValue,
                intValue = it.integerValue,
                longValue = it.longValue,
                doubleValue = it.doubleValue,
                stringValue = it.stringValue,
                booleanArrayValue = it.booleanArrayValue,
                intArrayValue = it.integerArrayValue,
                doubleArrayValue = it.doubleArrayValue,
                stringArrayValue = it.stringArrayValue
            )
        }
        // Any throwable from launching or awaiting the write is logged with Plank.e and the call
        // returns false; otherwise it returns true.
        return runCatching {
            scope.launch(
                block = DatabaseConfigValueRepositoryStoreAllValuesClosure2x1(
                    repository.configDatabase.configValueDao(), entities
                )
            ).join()
        }.onFailure { Plank.e(it) }.isSuccess
    }
}
