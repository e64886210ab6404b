/*
 * Suspending function object that calls NautilusIdentify.loadIdentify() and ignores the scope it
 * receives.
 */
package com.seldedex.ma2.identify

import kotlinx.coroutines.CoroutineScope

internal class NautilusIdentifyExecInitializeJobClosure2x1x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusIdentify.loadIdentify()
    }
}
