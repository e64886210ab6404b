package com.seldedex.ma2.messaging.api

import com.squareup.moshi.Json

/** アプリ内メッセージ取得 API のレスポンス */
data class GetInAppMessageResponse(
    @Json(name = "o_in_app_message_list") val inAppMessageList: List<InAppMessage>
)
