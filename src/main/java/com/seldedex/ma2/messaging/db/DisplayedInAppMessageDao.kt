/*
 * Records shown messages. insert replaces the row with the same message_id, so each message keeps
 * only its latest display time. selectAll returns every record.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DisplayedInAppMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: DisplayedInAppMessageEntity)

    @Query("SELECT * FROM displayed_in_app_message")
    fun selectAll(): List<DisplayedInAppMessageEntity>
}
