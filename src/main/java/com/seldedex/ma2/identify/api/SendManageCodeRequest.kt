package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** 管理コード送信 API のリクエスト */
data class SendManageCodeRequest(
    @Json(name = "a_app_version") val appVersion: String,
    @Json(name = "n_device_type") val deviceType: Int = 2,
    @Json(name = "a_app_locale") val locale: String,
    @Json(name = "a_os_version") val os: String,
    @Json(name = "n_shop_account_app_id") val accountApp: Int,
    @Json(name = "a_cid") val cId: String?,
    @Json(name = "a_pid") val pId: String,
    @Json(name = "a_manage_code") val manageCode: String?
)
