package com.seldedex.ma2.messaging.db

import androidx.room.Embedded
import androidx.room.Relation

/** 表示条件のグループとその条件 */
data class ConditionGroupWithGroupItems(
    @Embedded val group: ConditionGroupEntity,
    @Relation(parentColumn = "group_id", entityColumn = "group_id")
    val groupItems: List<ConditionGroupItemEntity>
)
