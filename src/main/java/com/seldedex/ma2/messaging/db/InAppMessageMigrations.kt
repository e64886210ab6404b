/*
 * Upgrades version 1 to 2: adds two nullable INTEGER columns, then runs the
 * CREATE_DISPLAYED_IN_APP_MESSAGE statement.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** version 2: 繰り返し表示の間隔（interval_type, interval_count）と表示の記録を追加 */
val IN_APP_MESSAGE_MIGRATE_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get NULL here, matching the nullable Int interval fields of the entity.
        database.execSQL("ALTER TABLE `in_app_message` ADD COLUMN `interval_type` INTEGER")
        database.execSQL("ALTER TABLE `in_app_message` ADD COLUMN `interval_count` INTEGER")
        database.execSQL(InAppMessageDatabase_Impl.CREATE_DISPLAYED_IN_APP_MESSAGE)
    }
}
