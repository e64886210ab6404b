package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** 問い合わせ番号（コンタクトコード）取得 API のリクエスト */
data class GetContactCodeRequest(
    @Json(name = "a_app_version") val appVersion: String,
    @Json(name = "n_device_type") val deviceType: Int = 2,
    @Json(name = "a_app_locale") val locale: String,
    @Json(name = "a_os_version") val osVersion: String,
    @Json(name = "n_shop_account_app_id") val appIdForShopAccount: Int,
    @Json(name = "a_cid") val contactCode: String?,
    @Json(name = "a_pid") val pId: String
)
