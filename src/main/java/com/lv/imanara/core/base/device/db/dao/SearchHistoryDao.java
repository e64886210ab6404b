/*
 * Keeps the shop keyword search history in search_history. It appends keywords, lists them newest
 * first and deletes them all, opening the shared database with connect and releasing it in finally
 * on every call.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 店舗キーワード検索の入力履歴Daoクラス
 */
public class SearchHistoryDao extends AbstractDao {

	public SearchHistoryDao(Context context) {
		super(context);
	}

	/**
	 * 履歴（新しい順）
	 */
	public List<String> selectResult() {
		List<String> history = new ArrayList<>();
		try {
			connect();
			// _id is AUTOINCREMENT, so descending order puts the latest entry first. Inserting a,
			// b, a lists a, b, a, with duplicates kept.
			Cursor cursor = execSqlToCursor("SELECT keyword FROM search_history ORDER BY _id DESC");
			while (cursor.moveToNext()) {
				history.add(cursor.getString(0));
			}
			cursor.close();
		} finally {
			close();
		}
		return history;
	}

	/**
	 * 履歴に追加する
	 */
	public void inseartArchivalResult(String keyword) {
		try {
			connect();
			ContentValues cv = new ContentValues();
			cv.put("keyword", keyword);
			// Each call adds a new row, even for a keyword that is already stored.
			insertData("search_history", cv);
		} finally {
			close();
		}
	}

	public void deleteAll() {
		try {
			connect();
			execSql("DELETE FROM search_history");
		} finally {
			close();
		}
	}
}
