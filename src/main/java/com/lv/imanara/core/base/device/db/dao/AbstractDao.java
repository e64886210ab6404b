/*
 * Base for the DAOs. Every instance shares the single DatabaseHelper and holds a database
 * reference only between connect and close. Subclasses call connect, run statements through the
 * protected helpers, and call close in a finally block. Each helper uses the stored reference, so
 * calling one before connect or after close throws NullPointerException.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * Daoの基底クラス。DatabaseHelper のデータベースへの接続とSQL実行を行う。
 */
public abstract class AbstractDao {

    private final DatabaseHelper mHelper;

    private SQLiteDatabase mDatabase;

    protected AbstractDao(Context context) {
        mHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * DB接続
     */
    protected void connect() {
        // getWritableDatabase opens or creates the database on first use, which can run the
        // helper's onCreate or onUpgrade.
        mDatabase = mHelper.getWritableDatabase();
    }

    /**
     * DB切断（接続は DatabaseHelper が保持し、参照だけを外す）
     */
    protected void close() {
        mDatabase = null;
    }

    /**
     * 1行挿入する
     *
     * @return 挿入できた場合 true
     */
    protected boolean insertData(String table, ContentValues values) {
        long rowId = mDatabase.insert(table, null, values);
        LogUtil.d("AbstractDao insertData " + table + " rowId:" + rowId);
        // SQLiteDatabase.insert returns -1 when the row is rejected, for example on a primary key
        // conflict.
        return rowId != -1;
    }

    /**
     * 条件に合う行を更新する
     *
     * @return 1行以上更新できた場合 true
     */
    protected boolean updateData(String table, ContentValues values, String whereClause) {
        // No where arguments are bound, so any values must be written into whereClause itself; a
        // null clause updates every row.
        return mDatabase.update(table, values, whereClause, null) > 0;
    }

    /**
     * 結果を返さないSQLを実行する
     */
    protected void execSql(String sql) {
        mDatabase.execSQL(sql);
    }

    /**
     * 検索SQLを実行する
     */
    protected Cursor execSqlToCursor(String sql) {
        return mDatabase.rawQuery(sql, null);
    }
}
