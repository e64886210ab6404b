package com.seldedex.ma2.messaging.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * API から受け取ったアプリ内メッセージ（表示条件の成立を待つもの）
 */
@Entity(tableName = "in_app_message")
data class InAppMessageEntity(
    @PrimaryKey @ColumnInfo(name = "message_id") val messageId: Int,
    @ColumnInfo(name = "view_type") val viewType: Int,
    @ColumnInfo(name = "image_path") val imagePath: String?,
    @ColumnInfo(name = "message") val message: String?,
    @ColumnInfo(name = "transition_url") val transitionUrl: String?,
    @ColumnInfo(name = "transition_parameter") val transitionParameter: String?,
    @ColumnInfo(name = "trigger_event_id") val triggerEventId: String?,
    @ColumnInfo(name = "sort_number") val sortNumber: Int,
    @ColumnInfo(name = "start_date") val startDate: String?,
    @ColumnInfo(name = "end_date") val endDate: String?,
    @ColumnInfo(name = "deep_link") val deepLink: String?,
    @ColumnInfo(name = "repeat") val repeat: Boolean,
    @ColumnInfo(name = "interval_type") val intervalType: Int?,
    @ColumnInfo(name = "interval_count") val intervalCount: Int?,
    @ColumnInfo(name = "create_date") val createDate: Long = System.currentTimeMillis()
) {
    /** 表示順（sort_number） */
    @Ignore
    val displayOrder: Int = sortNumber
}
