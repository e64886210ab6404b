package com.seldedex.ma2.messaging.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 表示条件：イベント [eventId] が [eventCount] 回起きること。[firedCount] は起きた回数
 */
@Entity(tableName = "condition_group_item")
data class ConditionGroupItemEntity(
    @PrimaryKey @ColumnInfo(name = "group_item_id") val groupItemId: Int,
    @ColumnInfo(name = "group_id") val groupId: Int,
    @ColumnInfo(name = "event_id") val eventId: String,
    @ColumnInfo(name = "event_count") val eventCount: Int,
    @ColumnInfo(name = "fired_count") var firedCount: Int = 0
)
