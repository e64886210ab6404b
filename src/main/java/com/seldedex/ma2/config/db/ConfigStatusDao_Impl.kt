/*
 * Implements ConfigStatusDao over a RoomDatabase with prepared SQL. An insertion adapter binds
 * ConfigStatusEntity into an INSERT OR REPLACE, a shared statement is reused for deletes, and the
 * select maps one cursor row back to an entity. Each method first asserts it is not inside a
 * suspending transaction. Writes commit only when the statement completes without throwing.
 */
package com.seldedex.ma2.config.db

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Room が ConfigStatusDao に対して生成する実装（手書き）
 */
class ConfigStatusDao_Impl(private val __db: RoomDatabase) : ConfigStatusDao {
    /**
     * INSERT OR REPLACE on the shopAccountAppId primary key, so inserting status for an app that
     * already has a row overwrites it.
     */
    private val __insertionAdapterOfConfigStatusEntity = object : EntityInsertionAdapter<ConfigStatusEntity>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `config_status` (`shopAccountAppId`,`config_version`,`last_fetch_datetime`,`last_fetch_status`) VALUES (?,?,?,?)"

        // Indexes are 1-based and follow the column list in createQuery; reordering either breaks
        // the mapping.
        override fun bind(stmt: SupportSQLiteStatement, value: ConfigStatusEntity) {
            stmt.bindLong(1, value.shopAccountAppId.toLong())
            stmt.bindLong(2, value.configVersion.toLong())
            // A null value is bound as SQL NULL, for example no fetch time yet gives bindNull(3),
            // and selectConfigStatus reads that back as null.
            value.lastFetchDateTimeMillis?.let { stmt.bindLong(3, it) } ?: stmt.bindNull(3)
            value.lastFetchStatus?.let { stmt.bindLong(4, it.toLong()) } ?: stmt.bindNull(4)
        }
    }

    /**
     * Compiled once and shared. Each acquire must be matched by release, otherwise the statement
     * stays held.
     */
    private val __preparedStmtOfDeleteByShopAccountAppId = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM config_status WHERE shopAccountAppId = ?"
    }

    override fun selectConfigStatus(shopAccountAppId: Int): ConfigStatusEntity? {
        // Taken from Room's query pool with one argument slot; the finally block releases it.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM config_status WHERE shopAccountAppId = ?", 1)
        statement.bindLong(1, shopAccountAppId.toLong())
        __db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            // No matching row gives null. Only the first row is read, which is enough because the
            // app ID is the primary key.
            if (!cursor.moveToFirst()) return null
            // Columns are found by name; getColumnIndexOrThrow throws if a column is missing.
            val fetchDatetime = cursor.getColumnIndexOrThrow("last_fetch_datetime")
            val fetchStatus = cursor.getColumnIndexOrThrow("last_fetch_status")
            return ConfigStatusEntity(
                shopAccountAppId = cursor.getInt(cursor.getColumnIndexOrThrow("shopAccountAppId")),
                configVersion = cursor.getInt(cursor.getColumnIndexOrThrow("config_version")),
                lastFetchDateTimeMillis = if (cursor.isNull(fetchDatetime)) null else cursor.getLong(fetchDatetime),
                lastFetchStatus = if (cursor.isNull(fetchStatus)) null else cursor.getInt(fetchStatus)
            )
        } finally {
            // Runs on return and on exception, so the cursor is closed and the pooled query
            // released either way.
            cursor.close()
            statement.release()
        }
    }

    override fun insert(entity: ConfigStatusEntity) {
        // Fails fast when called from inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfConfigStatusEntity.insert(entity)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteByShopAccountAppId(shopAccountAppId: Int) {
        __db.assertNotSuspendingTransaction()
        // Acquired before the transaction and released only after endTransaction in the finally
        // block.
        val stmt = __preparedStmtOfDeleteByShopAccountAppId.acquire()
        stmt.bindLong(1, shopAccountAppId.toLong())
        __db.beginTransaction()
        try {
            // Deleting an app ID with no row changes zero rows and is not an error.
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteByShopAccountAppId.release(stmt)
        }
    }
}
