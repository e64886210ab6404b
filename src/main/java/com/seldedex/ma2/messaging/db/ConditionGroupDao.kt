/*
 * Writes condition groups. insert replaces any row with the same group_id, and deleteAll empties
 * the table.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConditionGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: ConditionGroupEntity)

    @Query("DELETE FROM condition_group")
    fun deleteAll()
}
