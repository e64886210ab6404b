/*
 * Clears isActive first and then removes every stored value from the repository.
 */
package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** 保存したコンフィグを消して無効にする */
internal class NautilusConfigResetClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusConfig.isActive = false
        NautilusConfig.configRepository.removeAllValues()
    }
}
