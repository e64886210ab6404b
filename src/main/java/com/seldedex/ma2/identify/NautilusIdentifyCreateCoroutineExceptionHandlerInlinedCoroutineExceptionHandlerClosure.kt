/*
 * Handles an exception from a coroutine whose context holds this element by passing it to
 * parseError along with two callback objects, each wrapping the same response listener.
 */
package com.seldedex.ma2.identify

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 例外を parseError で解析し、結果を responseListener へ渡す例外ハンドラー
 */
class NautilusIdentifyCreateCoroutineExceptionHandlerInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key,
                                               private val responseListener: NautilusIdentify.BaseIdentifyResponseListener<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // with(NautilusIdentify) brings parseError into scope; a new pair of callbacks is built
        // for every exception.
        with(NautilusIdentify) { exception.parseError(
            NautilusIdentifyCreateCoroutineExceptionHandlerClosure1x1(responseListener),
            NautilusIdentifyCreateCoroutineExceptionHandlerClosure1x2(responseListener)) }
    }
}
