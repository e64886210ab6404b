/*
 * Room database at schema version 2 with five tables: pending messages, messages for view,
 * condition groups, condition items and display records. Schema export is off.
 * InAppMessageDatabase_Impl overrides each DAO getter.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * アプリ内メッセージ、表示条件、表示の記録のデータベース
 */
@Database(
    entities = [
        InAppMessageEntity::class,
        InAppMessageForViewEntity::class,
        ConditionGroupEntity::class,
        ConditionGroupItemEntity::class,
        DisplayedInAppMessageEntity::class
    ],
    version = 2,
    exportSchema = false
)
abstract class InAppMessageDatabase : RoomDatabase() {
    abstract fun inAppMessageDao(): InAppMessageDao
    abstract fun inAppMessageForViewDao(): InAppMessageForViewDao
    abstract fun conditionGroupDao(): ConditionGroupDao
    abstract fun conditionGroupItemDao(): ConditionGroupItemDao
    abstract fun displayedInAppMessageDao(): DisplayedInAppMessageDao
}
