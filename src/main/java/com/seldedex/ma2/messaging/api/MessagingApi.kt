/*
 * Retrofit interface for the Messaging API. Retrofit generates the implementation, so every
 * argument must carry one of these annotations.
 */
package com.seldedex.ma2.messaging.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Messaging API（Retrofit）
 */
internal interface MessagingApi {
    /**
     * Stage and API version fill the URL path. For example, version 1 gives
     * {stage}/v1/messaging/get_in_app_message. The request object is serialized as the JSON body.
     */
    @POST("{stage}/v{apiVersion}/messaging/get_in_app_message")
    suspend fun getInAppMessage(
        @Path("stage") stage: String,
        @Path("apiVersion") apiVersion: String,
        @Header("User-Agent") userAgent: String,
        @Header("x-api-key") apiKey: String,
        @Body request: GetInAppMessageRequest
    ): GetInAppMessageResponse
}
