package com.seldedex.ma2.messaging.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 表示したアプリ内メッセージの記録（同じメッセージは最後の表示日時を持つ）
 */
@Entity(tableName = "displayed_in_app_message")
data class DisplayedInAppMessageEntity(
    @PrimaryKey @ColumnInfo(name = "message_id") val messageId: Int,
    @ColumnInfo(name = "display_datetime_mil") val displayDatetimeMil: Long
)
