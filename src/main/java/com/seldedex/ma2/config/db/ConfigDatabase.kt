/*
 * Declares a Room database at schema version 1 with two tables, config values and per-app fetch
 * status, each reached through its own DAO.
 */
package com.seldedex.ma2.config.db

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * コンフィグ値とコンフィグ取得状態を保存するデータベース
 */
@Database(entities = [ConfigValueEntity::class, ConfigStatusEntity::class], version = 1, exportSchema = false)
abstract class ConfigDatabase : RoomDatabase() {
    abstract fun configValueDao(): ConfigValueDao
    abstract fun configStatusDao(): ConfigStatusDao
}
