package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** PID 取得 API のリクエスト（CID、管理コードまたは外部IDでユーザーを識別する） */
data class GetPIdRequest(
    @Json(name = "a_app_version") val appVersion: String,
    @Json(name = "n_device_type") val deviceType: Int = 2,
    @Json(name = "a_app_locale") val locale: String,
    @Json(name = "a_os_version") val os: String,
    @Json(name = "n_shop_account_app_id") val accountApp: Int,
    @Json(name = "a_cid") val cId: String?,
    @Json(name = "a_manage_code") val manageCode: String? = null,
    @Json(name = "a_external_id") val externalId: String? = null,
    @Json(name = "n_external_id_code") val externalIdCode: Int = Int.MIN_VALUE
)
