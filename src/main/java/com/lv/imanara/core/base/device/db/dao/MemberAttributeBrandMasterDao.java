/*
 * Keeps a local copy of the member attribute brand list in member_attribute_brand_master. The
 * insert method empties the table and writes the given brands, and the select method reads every
 * row back into Brand objects. Both open the shared database with connect and release it in
 * finally.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lv.imanara.core.maapi.result.entity.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 会員属性のブランドマスタDaoクラス
 */
public class MemberAttributeBrandMasterDao extends AbstractDao {

	public MemberAttributeBrandMasterDao(Context context) {
		super(context);
	}

	/**
	 * ブランドマスタを入れ替える
	 */
	public void insertMemberAttributeMaster(List<Brand> brands) {
		try {
			connect();
			// Clears all rows first, so an empty list leaves the table empty.
			execSql("DELETE FROM member_attribute_brand_master");
			for (Brand brand : brands) {
				ContentValues cv = new ContentValues();
				cv.put("brand_id", brand.brandId);
				cv.put("brand_name", brand.brandName);
				// A failed insert is ignored. Because brand_id is the primary key, a repeated
				// brand_id keeps only the first row.
				insertData("member_attribute_brand_master", cv);
			}
		} finally {
			close();
		}
	}

	/**
	 * 全ブランド
	 */
	public List<Brand> selectBrandAll() {
		List<Brand> brands = new ArrayList<>();
		try {
			connect();
			Cursor cursor = execSqlToCursor("SELECT brand_id, brand_name FROM member_attribute_brand_master");
			while (cursor.moveToNext()) {
				Brand brand = new Brand();
				brand.brandId = cursor.getString(0);
				brand.brandName = cursor.getString(1);
				brands.add(brand);
			}
			cursor.close();
		} finally {
			close();
		}
		return brands;
	}
}
