/*
 * Logs a failed stored-attribute send as a warning. It registers under the key given to its
 * constructor.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NautilusIdentifyLoadIdentifyInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is logged, so a null message prints as "null".
        Plank.w("sendAppAttribute(stored) failed:${exception.message}")
    }
}
