/*
 * Resolves key to a config value holding a Double list. It asks NautilusConfig.getConfigValue with
 * a default-building block. If the result is null or its doubleArrayValue is null, it returns a
 * value built from defaultValue, so the result is never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのDouble配列の値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetDoubleArrayValueForKeyClosure(
    private val key: String,
    private val defaultValue: List<Double>
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<List<Double>>(key) { NautilusConfigValue(key, doubleArrayValue = defaultValue) }
            .takeIf { it?.doubleArrayValue != null } ?: NautilusConfigValue(key, doubleArrayValue = defaultValue)
}
