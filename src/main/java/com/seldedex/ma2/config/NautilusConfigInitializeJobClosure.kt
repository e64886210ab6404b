package com.seldedex.ma2.config

import kotlinx.coroutines.CoroutineScope

/** Runs the initialization process of this config module. */
internal class NautilusConfigInitializeJobClosure : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; initialization runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusConfig.execInitialize()
    }
}
