/*
 * Runs initialization by launching the identify load in its own IO coroutine, storing that job on
 * NautilusIdentify, waiting for it, and then marking initialization done.
 */
package com.seldedex.ma2.identify

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NautilusIdentifyExecInitializeJobClosure2x1 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loadHandler = NautilusIdentifyExecInitializeJobInvokeSuspendInlinedCoroutineExceptionHandlerClosure2x1x1(
            CoroutineExceptionHandler.Key,
            scope
        )
        // A fresh Job means a failed load does not cancel the caller's scope.
        NautilusIdentify.loadIdentifyJob = CoroutineScope(Dispatchers.IO + Job() + loadHandler).launch(
            block = NautilusIdentifyExecInitializeJobClosure2x1x1()
        )

        // Initialization is only marked complete once the identify load has finished
        NautilusIdentify.loadIdentifyJob?.join()
        // join returns even if the load failed or was cancelled, so the flag is set either way.
        NautilusIdentify.initialized.set(true)
    }
}
