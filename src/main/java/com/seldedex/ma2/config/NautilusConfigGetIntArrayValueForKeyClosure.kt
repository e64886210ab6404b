/*
 * Resolves key to a config value holding an Int list. It asks NautilusConfig.getConfigValue with a
 * default-building block. If the result is null or its integerArrayValue is null, it returns a
 * value built from defaultValue, never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのInt配列の値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetIntArrayValueForKeyClosure(
    private val key: String,
    private val defaultValue: List<Int>
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<List<Int>>(key) { NautilusConfigValue(key, integerArrayValue = defaultValue) }
            .takeIf { it?.integerArrayValue != null } ?: NautilusConfigValue(key, integerArrayValue = defaultValue)
}
