/*
 * Requests a pId from the API using app info, account app ID, the current cId and the given manage
 * code and external ID, returning the response to the caller.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.GetPIdRequest
import com.seldedex.ma2.identify.api.GetPIdResponse
import kotlinx.coroutines.CoroutineScope

internal class NautilusIdentifySetManageCodeAndExternalIdResponseClosure2x1(
    private val manageCode: String?,
    private val externalId: String?,
    private val externalIdType: Int
    ) : suspend (CoroutineScope) -> GetPIdResponse {
    /**
     * No dispatcher switch here, so the request runs in the caller's coroutine context; the scope
     * argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope): GetPIdResponse {
        // externalIdType is sent as externalIdCode; manageCode and externalId are passed as given,
        // including null.
        return NautilusIdentify.apiClient.getPId(
            GetPIdRequest(
                appVersion = NautilusIdentify.nautilusAppInfo.appVersion,
                locale = NautilusIdentify.nautilusAppInfo.appLocale,
                os = NautilusIdentify.nautilusAppInfo.osVersion,
                accountApp = NautilusIdentify.shopAccountAppId,
                cId = NautilusIdentify.cId,
                manageCode = manageCode,
                externalId = externalId,
                externalIdCode = externalIdType
            )
        )
    }
}
