/*
 * Resume action that, after onResumeCancelAndJoinAndResume handles the given job, runs
 * loadIdentify(false) in a fresh IO scope. It stores the child job in the shared
 * NautilusIdentify.loadIdentifyJob field and only logs failures.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NautilusIdentifyOnResumeReloadIdentifyClosure(private val job: Job) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // cancel the pending job, wait for it, then relaunch loadIdentify
        NautilusIdentify.onResumeCancelAndJoinAndResume(job) {
            val exceptionHandler = object :
                AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Plank.e("loadIdentifyScope failed:" + exception.message)
                }

            }
            // The standalone Job detaches this scope from the one passed to invoke.
            val loadIdentifyScope = CoroutineScope(Job() + Dispatchers.IO)
            loadIdentifyScope.launch(exceptionHandler) {
                // As a child of the outer coroutine, a failure here reaches exceptionHandler.
                NautilusIdentify.loadIdentifyJob = launch {
                    NautilusIdentify.loadIdentify(false)
                }
                // The outer coroutine ends only after the load does.
                NautilusIdentify.loadIdentifyJob?.join()
            }
        }
    }
}
