/*
 * Builds every selection from the companion's SQL fragments, which InAppMessageDao_Impl reuses
 * word for word, so a change to a fragment changes both. The methods without a display log return
 * messages with their condition groups. The four interval methods of each family join
 * displayed_in_app_message and also return the last display time. Within a family, the six queries
 * cover disjoint cases: no interval, interval set but never shown, and each of the four units once
 * elapsed. A caller must therefore run all six and merge the results to get every due message.
 */
package com.seldedex.ma2.messaging.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * 表示条件の成立を待つアプリ内メッセージ。
 * 「Satisfied」は表示条件を持つもの、「ConditionItemsEmpty」は表示条件を持たずトリガーイベントだけで表示するもの。
 * 繰り返し表示（interval_type）は、表示の記録がないか、最後の表示から間隔が経ったものを選ぶ。
 */
@Dao
interface InAppMessageDao {
    /**
     * Re-inserting a message with an existing message_id replaces the whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg entities: InAppMessageEntity)

    @Query("DELETE FROM in_app_message")
    fun deleteAll()

    /**
     * Deletes only in_app_message rows. Condition groups, items and display records for those IDs
     * stay in their tables.
     */
    @Query("DELETE FROM in_app_message WHERE message_id IN (:messageIds)")
    fun deleteByMessageId(vararg messageIds: Int)

    @Query("SELECT message_id FROM in_app_message")
    fun selectAllMessageId(): List<Int>

    @Transaction
    @Query("SELECT * FROM in_app_message WHERE message_id IN (:messageIds)")
    fun selectByMessageId(vararg messageIds: Int): List<InAppMessageWithConditionAndConditionItems>

    /**
     * Messages that have condition items and whose interval_type is NULL.
     */
    @Transaction
    @Query("SELECT * FROM in_app_message WHERE $HAS_CONDITION AND interval_type IS NULL")
    fun selectSatisfiedIntervalTypeNull(): List<InAppMessageWithConditionAndConditionItems>

    /**
     * Messages with condition items that have an interval but no display record yet, so their
     * first showing is not held back.
     */
    @Transaction
    @Query("SELECT * FROM in_app_message WHERE $HAS_CONDITION AND $INTERVAL_LOG_NULL")
    fun selectSatisfiedIntervalTypeNotNullLogNull(): List<InAppMessageWithConditionAndConditionItems>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $HAS_CONDITION AND $INTERVAL_HOUR")
    fun selectSatisfiedIntervalTypeHour(): List<InAppMessageWithDisplayedLog>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $HAS_CONDITION AND $INTERVAL_DAY")
    fun selectSatisfiedIntervalTypeDay(): List<InAppMessageWithDisplayedLog>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $HAS_CONDITION AND $INTERVAL_WEEK")
    fun selectSatisfiedIntervalTypeWeek(): List<InAppMessageWithDisplayedLog>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $HAS_CONDITION AND $INTERVAL_MONTH")
    fun selectSatisfiedIntervalTypeMonth(): List<InAppMessageWithDisplayedLog>

    /**
     * Messages without condition items whose trigger_event_id equals the argument and whose
     * interval_type is NULL.
     */
    @Transaction
    @Query("SELECT * FROM in_app_message WHERE $NO_CONDITION AND $TRIGGER AND interval_type IS NULL")
    fun selectConditionItemsEmptyIntervalTypeNull(triggerEventId: String): List<InAppMessageWithConditionAndConditionItems>

    @Transaction
    @Query("SELECT * FROM in_app_message WHERE $NO_CONDITION AND $TRIGGER AND $INTERVAL_LOG_NULL")
    fun selectConditionItemsEmptyIntervalTypeNotNullLogNull(triggerEventId: String): List<InAppMessageWithConditionAndConditionItems>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $NO_CONDITION AND $TRIGGER AND $INTERVAL_HOUR")
    fun selectConditionItemsEmptyIntervalTypeHour(triggerEventId: String): List<InAppMessageWithDisplayedLog>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $NO_CONDITION AND $TRIGGER AND $INTERVAL_DAY")
    fun selectConditionItemsEmptyIntervalTypeDay(triggerEventId: String): List<InAppMessageWithDisplayedLog>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $NO_CONDITION AND $TRIGGER AND $INTERVAL_WEEK")
    fun selectConditionItemsEmptyIntervalTypeWeek(triggerEventId: String): List<InAppMessageWithDisplayedLog>

    @Transaction
    @Query("$SELECT_WITH_LOG WHERE $NO_CONDITION AND $TRIGGER AND $INTERVAL_MONTH")
    fun selectConditionItemsEmptyIntervalTypeMonth(triggerEventId: String): List<InAppMessageWithDisplayedLog>

    companion object {
        // Codes stored in interval_type, matching the InAppMessage.Interval units 1 to 4.
        const val INTERVAL_TYPE_HOUR = 1
        const val INTERVAL_TYPE_DAY = 2
        const val INTERVAL_TYPE_WEEK = 3
        const val INTERVAL_TYPE_MONTH = 4

        // IDs of messages that own at least one condition item. The inner join drops groups with
        // no items, so a message whose groups are all empty counts as having no condition.
        private const val CONDITION_MESSAGES =
            "SELECT g.message_id FROM condition_group g INNER JOIN condition_group_item i ON g.group_id = i.group_id"
        internal const val HAS_CONDITION = "in_app_message.message_id IN ($CONDITION_MESSAGES)"
        internal const val NO_CONDITION = "in_app_message.message_id NOT IN ($CONDITION_MESSAGES)"
        // Room binds :triggerEventId from the method parameter of the same name. Any query built
        // with this fragment needs that parameter.
        internal const val TRIGGER = "in_app_message.trigger_event_id = :triggerEventId"
        // The interval is set, but no display record exists for the message.
        internal const val INTERVAL_LOG_NULL = "interval_type IS NOT NULL AND in_app_message.message_id NOT IN " +
            "(SELECT message_id FROM displayed_in_app_message)"
        // The inner join keeps only messages that have a display record and adds
        // display_datetime_mil to each row.
        internal const val SELECT_WITH_LOG = "SELECT in_app_message.*, d.display_datetime_mil FROM in_app_message " +
            "INNER JOIN displayed_in_app_message d ON in_app_message.message_id = d.message_id"
        // Opens a datetime() call: stored milliseconds divided by 1000 (integer division) give
        // Unix seconds, then a '+N unit' modifier is appended, and each INTERVAL_* fragment closes
        // it. For example, a display at 1700000000123 ms with interval_count 3 in hours becomes
        // datetime(1700000000, 'unixepoch', '+3 hours').
        private const val ELAPSED = "datetime(d.display_datetime_mil / 1000, 'unixepoch', '+' || "
        // Due when the last display plus interval_count hours is at or before now. Both sides are
        // UTC.
        internal const val INTERVAL_HOUR = "interval_type = $INTERVAL_TYPE_HOUR AND " +
            "$ELAPSED interval_count || ' hours') <= datetime('now')"
        internal const val INTERVAL_DAY = "interval_type = $INTERVAL_TYPE_DAY AND " +
            "$ELAPSED interval_count || ' days') <= datetime('now')"
        // SQLite has no week modifier, so weeks become days; for example, interval_count 2 gives
        // '+14 days'.
        internal const val INTERVAL_WEEK = "interval_type = $INTERVAL_TYPE_WEEK AND " +
            "$ELAPSED (interval_count * 7) || ' days') <= datetime('now')"
        // Month steps use SQLite's calendar normalization, so a day past the target month's end
        // rolls into the following month.
        internal const val INTERVAL_MONTH = "interval_type = $INTERVAL_TYPE_MONTH AND " +
            "$ELAPSED interval_count || ' months') <= datetime('now')"
    }
}
