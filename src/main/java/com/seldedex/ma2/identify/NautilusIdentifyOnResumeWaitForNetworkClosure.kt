/*
 * Resume action that only passes the given job to NautilusIdentify.onResumeCancelAndJoinAndResume
 * with an empty block, so nothing is relaunched afterward.
 */
package com.seldedex.ma2.identify

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class NautilusIdentifyOnResumeWaitForNetworkClosure(private val job: Job) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusIdentify.onResumeCancelAndJoinAndResume(job) {
            // do nothing.
        }
    }
}
