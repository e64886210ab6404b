/*
 * Resolves key to a config value holding a String list. It asks NautilusConfig.getConfigValue with
 * a default-building block. If the result is null or its stringArrayValue is null, it returns a
 * value built from defaultValue, so the result is never null.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのString配列の値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetStringArrayValueForKeyClosure(
    private val key: String,
    private val defaultValue: List<String>
) : suspend (CoroutineScope) -> NautilusConfigValue {
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<List<String>>(key) { NautilusConfigValue(key, stringArrayValue = defaultValue) }
            .takeIf { it?.stringArrayValue != null } ?: NautilusConfigValue(key, stringArrayValue = defaultValue)
}
