/*
 * Backs ConfigDatabase with the plumbing Room expects. createOpenHelper wires a RoomOpenHelper
 * delegate that creates or drops the two tables, records IDENTITY_HASH in Room's master table and
 * starts invalidation tracking on open. The SQLite helper is then built from the supplied
 * configuration. Both DAOs share this database instance, and clearAllTables empties both tables in
 * one transaction.
 */
package com.seldedex.ma2.config.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room が ConfigDatabase に対して生成する実装（ビルドに Room の注釈処理がないため、同じ形で手書きしたもの）
 */
class ConfigDatabase_Impl : ConfigDatabase() {
    /**
     * Lazy, so each DAO is created once on first access and then reused.
     */
    private val _configValueDao by lazy { ConfigValueDao_Impl(this) }
    private val _configStatusDao by lazy { ConfigStatusDao_Impl(this) }

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // IDENTITY_HASH is passed as both the identity hash and the legacy hash, so on open
        // RoomOpenHelper compares the stored hash against this one value.
        val openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The composite primary key (app ID, key name) allows one row per key for each
                // app. Array columns are TEXT because the DAO binds them as strings produced by
                // ConfigArrayConverter.
                db.execSQL("CREATE TABLE IF NOT EXISTS `config_value` (`shop_account_app_id` INTEGER NOT NULL, `key_name` TEXT NOT NULL, `bool_value` INTEGER, `int_value` INTEGER, `long_value` INTEGER, `double_value` REAL, `string_value` TEXT, `bool_array_value` TEXT, `int_array_value` TEXT, `double_array_value` TEXT, `string_array_value` TEXT, PRIMARY KEY(`shop_account_app_id`, `key_name`))")
                // One status row per app ID. The column is named shopAccountAppId, unlike the
                // snake_case columns, and the DAO queries must use that exact name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `config_status` (`shopAccountAppId` INTEGER NOT NULL, `config_version` INTEGER NOT NULL, `last_fetch_datetime` INTEGER, `last_fetch_status` INTEGER, PRIMARY KEY(`shopAccountAppId`))")
                // Creates Room's master table and stores the identity hash that later opens
                // validate against.
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            // Drops both tables; RoomOpenHelper calls this when it has to rebuild the schema, for
            // example on a destructive migration.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `config_value`")
                db.execSQL("DROP TABLE IF EXISTS `config_status`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // Keeps the opened database and initializes the invalidation tracker for it; change
            // tracking for both tables depends on this step.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        // The helper uses the database name and context from the Room configuration, with
        // openCallback handling create, open and validation.
        return configuration.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build()
        )
    }

    /**
     * Tracks changes to both tables; the empty maps mean there are no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), "config_value", "config_status")

    /**
     * Deletes all rows but keeps the tables.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            // Both deletes share one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls both back.
            beginTransaction()
            db.execSQL("DELETE FROM `config_value`")
            db.execSQL("DELETE FROM `config_status`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun configValueDao(): ConfigValueDao = _configValueDao
    override fun configStatusDao(): ConfigStatusDao = _configStatusDao

    private companion object {
        /**
         * Must equal the hash written to the master table; RoomOpenHelper checks it on open.
         */
        const val IDENTITY_HASH = "5a1f0c3e8b2d4f6a9c7e1b3d5f7a9c2e"
    }
}
