/*
 * Builds a contact-code request from the shared app info, the shop account app id, the current pId
 * and the captured code. It then returns the API client's response for it.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.GetContactCodeRequest
import com.seldedex.ma2.identify.api.GetContactCodeResponse
import kotlinx.coroutines.CoroutineScope

internal class NautilusIdentifyGetReferenceNumberResultClosure1x1(
    private val cIdForRequest: String?
) : suspend (CoroutineScope) -> GetContactCodeResponse {

    override suspend fun invoke(scope: CoroutineScope): GetContactCodeResponse {
        // The shared values are read when invoked, not when the closure is built, so later changes
        // are sent. A null cIdForRequest passes through as contactCode.
        val request = GetContactCodeRequest(
            appVersion = NautilusIdentify.nautilusAppInfo.appVersion,
            locale = NautilusIdentify.nautilusAppInfo.appLocale,
            osVersion = NautilusIdentify.nautilusAppInfo.osVersion,
            appIdForShopAccount = NautilusIdentify.shopAccountAppId,
            contactCode = cIdForRequest,
            pId = NautilusIdentify.pId
        )
        return NautilusIdentify.apiClient.getContactCode(request)
    }
}
