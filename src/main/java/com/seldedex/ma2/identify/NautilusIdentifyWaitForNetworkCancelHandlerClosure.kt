/*
 * Coroutine exception handler whose one action is building a local message string from the
 * exception passed in.
 */
package com.seldedex.ma2.identify

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * waitForNetworkAvailableJob のキャンセルで例外が起こったときの例外ハンドラー
 */
class NautilusIdentifyWaitForNetworkCancelHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A null exception message is concatenated as the literal text "null".
        val errorMessage = "waitForNetworkAvailableJob cancel failed:" + exception.message
    }
}
