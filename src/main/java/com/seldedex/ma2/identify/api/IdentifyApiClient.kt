/*
 * Declares the suspending Identify API calls, each taking a request object and returning its
 * response, plus the API key, environment and app info that an implementation needs for every
 * call.
 */
package com.seldedex.ma2.identify.api

import com.seldedex.ma2.core.DevelopmentEnvironment
import com.seldedex.ma2.core.NautilusAppInfo

/**
 * Identify API のクライアント
 */
internal interface IdentifyApiClient {
    val apiKey: String
    val developmentEnvironment: DevelopmentEnvironment
    val appInfo: NautilusAppInfo

    suspend fun getPId(request: GetPIdRequest): GetPIdResponse
    suspend fun getContactCode(request: GetContactCodeRequest): GetContactCodeResponse
    suspend fun sendManageCode(request: SendManageCodeRequest): SendManageCodeResponse
    suspend fun setAppAttribute(request: SetAppAttributeRequest): SetAppAttributeResponse
}
