/*
 * Forwards an Exception unchanged to the listener's onFailure, whatever the listener's type
 * argument.
 */
package com.seldedex.ma2.identify

/** 例外を responseListener へ渡す */
internal class NautilusIdentifyCreateCoroutineExceptionHandlerClosure1x2(
    private val responseListener: NautilusIdentify.BaseIdentifyResponseListener<*>
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        responseListener.onFailure(exception)
    }
}
