/*
 * Resolves key to a config value holding a Boolean list. It asks NautilusConfig.getConfigValue,
 * giving it a block that builds the default. If the result is null or its booleanArrayValue is
 * null, it returns a value built from defaultValue, so the result is never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのBoolean配列の値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetBooleanArrayValueForKeyClosure(
    private val key: String,
    private val defaultValue: List<Boolean>
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<List<Boolean>>(key) { NautilusConfigValue(key, booleanArrayValue = defaultValue) }
            .takeIf { it?.booleanArrayValue != null } ?: NautilusConfigValue(key, booleanArrayValue = defaultValue)
}
