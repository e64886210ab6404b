/*
 * Sends the given manage code, together with app version, locale, OS version, account app ID, cId
 * and pId, to the API on the IO dispatcher, then reports success to the listener.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.identify.api.SendManageCodeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NautilusIdentifySendManageCodeSyncClosure2(
    private val listener: NautilusIdentify.SetManageCodeAndExternalIdListener,
    private val identify: NautilusIdentify,
    private val manageCode: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends until the request returns, so the listener is called only after the
        // send has finished.
        withContext(Dispatchers.IO) {
            NautilusIdentify.apiClient.sendManageCode(
                SendManageCodeRequest(
                    appVersion = identify.nautilusAppInfo.appVersion,
                    locale = identify.nautilusAppInfo.appLocale,
                    os = identify.nautilusAppInfo.osVersion,
                    accountApp = identify.shopAccountAppId,
                    cId = NautilusIdentify.cId,
                    pId = NautilusIdentify.pId,
                    manageCode = manageCode
                )
            )
        }
        // Reached only if the send does not throw; an exception propagates out of invoke and skips
        // this call.
        listener.onSuccess(true)
    }
}
