/*
 * Fields carried by every Messaging API request. Of these, only cId may be null.
 */
package com.seldedex.ma2.messaging.api

/**
 * Messaging API のリクエストに共通の項目
 */
interface MessagingApiCommonRequest {
    val appVersion: String
    val deviceType: Int
    val appLocale: String
    val osVersion: String
    val shopAccountAppId: Int
    val cId: String?
    val pId: String
}
