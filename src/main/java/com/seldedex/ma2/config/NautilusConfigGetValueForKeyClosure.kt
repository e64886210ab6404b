package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** 有効なコンフィグからキーの値を取得する */
internal class NautilusConfigGetValueForKeyClosure(
    private val key: String
) : suspend (CoroutineScope) -> NautilusConfigValue? {
    /**
     * Returns whatever the repository returns, null included; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue? =
        NautilusConfig.configRepository.getValue(key)
}
