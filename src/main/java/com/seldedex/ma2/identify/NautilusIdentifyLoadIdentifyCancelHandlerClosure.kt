/*
 * Coroutine exception handler whose single step forms a local message from the exception it
 * receives.
 */
package com.seldedex.ma2.identify

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * loadIdentifyJob のキャンセルで例外が起こったときの例外ハンドラー
 */
class NautilusIdentifyLoadIdentifyCancelHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A missing exception message shows up as the text "null" here.
        val errorMessage = "loadIdentifyJob cancel failed:" + exception.message
    }
}
