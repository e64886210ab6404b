/*
 * Saves and loads shop search conditions in shared preferences, in two slots: a temporary one and
 * a current one. Each slot uses the same set of keys with a slot ID added to the end. Saving
 * writes every field of the condition. Loading builds a new condition from those keys and uses
 * null, false or 0 for any key that is missing. Callers fill the temporary slot through its public
 * setter and then copy it into the current slot with the overwrite method, which is the only
 * public way to change the current slot.
 */
package com.lv.imanara.core.base.manager;

import com.google.android.gms.maps.model.LatLng;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.module.data.ShopSearchCondition;

/**
 * 店舗検索用の検索条件を保存・読込をするUtilクラス
 * 
 */
public class ShopSearchConditionUtil {

	/** 検索条件プリファレンスID: 仮の検索条件 */
	private static final String CONDITION_ID_TEMPORARY = "_OF_CONDITION_TEMPORARY";

	/** 検索条件プリファレンスID: 現在の検索条件 */
	private static final String CONDITION_ID_CURRENT = "_OF_CONDITION_CURRENT";

	/**
	 * 指定の検索条件を一時検索条件として保存
	 * @param condition 検索条件
	 */
	public static void setTemporaryShopSearchCondition(ShopSearchCondition condition) {
		LogUtil.d("setTemporaryShopSearchCondition:" + condition.toString());
		saveShopSearchConditionToSharedPreference(CONDITION_ID_TEMPORARY, condition);
	}

	/**
	 * 一時検索条件を取得
	 * @return 一時検索条件
	 */
	public static ShopSearchCondition getTemporaryShopSearchCondition() {
		return loadShopSearchConditionFromSharedPreference(CONDITION_ID_TEMPORARY);
	}

	/**
	 * 指定の検索条件を現在の検索条件として保存
	 * @param condition 検索条件
	 */
	private static void setCurrentShopSearchCondition(ShopSearchCondition condition) {
		LogUtil.d("setCurrentShopSearchCondition:" + condition.toString());
		saveShopSearchConditionToSharedPreference(CONDITION_ID_CURRENT, condition);
	}

	/**
	 * 現在の検索条件を取得
	 * @return 現在の検索条件
	 */
	public static ShopSearchCondition getCurrentShopSearchCondition() {
		return loadShopSearchConditionFromSharedPreference(CONDITION_ID_CURRENT);
	}

	/**
	 * 一時検索条件を現在の検索条件として上書き
	 */
	public static void overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition() {
		// Loads the temporary slot and writes it into the current slot. The load never returns
		// null, so the current slot is always rewritten. If the temporary slot was never saved,
		// the current slot gets a condition made only of default values.
		ShopSearchConditionUtil.setCurrentShopSearchCondition(ShopSearchConditionUtil.getTemporaryShopSearchCondition());
	}

	/**
	 * 指定の検索条件の内容をSharedPreferenceに保存
	 * @param conditionId 検索条件ID
	 * @param condition 検索条件
	 */
	private static void saveShopSearchConditionToSharedPreference(String conditionId, ShopSearchCondition condition) {
		// Returns without touching the preferences, so the slot keeps whatever values it held
		// before.
		if (condition == null || conditionId == null) {
			return;
		}
		// Each key is a fixed prefix followed by the slot ID, for example
		// "PREF_SHOP_SEARCH_CONDITION_KEYWORD" plus "_OF_CONDITION_TEMPORARY", so the two slots
		// never share a key.
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_KEYWORD" + conditionId, condition.getKeyword());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID" + conditionId, condition.getPrefectureId());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME" + conditionId, condition.getPrefectureName());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID" + conditionId, condition.getMunicipalityId());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME" + conditionId, condition.getMunicipalityName());
		SharedPreferencesUtil
				.setString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID" + conditionId, condition.getBusinessCategoryId());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME" + conditionId,
				condition.getBusinessCategoryName());
		SharedPreferencesUtil.setBoolean("PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH" + conditionId, condition.isCouponOnlySearch());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE" + conditionId, condition.getNameOfPlace());
		// When there is no center, the coordinates are removed instead of being written. The load
		// treats a center as present only when both keys exist, so writing 0 here would reload as
		// a real point at latitude 0, longitude 0.
		if (condition.getCenterLatLng() != null) {
			SharedPreferencesUtil.setDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId, condition
					.getCenterLatLng().latitude);
			SharedPreferencesUtil.setDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId, condition
					.getCenterLatLng().longitude);
		} else {
			// Without these removals, a center saved earlier would still be in the slot and would
			// come back with the new condition.
			SharedPreferencesUtil.remove("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId);
			SharedPreferencesUtil.remove("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId);
		}
		// The range is always written, and the load uses 0 when this key is absent.
		SharedPreferencesUtil.setLong("PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE" + conditionId, condition.getRange());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_SERVICE_ID" + conditionId, condition.getServiceId());
		SharedPreferencesUtil.setString("PREF_SHOP_SEARCH_CONDITION_SERVICE_NAME" + conditionId, condition.getServiceName());
	}

	/**
	 * 指定の検索条件の内容読込んでShopSearchConditionオブジェクトとして出力
	 * @param conditionId 検索条件ID
	 * @return 読み込んだ検索条件
	 */
	private static ShopSearchCondition loadShopSearchConditionFromSharedPreference(String conditionId) {
		// Always returns a new object, even for a slot that was never saved; any missing field
		// falls back to null, false or 0.
		ShopSearchCondition condition = new ShopSearchCondition();
		condition.setKeyword(SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_KEYWORD" + conditionId, null));
		condition.setupPrefecture(SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID" + conditionId, null),
				SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME" + conditionId, null));
		condition.setMunicipality(SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID" + conditionId, null),
				SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME" + conditionId, null));
		condition.setupBusinessCategory(SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID" + conditionId,
				null), SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME" + conditionId, null));
		condition.setCouponOnlySearch(SharedPreferencesUtil.getBoolean("PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH" + conditionId, false));
		condition.setNameOfPlace(SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE" + conditionId, null));
		// The center is set only when both coordinates are stored; otherwise it keeps the default
		// from ShopSearchCondition's constructor. The 0 defaults passed to getDouble below are
		// therefore not used while both keys exist.
		if (SharedPreferencesUtil.contains("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE" + conditionId)
				&& SharedPreferencesUtil.contains("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE" + conditionId)) {
			condition.setCenterLatLng(new LatLng(SharedPreferencesUtil.getDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE"
					+ conditionId, 0), SharedPreferencesUtil.getDouble("PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE"
					+ conditionId, 0)));
		}
		condition.setRange(SharedPreferencesUtil.getLong("PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE" + conditionId, 0));
		condition.setupService(SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_SERVICE_ID" + conditionId, null),
				SharedPreferencesUtil.getString("PREF_SHOP_SEARCH_CONDITION_SERVICE_NAME" + conditionId, null));
		return condition;
	}
	
}
