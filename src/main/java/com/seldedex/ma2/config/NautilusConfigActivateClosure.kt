package com.seldedex.ma2.config

import com.seldedex.ma2.config.repository.ConfigValueRepository
import com.seldedex.ma2.config.repository.ConfigValueRepositoryFactory
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Launches coroutines to load and fetch settings values, and waits for them to complete.
 */
internal class NautilusConfigActivateClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(rootScope: CoroutineScope) {
        if (LogLevel.Debug.canLogging(Plank.logLevel)) Timber.d("NautilusConfig@activate start")

        val appRepository = ConfigValueRepositoryFactory.buildAppRepository(NautilusApp)

        // The invalid version marks a first start with no stored configuration, so SDK values must
        // load before app values.
        if (NautilusConfig.configRepository.configVersion ==
            ConfigValueRepository.Const.invalidConfigVersion
        ) {
            // When starting for the first time, start the SDK configuration, wait for it to complete,
            // and then start the application configuration.
            val outer1 = rootScope.launch {
                // Load SDK configuration Get/Fetch values.
                if (!NautilusConfig.loadSdkConfigValues()) {
                    if (LogLevel.Debug.canLogging(Plank.logLevel)) {
                        Timber.d("Failed to load setting values due to failure of SDK settings.")
                    }
                    // A failed SDK load skips the app configuration, but activation below still
                    // sets isActive to true.
                    return@launch
                }
                // Wait for SDK configuration to finish, then start application configuration.
                NautilusConfig.loadAppConfigValues(appRepository)
            }
            // join suspends until both loads finish or the SDK load fails, so isActive is set only
            // after loading has ended.
            outer1.join()
        } else {
            // An equal or older app repository version reloads nothing and keeps the current
            // values.
            if (NautilusConfig.configRepository.configVersion < appRepository.configVersion) {
                // When the repository version of the application configuration is newer,
                // load only the application configuration.
                rootScope.launch {
                    NautilusConfig.loadAppConfigValues(appRepository)
                }.join()
            }
        }

        // Set to enabled
        NautilusConfig.isActive = true

        if (LogLevel.Debug.canLogging(Plank.logLevel)) Timber.d("NautilusConfig@activate end")
    }
}
