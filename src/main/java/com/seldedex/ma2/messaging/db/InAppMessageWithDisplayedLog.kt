package com.seldedex.ma2.messaging.db

import androidx.room.ColumnInfo
import androidx.room.Embedded

/** 繰り返し表示するアプリ内メッセージと、その最後の表示日時 */
data class InAppMessageWithDisplayedLog(
    @Embedded val inAppMessageWithConditionAndConditionItems: InAppMessageWithConditionAndConditionItems,
    @ColumnInfo(name = "display_datetime_mil") val displayDatetimeMil: Long
)
