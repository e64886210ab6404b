/*
 * Declares the Room operations on stored config values: read all, read one by key name, batch
 * insert with replace, and delete every row.
 */
package com.seldedex.ma2.config.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ConfigValueDao {
    @Query("SELECT * FROM config_value")
    fun selectAll(): List<ConfigValueEntity>

    /**
     * Matches on key name only, across all apps. With no ORDER BY, LIMIT 1 returns any one
     * matching row.
     */
    @Query("SELECT * FROM config_value WHERE key_name = :keyName LIMIT 1")
    fun selectByKeyName(keyName: String): ConfigValueEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: ConfigValueEntity)

    @Query("DELETE FROM config_value")
    fun deleteAll()
}
