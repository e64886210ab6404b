package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** アプリ属性登録 API のレスポンス */
data class SetAppAttributeResponse(
    @Json(name = "a_pid") val pId: String
)
