package com.seldedex.ma2.messaging.db

import androidx.room.Embedded
import androidx.room.Relation

/** アプリ内メッセージとその表示条件 */
data class InAppMessageWithConditionAndConditionItems(
    @Embedded val inAppMessage: InAppMessageEntity,
    @Relation(entity = ConditionGroupEntity::class, parentColumn = "message_id", entityColumn = "message_id")
    val groups: List<ConditionGroupWithGroupItems>
)
