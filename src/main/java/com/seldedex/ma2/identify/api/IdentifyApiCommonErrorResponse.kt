package com.seldedex.ma2.identify.api

import com.seldedex.ma2.util.network.MaBaasApiErrorResponse
import com.squareup.moshi.Json

/**
 * エラーコードとエラーメッセージが必ずレスポンスに含まれるとき、このクラスを使用する。
 * レスポンスに含まれる項目が変化する場合や、これにさらに項目が増える場合には別のクラスを作ること
 */
internal data class IdentifyApiCommonErrorResponse(
    @Json(name = "date") override val date: String,
    @Json(name = "error_msg") override val errorMessage: String,
    @Json(name = "error_code") override val errorCode: String,
    @Json(name = "pid") val pId: String?
) : MaBaasApiErrorResponse
