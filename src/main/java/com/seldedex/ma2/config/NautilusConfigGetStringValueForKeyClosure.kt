/*
 * Looks up a String config value as a coroutine closure and falls back to a value carrying
 * defaultValue when nothing usable comes back.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** キーのString値を取得する。値がない場合は既定値を返す */
internal class NautilusConfigGetStringValueForKeyClosure(
    private val key: String,
    private val defaultValue: String
) : suspend (CoroutineScope) -> NautilusConfigValue {
    /**
     * The fallback is applied twice, once as the lambda given to getConfigValue and once through
     * takeIf, so a null result or one whose stringValue is null still yields defaultValue.
     */
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue =
        NautilusConfig.getConfigValue<String>(key) { NautilusConfigValue(key, stringValue = defaultValue) }
            .takeIf { it?.stringValue != null } ?: NautilusConfigValue(key, stringValue = defaultValue)
}
