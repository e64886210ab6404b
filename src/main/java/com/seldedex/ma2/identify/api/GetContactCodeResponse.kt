package com.seldedex.ma2.identify.api

import com.squareup.moshi.Json

/** 問い合わせ番号（コンタクトコード）取得 API のレスポンス */
data class GetContactCodeResponse(
    @Json(name = "a_contact_code") val contactCode: String
)
