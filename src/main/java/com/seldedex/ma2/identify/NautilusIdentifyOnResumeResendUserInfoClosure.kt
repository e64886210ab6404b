/*
 * Resume action that, after onResumeCancelAndJoinAndResume handles the given job, repeats the
 * pending user-info request. It reads NautilusIdentify.sendingUserInfo once and, if it is set,
 * passes its fields to execGetPIdApi in a new IO coroutine whose failures are logged, not thrown.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NautilusIdentifyOnResumeResendUserInfoClosure(private val job: Job) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // cancel the pending job, wait for it, then re-send the user info
        NautilusIdentify.onResumeCancelAndJoinAndResume(job) {
            val sendingUserInfo = NautilusIdentify.sendingUserInfo
            // When no user info is pending (null), nothing is resent and the block just returns.
            sendingUserInfo?.let {
                // The fresh Job keeps this launch detached from the scope given to invoke, so the
                // block returns without waiting for the API call.
                CoroutineScope(Dispatchers.IO + Job()).launch(
                    object :
                        AbstractCoroutineContextElement(CoroutineExceptionHandler),
                        CoroutineExceptionHandler {
                        override fun handleException(context: CoroutineContext, exception: Throwable) {
                            Plank.e("execGetPIdApi failed:" + exception.message)
                        }
                    }
                ) {
                    NautilusIdentify.execGetPIdApi(
                        userId = it.userId,
                        manageCode = it.manageCode,
                        externalId = it.externalId,
                        externalIdType = it.externalIdType,
                        isAnonymous = it.isAnonymous
                    )
                }
            }
        }
    }
}
