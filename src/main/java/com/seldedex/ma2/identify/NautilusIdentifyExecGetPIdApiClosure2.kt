/*
 * Launches NautilusIdentify.fetchGetPIdApi as a child of the given scope, keeps the Job in
 * NautilusIdentify.execGetPIdApiJob, and suspends until it finishes.
 */
package com.seldedex.ma2.identify

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NautilusIdentifyExecGetPIdApiClosure2(
    private val userId: String,
    private val manageCode: String?,
    private val externalId: String?,
    private val externalIdType: Int,
    private val isAnonymous: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusIdentify.execGetPIdApiJob = scope.launch {
            NautilusIdentify.fetchGetPIdApi(userId, manageCode = manageCode, externalId = externalId,
                externalIdType = externalIdType, isAnonymous = isAnonymous)
        }
        // Join reads the shared field, so the Job stored there at that moment is awaited.
        NautilusIdentify.execGetPIdApiJob?.join()
    }
}
