package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** 管理コード送信 API のレスポンス */
data class SendManageCodeResponse(
    @Json(name = "a_pid") val pId: String,
    @Json(name = "a_manage_code") val manageCode: String?
)
