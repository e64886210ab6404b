/*
 * Resolves key to a config value holding a Long. It asks NautilusConfig.getConfigValue with a
 * default-building block. If the result is null or its longValue is null, it returns a value built
 * from defaultValue, never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのLong値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetLongValueForKeyClosure(
    private val key: String,
    private val defaultValue: Long
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<Long>(key) { NautilusConfigValue(key, longValue = defaultValue) }
            .takeIf { it?.longValue != null } ?: NautilusConfigValue(key, longValue = defaultValue)
}
