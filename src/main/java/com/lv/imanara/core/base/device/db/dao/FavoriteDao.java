/*
 * Keeps a list of favorite shop IDs in the favorite_master table, with one row per added shop id.
 * Each method opens a connection with connect() and closes it in a finally block, so calls are
 * independent. Lookups read only the first column of each row from SELECT *.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lv.imanara.core.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ファボライトマスタDaoクラス
 *
 */
public class FavoriteDao extends AbstractDao {

	public FavoriteDao(Context context) {
		super(context);
	}

	/**
	 * 追加挿入
	 * 
	 * @param shopId  店舗ID
	 */
	public void insertFavorite(String shopId) {

		try {
			// ----------DB接続処理---------------------------
			connect();

			// -------------------インセットデータ準備-------------------------
			ContentValues cv = new ContentValues();
			// Nothing is returned, so callers do not learn whether the row was added, and adding
			// the same id twice is not checked here.
			cv.put("shop_id", shopId);

			// ---------------インセットデータ実行 -----------------------------
			insertData("favorite_master", cv);

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}
	}

	/**
	 * お気に入り削除
	 * 
	 * @param shopId 店舗ＩＤ
	 */
	public void deleteFavorite(String shopId) {
		try {
			// ----------DB接続処理---------------------------
			connect();

			StringBuilder querySql = new StringBuilder();
			querySql.append("DELETE ");
			querySql.append(" FROM ");
			querySql.append("favorite_master");
			querySql.append(" WHERE ");
			querySql.append("shop_id");
			querySql.append(" = ");
			querySql.append("\"");
			// Quotes inside the id are doubled so the value stays inside its literal.
			querySql.append(escapeQuoted(shopId));
			querySql.append("\"");

			// Every row with this shop id is removed; an id that is not present deletes nothing
			// and raises no error.
			execSql(querySql.toString());

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}
	}

	/**
	 * お気に入り検索
	 * 
	 * @param shopId 店舗ＩＤ
	 * @return the favorite
	 */
	public String selectFavorite(String shopId) {
		String name = null;
		try {
			// ----------DB接続処理---------------------------
			connect();

			StringBuilder querySql = new StringBuilder();
			querySql.append("SELECT ");
			querySql.append(" * ");
			querySql.append(" FROM ");
			querySql.append("favorite_master");
			querySql.append(" WHERE ");
			querySql.append("shop_id");
			querySql.append(" = ");
			querySql.append("\"");
			querySql.append(escapeQuoted(shopId));
			querySql.append("\"");

			// ---------------検索実行 -----------------------------
			Cursor cursor = execSqlToCursor(querySql.toString());

			// Reads column index 0 of the first matching row, which is the table's first column
			// under SELECT *; the result stays null when there is no match, so a non-null value
			// means the shop is a favorite.
			if (cursor.moveToFirst()) {

				// get the data into array, or class variable
				name = cursor.getString(0);

			}
			cursor.close();

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}

		return name;

	}

	/**
	 * お気に入り一覧取得 （list favorite店舗名ＩＤ再取得）
	 * 
	 * @return the list
	 */
	public List<String> selectFavoriteALL() {

		List<String> list;
		try {
			// ----------DB接続処理---------------------------
			connect();

			StringBuilder querySql = new StringBuilder();
			querySql.append("SELECT ");
			querySql.append(" * ");
			querySql.append(" FROM ");
			querySql.append("favorite_master");

			// ---------------検索実行 -----------------------------
			Cursor cursor = execSqlToCursor(querySql.toString());

			// One entry per row in cursor order, so the list is empty when the table is empty and
			// repeats an id stored twice.
			list = new ArrayList<String>();
			if (cursor.moveToFirst()) {
				do {

					String name = cursor.getString(0);
					LogUtil.e("name:" + name);

					list.add(name);
				} while (cursor.moveToNext());
			}
			cursor.close();

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}

		return list;

	}

	/**
	 * 二重引用符で囲む値の中の二重引用符をエスケープする
	 */
	private static String escapeQuoted(String value) {
		// Null stays null, as in the coupon DAO.
		return value == null ? null : value.replace("\"", "\"\"");
	}

}
