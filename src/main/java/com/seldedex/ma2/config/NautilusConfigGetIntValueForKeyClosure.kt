/*
 * Resolves key to a config value holding an Int. It asks NautilusConfig.getConfigValue with a
 * default-building block. If the result is null or its integerValue is null, it returns a value
 * built from defaultValue, never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのInt値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetIntValueForKeyClosure(
    private val key: String,
    private val defaultValue: Int
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<Int>(key) { NautilusConfigValue(key, integerValue = defaultValue) }
            .takeIf { it?.integerValue != null } ?: NautilusConfigValue(key, integerValue = defaultValue)
}
