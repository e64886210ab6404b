package com.seldedex.ma2.messaging.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * アプリ内メッセージの表示条件のグループ
 */
@Entity(tableName = "condition_group")
data class ConditionGroupEntity(
    @PrimaryKey @ColumnInfo(name = "group_id") val groupId: Int,
    @ColumnInfo(name = "message_id") val messageId: Int
)
