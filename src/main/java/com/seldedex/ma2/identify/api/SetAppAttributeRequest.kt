package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** アプリ属性登録 API のリクエスト */
data class SetAppAttributeRequest(
    @Json(name = "a_app_version") val appVersion: String,
    @Json(name = "n_device_type") val deviceType: Int = 2,
    @Json(name = "a_app_locale") val locale: String,
    @Json(name = "a_os_version") val os: String,
    @Json(name = "n_shop_account_app_id") val accountApp: Int,
    @Json(name = "a_cid") val cId: String?,
    @Json(name = "a_pid") val pId: String,
    @Json(name = "a_reference_number") val referenceNumber: String?,
    @Json(name = "n_push_status") val pushStatus: Int,
    @Json(name = "a_user_agent") val userAgent: String,
    @Json(name = "o_opt") val setAppAttributeOpt: AppAttributeOpt?
)
