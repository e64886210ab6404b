package com.seldedex.ma2.config

import com.seldedex.ma2.config.repository.ConfigValueRepository
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Reload the configuration values
 */
internal class NautilusConfigReloadInitConfigScopeClosure1x1(
    private val appConfigRepository: ConfigValueRepository,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. SDK values load before app values, one after the other, in the caller's
     * coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Load SDK configuration Get/Fetch values.
        if (!NautilusConfig.loadSdkConfigValues()) {
            if (LogLevel.Debug.canLogging(Plank.logLevel)) Timber.d(
                "Failed to load setting values due to failure of SDK settings."
            )
            // When SDK loading fails, app values are never loaded. The failure is only logged and
            // not thrown to the caller.
            return
        }

        // Wait for SDK configuration to finish, then start application configuration.
        NautilusConfig.loadAppConfigValues(appConfigRepository)
    }
}
