package com.seldedex.ma2.messaging.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 表示条件が成立し、表示を待つアプリ内メッセージ
 */
@Entity(tableName = "in_app_message_for_view")
data class InAppMessageForViewEntity(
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
    @ColumnInfo(name = "repeat") val repeat: Boolean
)
