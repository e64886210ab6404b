/*
 * Handles a GetPId response by saving it with the captured user details, then clearing
 * sendingUserInfo.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.GetPIdResponse
import kotlinx.coroutines.yield

internal class NautilusIdentifyFetchGetPIdApiClosure2(
    private val userId: String,
    private val manageCode: String?,
    private val externalId: String?,
    private val externalIdType: Int,
    private val isAnonymous: Boolean
) : suspend (GetPIdResponse) -> Unit {

    override suspend fun invoke(response: GetPIdResponse) {
        yield()
        NautilusIdentify.saveIdentify(
            response,
            userId,
            manageCode,
            externalId,
            externalIdType,
            isAnonymous
        )

        // This runs only after saveIdentify returns, so if the save throws, sendingUserInfo stays
        // set.
        NautilusIdentify.sendingUserInfo = null
    }
}
