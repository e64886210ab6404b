/*
 * Exception handler for synchronous manage-code sending that logs a warning and then delegates to
 * the handler NautilusIdentify builds for the same listener.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NautilusIdentifySendManageCodeSyncInlinedCoroutineExceptionHandlerClosure(
    key: CoroutineExceptionHandler.Key,
    private val listener: NautilusIdentify.SetManageCodeAndExternalIdListener
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Plank.w("sendManageCodeSync failed:${exception.message}")
        // A new handler is built on every failure and receives the same context and exception.
        NautilusIdentify.createCoroutineExceptionHandler(listener).handleException(context, exception)
    }
}
