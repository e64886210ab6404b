/*
 * Resolves key to a config value holding a Boolean. It asks NautilusConfig.getConfigValue with a
 * default-building block. If the result is null or its booleanValue is null, it returns a value
 * built from defaultValue, so the result is never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのBoolean値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetBooleanValueForKeyClosure(
    private val key: String,
    private val defaultValue: Boolean
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<Boolean>(key) { NautilusConfigValue(key, booleanValue = defaultValue) }
            .takeIf { it?.booleanValue != null } ?: NautilusConfigValue(key, booleanValue = defaultValue)
}
