package com.seldedex.ma2.config

import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import timber.log.Timber

/**
 * Gets the settings value for the specified key asynchronously.
 *
 * - If the scope is no longer active, returns the default value
 *   returned by the specified factory method, [defaultValue].
 *
 * Note that even if the specific key does not exist in the settings value,
 * the default value is returned.
 *
 * @param[defaultValue] A value returned when a value corresponding to a key
 *  in the configuration cannot be obtained.
 * @param[key] Keys for settings names.
 */
internal class NautilusConfigGetConfigValueClosure2(
    private val defaultValue: () -> NautilusConfigValue,
    private val key: String
) : suspend (CoroutineScope) -> NautilusConfigValue {
    /**
     * @param[scope] Any coroutine scope used to run the search.
     * @return The settings value for the key, or the default value.
     */
    override suspend fun invoke(scope: CoroutineScope): NautilusConfigValue {
        // A cancelled or completed scope cannot run the lookup, so the default is returned without
        // searching.
        if (!scope.isActive) {
            if (LogLevel.Warn.canLogging(Plank.logLevel)) Timber.w("not activated, return default value")
            return defaultValue.invoke()
        }

        val config = scope.async(block = NautilusConfigGetConfigValueDeferredClosure2x1(key)).await()

        // A null lookup result, such as a missing key, falls back to the default. The factory runs
        // only here, once per fallback.
        return config ?: defaultValue.invoke()
    }
}
