/*
 * Collects a flow of manage-code send responses and clears NautilusIdentify.sendingManageCode
 * after each response, suspending until collection ends.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.SendManageCodeResponse
import com.seldedex.ma2.tools.logging.Plank
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.yield

internal class NautilusIdentifySendManageCodeAsyncClosure2(
    private val sendManageCodeFlow: Flow<SendManageCodeResponse>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Plank.v("sendManageCodeFlow.onEach start")
        // 送信結果を受け取るたびに送信中の管理コードをクリアする
        val job = sendManageCodeFlow.onEach {
            Plank.v("NautilusIdentify.sendingManageCode set null start")
            // Lets other coroutines on the dispatcher run before the field is cleared.
            yield()
            NautilusIdentify.sendingManageCode = null
        }.launchIn(CoroutineScope(coroutineContext))
        // Suspends until the flow completes or is cancelled; an endless flow keeps invoke
        // suspended.
        job.join()
        Plank.v("join end")
    }
}
