/*
 * Loads identity in two steps. It runs fetchGetPIdApi as a child of the given scope and waits for
 * it. Then it starts sendAppAttribute separately and returns that job without waiting.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NautilusIdentifyLoadIdentifyClosure2(
    private val onInitialize: Boolean
) : suspend (CoroutineScope) -> Job {

    override suspend fun invoke(scope: CoroutineScope): Job {
        val fetchJob = scope.launch {
            NautilusIdentify.fetchGetPIdApi(onInitialize = onInitialize)
        }
        // This ensures the attribute send starts only after the fetch finishes.
        fetchJob.join()

        val loadHandler = CoroutineExceptionHandler { _, exception ->
            Plank.w("sendAppAttribute(new) failed:${exception.message}")
        }
        // Cancelling the given scope does not stop the send, and its failures are only logged.
        return CoroutineScope(Dispatchers.IO).launch(loadHandler) {
            NautilusIdentify.sendAppAttribute()
        }
    }
}
