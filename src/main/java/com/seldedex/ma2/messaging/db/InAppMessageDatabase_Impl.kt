/*
 * Beyond the open-helper setup, the work is done by file-level helpers. writeEach binds each row
 * of values to one compiled statement inside a transaction. read binds positional arguments to a
 * pooled RoomSQLiteQuery and maps every cursor row. withConditions loads the group and item
 * relations with follow-up queries inside the caller's transaction. The Cursor extensions turn
 * columns into entities by column name, so column order in a SELECT does not matter.
 */
package com.seldedex.ma2.messaging.db

import android.database.Cursor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenHelper
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room が InAppMessageDatabase とその DAO に対して生成する実装。
 * ビルドに Room の注釈処理がないため手書きした：テーブル定義・版管理・移行・変更通知は Room の実行時ライブラリ
 * （RoomOpenHelper, InvalidationTracker）に任せ、DAO は各 @Query と同じ SQL を実行してエンティティに詰める。
 */
class InAppMessageDatabase_Impl : InAppMessageDatabase() {
    /**
     * Each DAO is created once, on first request, and then shared. All of them share this
     * database's transactions and query pool.
     */
    private val _inAppMessageDao by lazy { InAppMessageDao_Impl(this) }
    private val _inAppMessageForViewDao by lazy { InAppMessageForViewDao_Impl(this) }
    private val _conditionGroupDao by lazy { ConditionGroupDao_Impl(this) }
    private val _conditionGroupItemDao by lazy { ConditionGroupItemDao_Impl(this) }
    private val _displayedInAppMessageDao by lazy { DisplayedInAppMessageDao_Impl(this) }

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate version 2 must equal the @Database version. RoomOpenHelper compares it with the
        // version stored in the file and, on a mismatch, migrates according to the configuration.
        val openCallback = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // sort_number and repeat are NOT NULL, while interval_type and interval_count may
                // be NULL. toInAppMessageEntity reads them with int and intOrNull to match.
                db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_message` (`message_id` INTEGER NOT NULL, `view_type` INTEGER NOT NULL, `image_path` TEXT, `message` TEXT, `transition_url` TEXT, `transition_parameter` TEXT, `trigger_event_id` TEXT, `sort_number` INTEGER NOT NULL, `start_date` TEXT, `end_date` TEXT, `deep_link` TEXT, `repeat` INTEGER NOT NULL, `interval_type` INTEGER, `interval_count` INTEGER, `create_date` INTEGER NOT NULL, PRIMARY KEY(`message_id`))")
                // Same columns as in_app_message, without interval_type, interval_count and
                // create_date.
                db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_message_for_view` (`message_id` INTEGER NOT NULL, `view_type` INTEGER NOT NULL, `image_path` TEXT, `message` TEXT, `transition_url` TEXT, `transition_parameter` TEXT, `trigger_event_id` TEXT, `sort_number` INTEGER NOT NULL, `start_date` TEXT, `end_date` TEXT, `deep_link` TEXT, `repeat` INTEGER NOT NULL, PRIMARY KEY(`message_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `condition_group` (`group_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, PRIMARY KEY(`group_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `condition_group_item` (`group_item_id` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `event_id` TEXT NOT NULL, `event_count` INTEGER NOT NULL, `fired_count` INTEGER NOT NULL, PRIMARY KEY(`group_item_id`))")
                // This DDL is an internal constant, so the exact statement text is also usable
                // elsewhere in the module.
                db.execSQL(CREATE_DISPLAYED_IN_APP_MESSAGE)
                // Creates room_master_table and stores IDENTITY_HASH in it. RoomOpenHelper checks
                // the stored hash on later opens to detect a schema that does not match.
                db.execSQL(RoomMasterTable.CREATE_QUERY)
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Used when RoomOpenHelper rebuilds destructively. It drops every table listed in
                // TABLES.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            // Stores the open database in Room's field and starts invalidation tracking on it.
            // Without this, change notifications for these tables are not set up.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        // Builds the platform helper from the configured factory, using the configured database
        // name and the RoomOpenHelper callback.
        return configuration.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build()
        )
    }

    /**
     * Passes empty shadow-table and view maps and tracks the five tables by name.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    /**
     * Deletes all rows from every table in one transaction. The tables themselves and
     * room_master_table remain.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun inAppMessageDao(): InAppMessageDao = _inAppMessageDao
    override fun inAppMessageForViewDao(): InAppMessageForViewDao = _inAppMessageForViewDao
    override fun conditionGroupDao(): ConditionGroupDao = _conditionGroupDao
    override fun conditionGroupItemDao(): ConditionGroupItemDao = _conditionGroupItemDao
    override fun displayedInAppMessageDao(): DisplayedInAppMessageDao = _displayedInAppMessageDao

    companion object {
        /**
         * Passed to RoomOpenHelper as both the identity and the legacy hash. It must change
         * whenever the DDL changes, or an existing file with the old schema passes the check.
         */
        private const val IDENTITY_HASH = "9e3b7c1d5a2f4e6b8d0c2a4e6f8b1d3c"
        /**
         * Drop, clear and invalidation tracking all iterate this list. A table missing from it is
         * skipped by all three.
         */
        private val TABLES = arrayOf(
            "in_app_message", "in_app_message_for_view", "condition_group", "condition_group_item", "displayed_in_app_message"
        )
        internal const val CREATE_DISPLAYED_IN_APP_MESSAGE =
            "CREATE TABLE IF NOT EXISTS `displayed_in_app_message` (`message_id` INTEGER NOT NULL, `display_datetime_mil` INTEGER NOT NULL, PRIMARY KEY(`message_id`))"
    }
}

/**
 * Runs each InAppMessageDao query as plain SQL, with the condition and interval fragments taken
 * from the interface companion so both stay the same.
 */
class InAppMessageDao_Impl(private val __db: RoomDatabase) : InAppMessageDao {
    /**
     * Binds fifteen values per entity in CREATE column order, one INSERT OR REPLACE per entity,
     * all in one transaction. repeat binds as 1 or 0, and a null interval binds NULL.
     */
    override fun insert(vararg entities: InAppMessageEntity) = __db.writeEach(
        "INSERT OR REPLACE INTO `in_app_message` (`message_id`,`view_type`,`image_path`,`message`,`transition_url`,`transition_parameter`,`trigger_event_id`,`sort_number`,`start_date`,`end_date`,`deep_link`,`repeat`,`interval_type`,`interval_count`,`create_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        entities.map {
            listOf(
                it.messageId, it.viewType, it.imagePath, it.message, it.transitionUrl, it.transitionParameter,
                it.triggerEventId, it.sortNumber, it.startDate, it.endDate, it.deepLink, it.repeat,
                it.intervalType, it.intervalCount, it.createDate
            )
        }
    )

    /**
     * A single empty argument row makes writeEach run the statement exactly once.
     */
    override fun deleteAll() = __db.writeEach("DELETE FROM in_app_message", listOf(emptyList()))

    /**
     * All IDs form one argument row. For example, IDs 3 and 7 give IN (?,?) bound to 3 and 7, and
     * the statement runs once.
     */
    override fun deleteByMessageId(vararg messageIds: Int) =
        __db.writeEach("DELETE FROM in_app_message WHERE message_id IN (${placeholders(messageIds.size)})", listOf(messageIds.toList()))

    /**
     * Reads column 0 by position, since the query selects only message_id.
     */
    override fun selectAllMessageId(): List<Int> =
        __db.read("SELECT message_id FROM in_app_message", emptyList()) { it.getInt(0) }

    override fun selectByMessageId(vararg messageIds: Int) =
        withConditions("SELECT * FROM in_app_message WHERE message_id IN (${placeholders(messageIds.size)})", messageIds.toList())

    override fun selectSatisfiedIntervalTypeNull() = withConditions(
        "SELECT * FROM in_app_message WHERE ${InAppMessageDao.HAS_CONDITION} AND interval_type IS NULL", emptyList())

    override fun selectSatisfiedIntervalTypeNotNullLogNull() = withConditions(
        "SELECT * FROM in_app_message WHERE ${InAppMessageDao.HAS_CONDITION} AND ${InAppMessageDao.INTERVAL_LOG_NULL}", emptyList())

    override fun selectSatisfiedIntervalTypeHour() = withLog(InAppMessageDao.HAS_CONDITION, InAppMessageDao.INTERVAL_HOUR, emptyList())
    override fun selectSatisfiedIntervalTypeDay() = withLog(InAppMessageDao.HAS_CONDITION, InAppMessageDao.INTERVAL_DAY, emptyList())
    override fun selectSatisfiedIntervalTypeWeek() = withLog(InAppMessageDao.HAS_CONDITION, InAppMessageDao.INTERVAL_WEEK, emptyList())
    override fun selectSatisfiedIntervalTypeMonth() = withLog(InAppMessageDao.HAS_CONDITION, InAppMessageDao.INTERVAL_MONTH, emptyList())

    /**
     * The single argument fills :triggerEventId, which read rewrites to a positional '?'.
     */
    override fun selectConditionItemsEmptyIntervalTypeNull(triggerEventId: String) = withConditions(
        "SELECT * FROM in_app_message WHERE $EMPTY_TRIGGER AND interval_type IS NULL", listOf(triggerEventId))

    override fun selectConditionItemsEmptyIntervalTypeNotNullLogNull(triggerEventId: String) = withConditions(
        "SELECT * FROM in_app_message WHERE $EMPTY_TRIGGER AND ${InAppMessageDao.INTERVAL_LOG_NULL}", listOf(triggerEventId))

    override fun selectConditionItemsEmptyIntervalTypeHour(triggerEventId: String) =
        withLog(EMPTY_TRIGGER, InAppMessageDao.INTERVAL_HOUR, listOf(triggerEventId))
    override fun selectConditionItemsEmptyIntervalTypeDay(triggerEventId: String) =
        withLog(EMPTY_TRIGGER, InAppMessageDao.INTERVAL_DAY, listOf(triggerEventId))
    override fun selectConditionItemsEmptyIntervalTypeWeek(triggerEventId: String) =
        withLog(EMPTY_TRIGGER, InAppMessageDao.INTERVAL_WEEK, listOf(triggerEventId))
    override fun selectConditionItemsEmptyIntervalTypeMonth(triggerEventId: String) =
        withLog(EMPTY_TRIGGER, InAppMessageDao.INTERVAL_MONTH, listOf(triggerEventId))

    /** メッセージを選び、@Relation の表示条件グループと条件を読み込む（@Transaction） */
    private fun withConditions(sql: String, args: List<Any?>) = __db.inTransaction {
        // Every message then runs its own group and item queries inside this transaction. For
        // example, two messages with three groups each cost 1 + 2 + 6 = 9 queries.
        __db.read(sql, args) { it.toInAppMessageEntity() }.map { message -> message.withConditions() }
    }

    /**
     * Selects messages joined to their display record whose interval has elapsed. Each entity is
     * paired with display_datetime_mil before its conditions are loaded.
     */
    private fun withLog(where: String, interval: String, args: List<Any?>) = __db.inTransaction {
        __db.read("${InAppMessageDao.SELECT_WITH_LOG} WHERE $where AND $interval", args) {
            // display_datetime_mil comes from the joined display table, which SELECT_WITH_LOG adds
            // next to in_app_message.*.
            it.toInAppMessageEntity() to it.getLong(it.getColumnIndexOrThrow("display_datetime_mil"))
        }.map { (message, displayed) -> InAppMessageWithDisplayedLog(message.withConditions(), displayed) }
    }

    private fun InAppMessageEntity.withConditions() = InAppMessageWithConditionAndConditionItems(
        this,
        __db.read("SELECT * FROM condition_group WHERE message_id = ?", listOf(messageId)) {
            ConditionGroupEntity(it.int("group_id"), it.int("message_id"))
        }.map { group ->
            ConditionGroupWithGroupItems(
                group,
                __db.read("SELECT * FROM condition_group_item WHERE group_id = ?", listOf(group.groupId)) { it.toConditionGroupItemEntity() }
            )
        }
    )

    private companion object {
        // Messages with no condition items whose trigger_event_id equals the bound argument.
        const val EMPTY_TRIGGER = "${InAppMessageDao.NO_CONDITION} AND ${InAppMessageDao.TRIGGER}"
    }
}

class InAppMessageForViewDao_Impl(private val __db: RoomDatabase) : InAppMessageForViewDao {
    /**
     * Twelve values per entity, in the column order of the in_app_message_for_view CREATE
     * statement.
     */
    override fun insert(vararg entities: InAppMessageForViewEntity) = __db.writeEach(
        "INSERT OR REPLACE INTO `in_app_message_for_view` (`message_id`,`view_type`,`image_path`,`message`,`transition_url`,`transition_parameter`,`trigger_event_id`,`sort_number`,`start_date`,`end_date`,`deep_link`,`repeat`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
        entities.map {
            listOf(
                it.messageId, it.viewType, it.imagePath, it.message, it.transitionUrl, it.transitionParameter,
                it.triggerEventId, it.sortNumber, it.startDate, it.endDate, it.deepLink, it.repeat
            )
        }
    )

    override fun deleteByMessageId(vararg messageIds: Int) = __db.writeEach(
        "DELETE FROM in_app_message_for_view WHERE message_id IN (${placeholders(messageIds.size)})", listOf(messageIds.toList()))

    /**
     * Keeps only the given IDs; for example, IDs 1 and 2 delete every other row. With no IDs the
     * clause is NOT IN (), which SQLite treats as true for every row, so the table is emptied.
     */
    override fun deleteExcludeMessageId(vararg messageIds: Int) = __db.writeEach(
        "DELETE FROM in_app_message_for_view WHERE message_id NOT IN (${placeholders(messageIds.size)})", listOf(messageIds.toList()))
}

class ConditionGroupDao_Impl(private val __db: RoomDatabase) : ConditionGroupDao {
    override fun insert(vararg entities: ConditionGroupEntity) = __db.writeEach(
        "INSERT OR REPLACE INTO `condition_group` (`group_id`,`message_id`) VALUES (?,?)",
        entities.map { listOf(it.groupId, it.messageId) })

    override fun deleteAll() = __db.writeEach("DELETE FROM condition_group", listOf(emptyList()))
}

class ConditionGroupItemDao_Impl(private val __db: RoomDatabase) : ConditionGroupItemDao {
    override fun insert(vararg entities: ConditionGroupItemEntity) = __db.writeEach(
        "INSERT OR REPLACE INTO `condition_group_item` (`group_item_id`,`group_id`,`event_id`,`event_count`,`fired_count`) VALUES (?,?,?,?,?)",
        entities.map { listOf(it.groupItemId, it.groupId, it.eventId, it.eventCount, it.firedCount) })

    /**
     * Rewrites every column of the row whose group_item_id matches, so the ID is bound twice: once
     * as the SET value and once as the WHERE key. A row that does not exist updates nothing and
     * raises no error.
     */
    override fun update(vararg entities: ConditionGroupItemEntity) = __db.writeEach(
        "UPDATE OR ABORT `condition_group_item` SET `group_item_id` = ?,`group_id` = ?,`event_id` = ?,`event_count` = ?,`fired_count` = ? WHERE `group_item_id` = ?",
        entities.map { listOf(it.groupItemId, it.groupId, it.eventId, it.eventCount, it.firedCount, it.groupItemId) })

    override fun deleteAll() = __db.writeEach("DELETE FROM condition_group_item", listOf(emptyList()))

    override fun selectByEventId(eventId: String): List<ConditionGroupItemEntity> =
        __db.read("SELECT * FROM condition_group_item WHERE event_id = ?", listOf(eventId)) { it.toConditionGroupItemEntity() }

    override fun resetFiredCount(vararg groupItemIds: Int) = __db.writeEach(
        "UPDATE condition_group_item SET fired_count = 0 WHERE group_item_id IN (${placeholders(groupItemIds.size)})",
        listOf(groupItemIds.toList()))
}

class DisplayedInAppMessageDao_Impl(private val __db: RoomDatabase) : DisplayedInAppMessageDao {
    /**
     * Wrapped in a one-row list so writeEach runs the insert once.
     */
    override fun insert(entity: DisplayedInAppMessageEntity) = __db.writeEach(
        "INSERT OR REPLACE INTO `displayed_in_app_message` (`message_id`,`display_datetime_mil`) VALUES (?,?)",
        listOf(listOf(entity.messageId, entity.displayDatetimeMil)))

    override fun selectAll(): List<DisplayedInAppMessageEntity> =
        __db.read("SELECT * FROM displayed_in_app_message", emptyList()) {
            DisplayedInAppMessageEntity(it.int("message_id"), it.getLong(it.getColumnIndexOrThrow("display_datetime_mil")))
        }
}

/**
 * Builds n comma-separated question marks; for example, 3 gives ?,?,? and 0 gives no marks.
 */
private fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

/**
 * Marks the transaction successful only if block returns. If block throws, endTransaction rolls
 * back. A nested call joins the enclosing transaction.
 */
private fun <T> RoomDatabase.inTransaction(block: () -> T): T {
    beginTransaction()
    try {
        return block().also { setTransactionSuccessful() }
    } finally {
        endTransaction()
    }
}

/** 更新系の SQL を、行ごとの引数で 1 トランザクションで実行する */
private fun RoomDatabase.writeEach(sql: String, rows: List<List<Any?>>) {
    // Room's check against blocking access from a coroutine context inherited from a suspending
    // transaction.
    assertNotSuspendingTransaction()
    // One compiled statement is reused for every row. use closes it after the transaction has
    // ended.
    val stmt = compileStatement(sql)
    stmt.use { inTransaction {
        // Bindings are cleared for each row, so a row with fewer values keeps none left over from
        // the previous row.
        rows.forEach { args ->
            stmt.clearBindings()
            // Parameters are 1-based, so the first value binds to index 1. A Boolean becomes 1 or
            // 0, any Number is bound through toLong, and other types throw, which rolls back every
            // row.
            args.forEachIndexed { i, arg ->
                when (arg) {
                    null -> stmt.bindNull(i + 1)
                    is String -> stmt.bindString(i + 1, arg)
                    is Boolean -> stmt.bindLong(i + 1, if (arg) 1 else 0)
                    is Number -> stmt.bindLong(i + 1, arg.toLong())
                    else -> error("cannot bind $arg")
                }
            }
            // The affected-row count is not used.
            stmt.executeUpdateDelete()
        }
    } }
}

/**
 * Runs a SELECT and maps every row. :triggerEventId is rewritten to a positional '?', so the
 * Room-style fragments run here too, and the arguments bind in list order.
 */
private fun <T> RoomDatabase.read(sql: String, args: List<Any?>, map: (Cursor) -> T): List<T> {
    assertNotSuspendingTransaction()
    // acquire takes a pooled query sized to the argument count. It must be released, which the
    // finally block does.
    val query = RoomSQLiteQuery.acquire(sql.replace(":triggerEventId", "?"), args.size)
    // A String binds as text and any Number as a long; anything else binds as NULL.
    args.forEachIndexed { i, arg ->
        when (arg) {
            is String -> query.bindString(i + 1, arg)
            is Number -> query.bindLong(i + 1, arg.toLong())
            else -> query.bindNull(i + 1)
        }
    }
    // Queries without a cancellation signal and reads the cursor directly, with no copy.
    val cursor = DBUtil.query(this, query, false, null)
    try {
        // Presized from the cursor's row count.
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) result.add(map(cursor))
        return result
    } finally {
        // The cursor is closed and the pooled query released even when map throws.
        cursor.close()
        query.release()
    }
}

/**
 * Looking up a column by name throws if the column is absent. intOrNull and text return null for a
 * SQL NULL.
 */
private fun Cursor.int(column: String) = getInt(getColumnIndexOrThrow(column))
private fun Cursor.intOrNull(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
private fun Cursor.text(column: String): String? = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

/**
 * Maps one in_app_message row. Any non-zero repeat reads as true, and create_date is read as a
 * long.
 */
private fun Cursor.toInAppMessageEntity() = InAppMessageEntity(
    messageId = int("message_id"),
    viewType = int("view_type"),
    imagePath = text("image_path"),
    message = text("message"),
    transitionUrl = text("transition_url"),
    transitionParameter = text("transition_parameter"),
    triggerEventId = text("trigger_event_id"),
    sortNumber = int("sort_number"),
    startDate = text("start_date"),
    endDate = text("end_date"),
    deepLink = text("deep_link"),
    repeat = int("repeat") != 0,
    intervalType = intOrNull("interval_type"),
    intervalCount = intOrNull("interval_count"),
    createDate = getLong(getColumnIndexOrThrow("create_date"))
)

/**
 * event_id is NOT NULL in the table, so orEmpty only adapts text's nullable result to the non-null
 * field.
 */
private fun Cursor.toConditionGroupItemEntity() = ConditionGroupItemEntity(
    groupItemId = int("group_item_id"),
    groupId = int("group_id"),
    eventId = text("event_id").orEmpty(),
    eventCount = int("event_count"),
    firedCount = int("fired_count")
)
