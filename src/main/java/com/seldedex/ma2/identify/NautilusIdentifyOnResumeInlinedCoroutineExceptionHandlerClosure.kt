/*
 * A coroutine exception handler, registered under the key it is given, that logs only the failure
 * message from the resume-time identify scope and does not rethrow.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class NautilusIdentifyOnResumeInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Plank.e("identifyCoroutineScope(NautilusModule.onResume) failed:" + exception.message)
    }
}
