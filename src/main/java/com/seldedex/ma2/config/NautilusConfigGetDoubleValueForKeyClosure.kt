/*
 * Resolves key to a config value holding a Double. It asks NautilusConfig.getConfigValue with a
 * default-building block. If the result is null or its doubleValue is null, it returns a value
 * built from defaultValue, never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのDouble値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetDoubleValueForKeyClosure(
    private val key: String,
    private val defaultValue: Double
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<Double>(key) { NautilusConfigValue(key, doubleValue = defaultValue) }
            .takeIf { it?.doubleValue != null } ?: NautilusConfigValue(key, doubleValue = defaultValue)
}
