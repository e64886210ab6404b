/*
 * Converts coordinates among decimal-degree strings, doubles and integers scaled by one million,
 * and wraps them in LVLocation. It also reads the default map location and zoom from the
 * shop-coupon search module settings held by ModuleSettingManager.
 */
package com.lv.imanara.core.base.util;

import com.google.android.gms.maps.model.LatLng;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;

public class MapUtil {
    public static final float SHOP_DETAIL_MAP_DEFAULT_ZOOM_LEVEL = 14.0f;

    public static final float MIN_ZOOM_LEVEL = 4.0f;

    public static final double GEO_CONVERT_VALUE = 1e6;

    /**
     * Double.valueOf throws NumberFormatException for non-numeric text. The int cast truncates
     * toward zero, so "12.3456789" gives 12345678 and the last digit is lost.
     */
    public static int toIntGeo(String geoString) {
        Double origin = Double.valueOf(geoString);
        int geo = (int) (origin * GEO_CONVERT_VALUE);
        return geo;
    }

    public static double toDouble(String geoString) {
        Double origin = Double.valueOf(geoString);
        return origin;
    }

    public static String toString(double geo) {
        return Double.toString(geo);
    }

    /**
     * Inverse of toIntGeo: 12345678 becomes 12.345678.
     */
    public static double toDoubleGeo(int geo) {
        return (geo / GEO_CONVERT_VALUE);
    }

    public static String toDoubleGeoString(int geo) {
        double doubleGeo = toDoubleGeo(geo);
        return toString(doubleGeo);
    }

    public static int toIntGeo(double geo) {
        return (int) (geo * GEO_CONVERT_VALUE);
    }

    public static LVLocation toLocation(LatLng latLng) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        return toLocation(latitude, longitude);
    }

    /**
     * Scaled integers go through doubles and then strings, because LVLocation is built from
     * latitude and longitude strings here.
     */
    public static LVLocation toLocation(int lat, int lng) {
        double latitude = toDoubleGeo(lat);
        double longitude = toDoubleGeo(lng);
        String latitudeString = toString(latitude);
        String longitudeString = toString(longitude);
        return new LVLocation(latitudeString, longitudeString);
    }

    public static LVLocation toLocation(double latitude, double longitude) {
        String latitudeString = toString(latitude);
        String longitudeString = toString(longitude);
        return new LVLocation(latitudeString, longitudeString);
    }

    /**
     * 距離から半径幅を求める
     */
    public static int getRange(long aMRange) {
        int range = 0;
        // Multiplying before dividing keeps integer precision: 1000 gives 55,000,000 / 1,000,000 =
        // 55, and any input below 19 gives 0.
        long a = aMRange * 55000 / 1000000;

        range = (int) a;

        LogUtil.d("range:半径幅：" + range);

        return range;
    }

    /**
     * デフォルトZoomLevelの取得
     */
    public static float getDefaultZoomLevel() {
        // Used when no shop-coupon search settings exist; the value matches
        // SHOP_DETAIL_MAP_DEFAULT_ZOOM_LEVEL.
        float defaultZoomLevel = 14.0f;
        ModuleSettingManager moduleSettingManager = ModuleSettingManager.getInstance();
        ModuleSettingData moduleSettingData = moduleSettingManager.getShopCouponSearchSetting();
        if (moduleSettingData != null) {
            double defaultDistance = moduleSettingData.getDouble("shop_search_map_default_span_longtitude");

            // makeZoomLevelWithDistance ignores defaultDistance, so with settings present the
            // result is 18 and without them 14.
            defaultZoomLevel = (float) makeZoomLevelWithDistance(defaultDistance);
        }

        return defaultZoomLevel;
    }

    /**
     * デフォルトLocationの取得
     */
    public static LVLocation getDefaultLocation() {
        // Stays null when the settings are missing, so callers must be ready for a null location.
        LVLocation defaultLocation = null;
        ModuleSettingManager moduleSettingManager = ModuleSettingManager.getInstance();
        ModuleSettingData moduleSettingData = moduleSettingManager.getShopCouponSearchSetting();
        if (moduleSettingData != null) {
            double latitude = moduleSettingData.getDouble("shop_search_map_default_location_latitude");
            double longitude = moduleSettingData.getDouble("shop_search_map_default_location_longtitude");

            defaultLocation = new LVLocation(latitude, longitude);
        }

        return defaultLocation;
    }

    /**
     * zoom計算用ヘルパーメソッド
     * 計算結果は使われず、常に18.0を返す
     */
    public static double makeZoomLevelWithDistance(double distance) {
        double zoom = 18.0;

        zoom = Math.log(distance / 3) / Math.log(2.0);
        zoom = (double) 18.0f;
        return zoom;
    }
}
