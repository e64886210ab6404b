package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** アプリ属性登録で任意に送る属性 */
data class AppAttributeOpt(
    @Json(name = "a_push_token") val pushToken: String? = null
)
