/*
 * Forwards an IdentifyApiError unchanged to the listener's onApiProcessFailure, whatever the
 * listener's type argument.
 */
package com.seldedex.ma2.identify

/** API の処理エラーを responseListener へ渡す */
internal class NautilusIdentifyCreateCoroutineExceptionHandlerClosure1x1(
    private val responseListener: NautilusIdentify.BaseIdentifyResponseListener<*>
) : (IdentifyApiError) -> Unit {
    override fun invoke(error: IdentifyApiError) {
        responseListener.onApiProcessFailure(error)
    }
}
