/*
 * Reads key from configRepository only while NautilusConfig.isActive is true. Otherwise it returns
 * null without touching the repository.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** 有効化済みならコンフィグからキーの値を取得する */
internal class NautilusConfigGetConfigValueDeferredClosure2x1(
    private val key: String
) : suspend (CoroutineScope) -> NautilusConfigValue? {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue? =
        if (NautilusConfig.isActive) NautilusConfig.configRepository.getValue(key) else null
}
