/*
 * Fetches in-app messages, returning the list already unwrapped from its response.
 */
package com.seldedex.ma2.messaging.api

/**
 * Messaging API のクライアント
 */
internal interface MessagingApiClient {
    suspend fun getInAppMessage(request: GetInAppMessageRequest): List<InAppMessage>
}
