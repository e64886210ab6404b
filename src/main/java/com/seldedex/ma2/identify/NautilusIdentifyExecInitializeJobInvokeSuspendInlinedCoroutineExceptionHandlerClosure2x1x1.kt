/*
 * Handles initialization failures: every exception is logged as a warning, and a
 * NautilusIdentifyInitializeFailedException also starts a retry of loadIdentify(false) on
 * Dispatchers.IO and throws its cause, wrapped in NautilusModuleInitializeFailedException, inside
 * a coroutine on the constructor's scope.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusModuleInitializeFailedException
import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * execInitialize で例外が起こったときの例外ハンドラー。
 * 初期化失敗時は loadIdentify を再実行し、NautilusModuleInitializeFailedException を投げる
 */
class NautilusIdentifyExecInitializeJobInvokeSuspendInlinedCoroutineExceptionHandlerClosure2x1x1(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Plank.w("execInitialize failed:" + exception.message)
        // Any other exception type ends after the warning.
        if (exception is NautilusIdentifyInitializeFailedException) {
            // This scope has its own handler, so a failure in the retry stops there.
            CoroutineScope(Dispatchers.IO +
                object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
                    CoroutineExceptionHandler {
                    override fun handleException(context: CoroutineContext, exception: Throwable) {
                        val errorMessage = "waitForNetworkAvailable(for loadIdentify) failed:" + exception.message
                    }
                }).launch {
                // The retry's Job is kept in NautilusIdentify.waitForNetworkAvailableJob.
                NautilusIdentify.waitForNetworkAvailableJob = launch {
                    NautilusIdentify.loadIdentify(false)
                }
            }
            // The throw runs in a child of scope's Job, so the wrapped exception propagates
            // through that Job.
            CoroutineScope(scope.coroutineContext).launch {
                throw NautilusModuleInitializeFailedException(exception.cause)
            }
        }
    }
}
