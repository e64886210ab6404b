/*
 * Room access for the queue of messages ready to show. Inserts overwrite rows with the same
 * message_id, and deletes remove either the listed IDs or every row except them.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface InAppMessageForViewDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: InAppMessageForViewEntity)

    @Query("DELETE FROM in_app_message_for_view WHERE message_id IN (:messageIds)")
    fun deleteByMessageId(vararg messageIds: Int)

    @Query("DELETE FROM in_app_message_for_view WHERE message_id NOT IN (:messageIds)")
    fun deleteExcludeMessageId(vararg messageIds: Int)
}
