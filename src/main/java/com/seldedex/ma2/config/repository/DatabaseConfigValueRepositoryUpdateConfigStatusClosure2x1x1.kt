/*
 * Writes one fetch-status entity through the DAO inside a coroutine; insert replaces any existing
 * row for the same app.
 */
package com.seldedex.ma2.config.repository

import com.seldedex.ma2.config.db.ConfigStatusDao
import com.seldedex.ma2.config.db.ConfigStatusEntity

import kotlinx.coroutines.CoroutineScope

/**
 * コンフィグ取得状態を保存する
 */
internal class DatabaseConfigValueRepositoryUpdateConfigStatusClosure2x1x1(
    private val dao: ConfigStatusDao,
    private val entity: ConfigStatusEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The DAO call is not a suspend function, so it runs on the current coroutine thread.
        dao.insert(entity)
    }
}
