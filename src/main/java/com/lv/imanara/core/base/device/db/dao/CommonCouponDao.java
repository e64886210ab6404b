/*
 * Stores downloaded common coupons in the dl_common_coupon_master table, updates their status, and
 * reads them back as CommonCoupon objects. A row is addressed by coupon id plus coupon type,
 * narrowed by exchange id only when one is given. Each public method calls connect() first and
 * close() in a finally block, so each call opens and releases its own connection. Both select
 * methods also purge coupons whose isExpired() is true, deleting those rows through
 * deleteDLCommonCoupon instead of returning them. Values placed inside double quotes in built SQL
 * pass through escapeQuoted first.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * クーポン共通クーポンマスタDaoクラス
 */
public class CommonCouponDao extends AbstractDao {

	public CommonCouponDao(Context context) {
		super(context);
	}

	/**
	 * 共通クーポン情報の追加
	 * 
	 * @param commonCoupon １件の共通クーポン情報
	 */
	public void insertDLCommonCoupon(CommonCoupon commonCoupon) {

		// Each field is written to a column whose name must match the names parseCommonCoupon
		// checks, or that value will not be read back.
		try {
			// ----------DB接続処理---------------------------
			connect();

			// -------------------インセットデータ準備-------------------------
			ContentValues cv = new ContentValues();
			cv.put("common_coupon_id",
					commonCoupon.commonCouponId);
			cv.put("common_coupon_title",
					commonCoupon.commonCouponTitle);
			cv.put("common_coupon_image",
					commonCoupon.commonCouponImageUrl);
			cv.put("common_coupon_text",
					commonCoupon.commonCouponText);
			cv.put("notice_text",
					commonCoupon.noticeText);
			cv.put("release_date",
					commonCoupon.releaseDate);
			cv.put("close_date",
					commonCoupon.closeDate);
			cv.put("barcode", commonCoupon.barcode);
			cv.put("barcode_image",
					commonCoupon.barcodeImageUrl);
			cv.put("common_coupon_number",
					commonCoupon.commonCouponNumber);
			cv.put("url", commonCoupon.url);
			cv.put("common_coupon_outline",
					commonCoupon.commonCouponOutline);
			cv.put("max_sheet", commonCoupon.maxSheet);
			cv.put("exchange_type",
					commonCoupon.exchangeType);
			cv.put("expire_limit",
					commonCoupon.expireLimit);
			cv.put("download_count",
					commonCoupon.downloadCount);
			cv.put("exchange_count",
					commonCoupon.exchangeCount);
			cv.put("common_coupon_download_id",
					commonCoupon.downloadId);
			cv.put("coupon_type",
					commonCoupon.couponType);
			cv.put("status", commonCoupon.status);
			// The two image byte arrays are stored, but parseCommonCoupon skips their columns, so
			// coupons read back never carry them.
			cv.put("common_coupon_image_binary",
					commonCoupon.commonCouponImageByteArray);
			cv.put("barcode_image_binary",
					commonCoupon.barcodeImageByteArray);
			cv.put("inactive_image",
					commonCoupon.inactiveImage);
			cv.put("inactive_title",
					commonCoupon.inactiveTitle);
			cv.put("inactive_text",
					commonCoupon.inactiveText);
			cv.put("is_active",
					commonCoupon.isActive);
			cv.put("exchange_id", commonCoupon.exchangeId);
			cv.put("category_id", commonCoupon.categoryId);
			cv.put("category_name", commonCoupon.categoryName);
			cv.put("category_order", commonCoupon.categoryOrder);
			cv.put("searchword", commonCoupon.searchWord);

			// ---------------インセットデータ実行 -----------------------------
			boolean ret = insertData("dl_common_coupon_master", cv);

			LogUtil.d("DLCouponDao : insertDLCommonCoupon : commonCoupon = "
					+ commonCoupon);
			LogUtil.d("DLCouponDao : insertDLCommonCoupon : result = "
					+ ret);
			// A false result from insertData is logged and turned into an IllegalStateException;
			// the connection is still closed by the finally block.
			if (!ret) {
				LogUtil.e("追加失敗しました");
				throw new IllegalStateException("DBへの追加に失敗しました");
			} else {
				LogUtil.e("追加成功");
			}
		} finally {
			// ----------DB切断処理---------------------------
			close();
		}
	}

	/**
	 * 共通クーポンマスタ更新
	 *
	 * @param commonCouponId 共通クーポンID
	 * @param couponType クーポン種類
	 * @param exchangeId 交換ID
	 */
	public void updateExchangeCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
		try {
			// ----------DB接続処理---------------------------
			connect();

			// Only the status column changes: every matching row gets status 2 and keeps all its
			// other values.
			ContentValues cv = new ContentValues();
			cv.put("status",
					2);

			StringBuilder whereSql = new StringBuilder();
			// Doubling embedded quotes keeps the value inside its literal: the id ab"c becomes
			// "ab""c".
			whereSql.append("common_coupon_id" + " = " + "\"" + escapeQuoted(commonCouponId) + "\"");
			whereSql.append(" AND ");
			whereSql.append("coupon_type" + " = " + "\"" + escapeQuoted(couponType) + "\"");
			// A null or empty exchangeId drops this condition, so every row with that id and type
			// is updated.
			if (!TextUtils.isEmpty(exchangeId)) {
				whereSql.append(" AND ");
				whereSql.append("exchange_id" + " = " + "\"" + escapeQuoted(exchangeId) + "\"");
			}
			// ---------------更新実行 -----------------------------
			boolean ret = updateData("dl_common_coupon_master", cv, whereSql.toString());

			LogUtil.d("DLCommonCouponDao : updateDLCommonCoupon : result = "
					+ ret);
			// A false result from updateData is logged and raised as IllegalStateException.
			if (!ret) {
				LogUtil.e("更新失敗しました");
				throw new IllegalStateException("DBの更新に失敗しました");
			} else {
				LogUtil.e("更新成功");
			}

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}

	}

	/**
	 * convert cursor to custom object
	 *
	 * @param cursor DB検索カーソル
	 * @return 共通クーポン
	 */
	private CommonCoupon parseCommonCoupon(Cursor cursor) {
		// Fields are matched by column name rather than by position, so column order does not
		// matter, unknown columns are ignored, and fields whose columns are absent keep their
		// defaults.
		CommonCoupon storeCoupomn = new CommonCoupon();
		// get column count
		int itemCount = cursor.getColumnCount();
		// itemCount is the number of columns in the current row, not a number of rows.
		LogUtil.i("取得できた件数：" + itemCount);
		for (int i = 0; i < itemCount; i++) {
			String columnName = cursor.getColumnName(i);
			if ("common_coupon_id"
					.equals(columnName)) {
				storeCoupomn.commonCouponId = cursor.getString(i);
			}
			else if ("common_coupon_title"
					.equals(columnName)) {
				storeCoupomn.commonCouponTitle = cursor.getString(i);
			} else if ("common_coupon_image"
					.equals(columnName)) {
				storeCoupomn.commonCouponImageUrl = cursor.getString(i);
			} else if ("common_coupon_text"
					.equals(columnName)) {
				storeCoupomn.commonCouponText = cursor.getString(i);
			} else if ("notice_text"
					.equals(columnName)) {
				storeCoupomn.noticeText = cursor.getString(i);
			} else if ("release_date"
					.equals(columnName)) {
				storeCoupomn.releaseDate = cursor.getString(i);
			} else if ("close_date"
					.equals(columnName)) {
				storeCoupomn.closeDate = cursor.getString(i);
			} else if ("barcode".equals(columnName)) {
				storeCoupomn.barcode = cursor.getString(i);
			} else if ("barcode_image"
					.equals(columnName)) {
				storeCoupomn.barcodeImageUrl = cursor.getString(i);
			} else if ("common_coupon_number"
					.equals(columnName)) {
				storeCoupomn.commonCouponNumber = cursor.getString(i);
			} else if ("url".equals(columnName)) {
				storeCoupomn.url = cursor.getString(i);
			} else if ("common_coupon_outline"
					.equals(columnName)) {
				storeCoupomn.commonCouponOutline = cursor.getString(i);
			} else if ("max_sheet"
					.equals(columnName)) {
				storeCoupomn.maxSheet = cursor.getInt(i);
			} else if ("exchange_type"
					.equals(columnName)) {
				storeCoupomn.exchangeType = cursor.getInt(i);
			} else if ("expire_limit"
					.equals(columnName)) {
				storeCoupomn.expireLimit = cursor.getString(i);
			} else if ("download_count"
					.equals(columnName)) {
				storeCoupomn.downloadCount = cursor.getInt(i);
			} else if ("common_coupon_download_id"
					.equals(columnName)) {
				storeCoupomn.downloadId = cursor.getString(i);
			} else if ("status".equals(columnName)) {
				storeCoupomn.status = cursor.getInt(i);
			} else if ("exchange_count"
					.equals(columnName)) {
				// exchange_count is read as text and parsed, so a null or non-numeric value throws
				// NumberFormatException out of this method.
				storeCoupomn.exchangeCount = Integer.parseInt(cursor.getString(i));
			} else if ("common_coupon_image_binary"
					.equals(columnName)) {
				// バイナリ列は読み込まない
			} else if ("barcode_image_binary"
					.equals(columnName)) {
				// バイナリ列は読み込まない
			} else if ("coupon_type"
					.equals(columnName)) {
				storeCoupomn.couponType = cursor.getString(i);
			} else if ("inactive_image"
					.equals(columnName)) {
				storeCoupomn.inactiveImage = cursor.getString(i);
			}else if ("inactive_title"
					.equals(columnName)) {
				storeCoupomn.inactiveTitle = cursor.getString(i);
			}else if ("inactive_text"
					.equals(columnName)) {
				storeCoupomn.inactiveText = cursor.getString(i);
			}else if ("is_active"
					.equals(columnName)) {
				storeCoupomn.isActive = cursor.getString(i);
			}else if ("exchange_id"
					.equals(columnName)) {
				storeCoupomn.exchangeId = cursor.getString(i);
			} else if ("category_id"
					.equals(columnName)) {
				storeCoupomn.categoryId = cursor.getString(i);
				// An empty or null category_id becomes "0", and an empty or null category_name
				// becomes "", so callers never get null for these two fields.
				if (TextUtils.isEmpty(storeCoupomn.categoryId))
				{
					storeCoupomn.categoryId = "0";
				}

			} else if ("category_name"
					.equals(columnName)) {
				storeCoupomn.categoryName = cursor.getString(i);
				if (TextUtils.isEmpty(storeCoupomn.categoryName))
				{
					storeCoupomn.categoryName = "";
				}
			} else if ("category_order"
					.equals(columnName)) {
				storeCoupomn.categoryOrder = cursor.getInt(i);
			}
		}
		return storeCoupomn;
	}

	/**
	 * すべての共通クーポン情報を取得する
	 * @return 共通クーポン情報
	 */
	public List<CommonCoupon> selectDLCommonCouponAll() {
		// The list is created before the try block, so every path, including failures, returns a
		// list and never null.
		List<CommonCoupon> commonCoupons = new ArrayList<>();
		try {
			// ----------DB接続処理---------------------------
			connect();

			StringBuilder querySql = new StringBuilder();
			querySql.append("SELECT ");
			querySql.append(" * ");
			querySql.append(" FROM ");
			querySql.append("dl_common_coupon_master");

			// ---------------検索実行 -----------------------------
			Cursor cursor = execSqlToCursor(querySql.toString());
			// A null cursor gives an empty list.
			if (null == cursor) {
				return commonCoupons;
			}

			if (cursor.moveToFirst()) {
				do {

					CommonCoupon commonCoupon = parseCommonCoupon(cursor);
					// parseCommonCoupon always returns an object, so this branch depends only on
					// isExpired(); expired rows are deleted through deleteDLCommonCoupon, which
					// runs its own connect and close.
					if (commonCoupon != null && commonCoupon.isExpired())
					{
						deleteDLCommonCoupon(commonCoupon.commonCouponId, commonCoupon.couponType, commonCoupon.exchangeId);
					}
					else
					{
						commonCoupons.add(commonCoupon);
					}

				} while (cursor.moveToNext());
			}

			cursor.close();

			LogUtil.d("DLCouponDao : selectDLCommonCouponAll : " + commonCoupons);
			return commonCoupons;

		} catch (Exception e) {
			return commonCoupons;
		} finally {
			// ----------DB切断処理---------------------------
			close();
		}

	}

	/**
	 * クーポン情報を取得する
	 *
	 * @param couponType クーポン種類
	 * @param exchangeId 交換ID
	 * @param commonCouponId 共通クーポンID
	 * @return 共通クーポン
	 */
	public CommonCoupon selectDLCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
		// A null id or type returns null without touching the database; an empty exchangeId
		// matches any exchange id.
		if (null == commonCouponId || null == couponType) {
			return null;
		}
		try {
			// ----------DB接続処理---------------------------
			connect();

			StringBuilder querySql = new StringBuilder();
			querySql.append("SELECT ");
			querySql.append(" * ");
			querySql.append(" FROM ");
			querySql.append("dl_common_coupon_master");
			querySql.append(" WHERE ");
			querySql.append("common_coupon_id");
			querySql.append(" = ");
			querySql.append("\"");
			querySql.append(escapeQuoted(commonCouponId));
			querySql.append("\"");
			querySql.append(" AND ");
			querySql.append("coupon_type");
			querySql.append(" = ");
			querySql.append("\"");
			querySql.append(escapeQuoted(couponType));
			querySql.append("\"");
			if (!TextUtils.isEmpty(exchangeId)) {
				querySql.append(" AND ");
				querySql.append("exchange_id");
				querySql.append(" = ");
				querySql.append("\"");
				querySql.append(escapeQuoted(exchangeId));
				querySql.append("\"");
			}

			LogUtil.d(querySql.toString());
			// ---------------検索実行 -----------------------------
			Cursor cursor = execSqlToCursor(querySql.toString());
			CommonCoupon commonCoupon = null;
			// Only the first matching row is parsed, which matters when an empty exchangeId lets
			// several rows match.
			if (cursor.moveToFirst()) {
				// get the data into array, or class variable
				commonCoupon = parseCommonCoupon(cursor);
			}

			cursor.close();

			LogUtil.d("DLCouponDao : selectDLCommonCoupon : " + commonCoupon);

			// An expired coupon is deleted and reported as null, so callers see it the same way as
			// a coupon that was never stored.
			if (commonCoupon != null && commonCoupon.isExpired())
			{
				deleteDLCommonCoupon(commonCoupon.commonCouponId, commonCoupon.couponType, commonCoupon.exchangeId);
				commonCoupon = null;
			}

			return commonCoupon;

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}

	}

	/**
	 * Uses the same id, type and optional exchange id rule as the other queries. It returns false
	 * only on SQLException; deleting zero rows still returns true, and other exceptions propagate
	 * after close.
	 */
	public boolean deleteDLCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
		boolean result;
		try {
			// ----------DB接続処理---------------------------
			connect();

			StringBuilder querySql = new StringBuilder();
			querySql.append("DELETE ");
			querySql.append(" FROM ");
			querySql.append("dl_common_coupon_master");
			querySql.append(" WHERE ");
			querySql.append("common_coupon_id");
			querySql.append(" = ");
			querySql.append("\"");
			querySql.append(escapeQuoted(commonCouponId));
			querySql.append("\"");
			querySql.append(" AND ");
			querySql.append("coupon_type");
			querySql.append(" = ");
			querySql.append("\"");
			querySql.append(escapeQuoted(couponType));
			querySql.append("\"");
			if (!TextUtils.isEmpty(exchangeId)) {
				querySql.append(" AND ");
				querySql.append("exchange_id");
				querySql.append(" = ");
				querySql.append("\"");
				querySql.append(escapeQuoted(exchangeId));
				querySql.append("\"");
			}
			LogUtil.d(querySql.toString());
			try {
				execSql(querySql.toString());
				result = true;
			} catch (SQLException e) {
				LogUtil.e("CommonCouponDao:" + e.toString());
				result = false;
			}

		} finally {
			// ----------DB切断処理---------------------------
			close();
		}

		return result;
	}

	/**
	 * 二重引用符で囲む値の中の二重引用符をエスケープする
	 */
	private static String escapeQuoted(String value) {
		// Null stays null, and when a StringBuilder appends it the result is the four letters
		// null, so a null id would match only that literal text.
		return value == null ? null : value.replace("\"", "\"\"");
	}
}
