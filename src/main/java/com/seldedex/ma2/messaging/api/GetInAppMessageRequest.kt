/*
 * Request body for fetching in-app messages, serialized by Moshi under the JSON names given.
 * deviceType defaults to 2, and cId is the only field that may be null.
 */
package com.seldedex.ma2.messaging.api

import com.squareup.moshi.Json

data class GetInAppMessageRequest(
    @Json(name = "a_app_version")
    override val appVersion: String,
    @Json(name = "n_device_type")
    override val deviceType: Int = 2,
    @Json(name = "a_app_locale")
    override val appLocale: String,
    @Json(name = "a_os_version")
    override val osVersion: String,
    @Json(name = "n_shop_account_app_id")
    override val shopAccountAppId: Int,
    @Json(name = "a_cid")
    override val cId: String?,
    @Json(name = "a_pid")
    override val pId: String
) : MessagingApiCommonRequest
