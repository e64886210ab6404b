/*
 * Access to condition items. insert replaces rows by group_item_id and update matches rows by
 * group_item_id. selectByEventId returns the items that count one event, and resetFiredCount
 * zeroes the counters of the listed items.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ConditionGroupItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: ConditionGroupItemEntity)

    @Update
    fun update(vararg entities: ConditionGroupItemEntity)

    @Query("DELETE FROM condition_group_item")
    fun deleteAll()

    @Query("SELECT * FROM condition_group_item WHERE event_id = :eventId")
    fun selectByEventId(eventId: String): List<ConditionGroupItemEntity>

    @Query("UPDATE condition_group_item SET fired_count = 0 WHERE group_item_id IN (:groupItemIds)")
    fun resetFiredCount(vararg groupItemIds: Int)
}
