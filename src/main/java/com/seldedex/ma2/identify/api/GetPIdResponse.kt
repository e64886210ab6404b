package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** PID 取得 API のレスポンス */
data class GetPIdResponse(
    @Json(name = "a_pid") val pId: String,
    @Json(name = "a_cid") val cId: String
)
