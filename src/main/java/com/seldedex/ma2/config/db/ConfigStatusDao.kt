/*
 * Declares the Room operations on the per-app fetch status row: read by app ID, insert with
 * replace on conflict, and delete by app ID.
 */
package com.seldedex.ma2.config.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConfigStatusDao {
    /**
     * Returns null when the app has no status row.
     */
    @Query("SELECT * FROM config_status WHERE shopAccountAppId = :shopAccountAppId")
    fun selectConfigStatus(shopAccountAppId: Int): ConfigStatusEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ConfigStatusEntity)

    @Query("DELETE FROM config_status WHERE shopAccountAppId = :shopAccountAppId")
    fun deleteByShopAccountAppId(shopAccountAppId: Int)
}
