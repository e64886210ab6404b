/*
 * Implements ConfigValueDao with prepared SQL over a RoomDatabase. Writes go through an insertion
 * adapter that binds scalar columns directly and array columns as text from ConfigArrayConverter.
 * Reads share one private query helper that maps each cursor row back to ConfigValueEntity,
 * parsing the text into lists with the same converter. Each write commits only if its statement
 * completes, and every method asserts it is not inside a suspending transaction.
 */
package com.seldedex.ma2.config.db

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.seldedex.ma2.config.db.converters.ConfigArrayConverter

/**
 * Room が ConfigValueDao に対して生成する実装（手書き）
 */
class ConfigValueDao_Impl(private val __db: RoomDatabase) : ConfigValueDao {
    /**
     * One converter instance serializes arrays on insert and parses them on read, so both
     * directions must stay in step.
     */
    private val __configArrayConverter = ConfigArrayConverter()

    /**
     * Uses INSERT OR REPLACE on (shop_account_app_id, key_name). Storing a key again for the same
     * app replaces the whole row, so columns left null in the new entity become NULL.
     */
    private val __insertionAdapterOfConfigValueEntity = object : EntityInsertionAdapter<ConfigValueEntity>(__db) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `config_value` (`shop_account_app_id`,`key_name`,`bool_value`,`int_value`,`long_value`,`double_value`,`string_value`,`bool_array_value`,`int_array_value`,`double_array_value`,`string_array_value`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Indexes 1 to 11 must follow the column order in createQuery.
        override fun bind(stmt: SupportSQLiteStatement, value: ConfigValueEntity) {
            stmt.bindLong(1, value.shopAccountAppId.toLong())
            stmt.bindString(2, value.keyName)
            // true is stored as 1 and false as 0; query reads any non-zero value back as true.
            value.booleanValue?.let { stmt.bindLong(3, if (it) 1 else 0) } ?: stmt.bindNull(3)
            // Widened to a 64-bit integer here and narrowed with toInt() when read back.
            value.intValue?.let { stmt.bindLong(4, it.toLong()) } ?: stmt.bindNull(4)
            value.longValue?.let { stmt.bindLong(5, it) } ?: stmt.bindNull(5)
            value.doubleValue?.let { stmt.bindDouble(6, it) } ?: stmt.bindNull(6)
            bindText(stmt, 7, value.stringValue)
            // Whatever text the converter returns is bound; a null result becomes SQL NULL.
            bindText(stmt, 8, __configArrayConverter.fromBooleanArray(value.booleanArrayValue))
            bindText(stmt, 9, __configArrayConverter.fromIntArray(value.intArrayValue))
            bindText(stmt, 10, __configArrayConverter.fromDoubleArray(value.doubleArrayValue))
            bindText(stmt, 11, __configArrayConverter.fromStringArray(value.stringArrayValue))
        }
    }

    private val __preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM config_value"
    }

    /**
     * No bind arguments, so the query is acquired with 0 slots. An empty table gives an empty
     * list.
     */
    override fun selectAll(): List<ConfigValueEntity> =
        query(RoomSQLiteQuery.acquire("SELECT * FROM config_value", 0))

    override fun selectByKeyName(keyName: String): ConfigValueEntity? {
        // Filters by key name only. firstOrNull gives null when no row matches.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM config_value WHERE key_name = ? LIMIT 1", 1)
        statement.bindString(1, keyName)
        return query(statement).firstOrNull()
    }

    /**
     * The whole batch runs in one transaction: if any entity fails, the exception skips
     * setTransactionSuccessful and every row in the call is rolled back. An empty vararg commits
     * nothing.
     */
    override fun insert(vararg entities: ConfigValueEntity) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfConfigValueEntity.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Removes the rows of every app, not only the current one.
     */
    override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        // Acquired before the transaction and released after endTransaction, even on failure.
        val stmt = __preparedStmtOfDeleteAll.acquire()
        __db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAll.release(stmt)
        }
    }

    /**
     * Consumes the statement it is given and releases it in finally, so callers must not reuse it.
     */
    private fun query(statement: RoomSQLiteQuery): List<ConfigValueEntity> {
        __db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(__db, statement, false, null)
        try {
            val result = ArrayList<ConfigValueEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(
                    ConfigValueEntity(
                        shopAccountAppId = cursor.getInt(cursor.getColumnIndexOrThrow("shop_account_app_id")),
                        keyName = cursor.getString(cursor.getColumnIndexOrThrow("key_name")),
                        booleanValue = cursor.longOrNull("bool_value")?.let { it != 0L },
                        intValue = cursor.longOrNull("int_value")?.toInt(),
                        longValue = cursor.longOrNull("long_value"),
                        doubleValue = cursor.getColumnIndexOrThrow("double_value").let { if (cursor.isNull(it)) null else cursor.getDouble(it) },
                        stringValue = cursor.textOrNull("string_value"),
                        booleanArrayValue = __configArrayConverter.stringToBooleanArray(cursor.textOrNull("bool_array_value")),
                        intArrayValue = __configArrayConverter.stringToIntArray(cursor.textOrNull("int_array_value")),
                        doubleArrayValue = __configArrayConverter.stringToDoubleArray(cursor.textOrNull("double_array_value")),
                        stringArrayValue = __configArrayConverter.stringToStringArray(cursor.textOrNull("string_array_value"))
                    )
                )
            }
            return result
        } finally {
            // Closes the cursor and releases the pooled query whether the mapping succeeds or
            // throws.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Chooses bindNull or bindString, because bindString cannot take null.
     */
    private fun bindText(stmt: SupportSQLiteStatement, index: Int, value: String?) =
        if (value == null) stmt.bindNull(index) else stmt.bindString(index, value)

    /**
     * Both helpers look columns up by name and return null for SQL NULL.
     */
    private fun Cursor.longOrNull(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
    private fun Cursor.textOrNull(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
}
