/*
 * A suspend function object that ignores its scope and only suspends for waitMs milliseconds.
 */
package com.seldedex.ma2.messaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** トーストの消えるアニメーションが終わるまで待つ */
internal class NautilusMessagingShowToastInAppMessageJobClosure2x2x1(
    private val waitMs: Double
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // toLong truncates the fraction, so 250.9 waits 250 ms.
        delay(waitMs.toLong())
    }
}
