/*
 * Coroutine exception handler that only composes a local message text from the caught exception.
 */
package com.seldedex.ma2.identify

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * sendManageCodeJob のキャンセルで例外が起こったときの例外ハンドラー
 */
class NautilusIdentifySendManageCodeCancelHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // If exception.message is null, the resulting string ends in "null".
        val errorMessage = "sendManageCodeJob cancel failed:" + exception.message
    }
}
