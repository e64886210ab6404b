/*
 * Rebuilds the app config repository, runs the init closure for it in a child coroutine and waits
 * for it, and only after that marks NautilusConfig active.
 */
package com.seldedex.ma2.config

import com.seldedex.ma2.config.repository.ConfigValueRepositoryFactory
import com.seldedex.ma2.core.NautilusApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** SDK とアプリのコンフィグを読み込み直して有効にする */
internal class NautilusConfigReloadClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val appRepository = ConfigValueRepositoryFactory.buildAppRepository(NautilusApp)
        // join() suspends until the init closure has finished, so isActive is never set while
        // loading is still running.
        scope.launch(block = NautilusConfigReloadInitConfigScopeClosure1x1(appRepository)).join()
        NautilusConfig.isActive = true
    }
}
