/*
 * Records a visit to a shop detail or coupon screen. It sends the ids and category codes together
 * with the latitude and longitude last saved in PreferencesManager. The request runs through
 * connectStart with a null user agent, and the reply goes through commonParse and is then
 * discarded. Failures are only logged, so callers get no feedback.
 */
package com.lv.imanara.core.base.logic.network.api;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;

/**
 * 位置情報(店舗詳細・クーポン詳細への到達)記録 API
 */
public class ApiLocation extends BaseApi {
    private static final String KEY_P = "p";
    private static final String KEY_SHOP_ID = "a_shop_id";
    private static final String KEY_COUPON_ID = "n_coupon_id";
    private static final String KEY_SHOP_ACCOUNT_APP_ID = "n_shop_account_app_id";
    private static final String KEY_CATEGORY_ID = "n_category_id";
    private static final String KEY_SUB_CATEGORY_ID = "n_sub_category_id";
    private static final String KEY_LAT = "a_lat";
    private static final String KEY_LON = "a_lon";

    public ApiLocation(final ApiRequestHeaderData headerData, final String windowId) {
        super(headerData, windowId);
    }

    /**
     * 到達を記録する(結果は使わない)
     *
     * @param type       "shop_detail" または "coupon"
     * @param shopCode   ショップコード
     * @param couponCode クーポンコード
     * @param shopAppId  ショップアプリID
     * @param catCode    カテゴリーコード
     * @param subCatCode サブカテゴリーコード
     */
    public void sendLocation(final String type, final String shopCode, final String couponCode,
                             final String shopAppId, final String catCode, final String subCatCode) {
        connectStart(() -> {
            try {
                addParam(KEY_P, type);
                addParam(KEY_SHOP_ID, shopCode);
                addParam(KEY_COUPON_ID, couponCode);
                addParam(KEY_SHOP_ACCOUNT_APP_ID, shopAppId);
                addParam(KEY_CATEGORY_ID, catCode);
                addParam(KEY_SUB_CATEGORY_ID, subCatCode);
                // The coordinates come from stored preferences, not from a fresh location fix, so
                // they reflect the last saved position.
                addParam(KEY_LAT, PreferencesManager.getLat());
                addParam(KEY_LON, PreferencesManager.getLon());
                parse(exec(API_LOCATION, null));
            } catch (LVException lve) {
                LogUtil.d("ApiLocation: " + lve.getErrorMessage());
            }
        });
    }

    @Override
    Object parse(String responseStr) throws LVException {
        // A null body returns null; otherwise commonParse handles the whole reply.
        return responseStr == null ? null : commonParse(responseStr);
    }
}
