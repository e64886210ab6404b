/*
 * Keeps latitude and longitude as the strings given and converts them to double only on request.
 * The default instance is "0", "0". The double constructor stores String.valueOf of each value.
 */
package com.lv.imanara.core.module.data;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 緯度・経度を文字列で保持する位置情報クラス
 */
public class LVLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 緯度 */
    private String lat;
    /** 経度 */
    private String lon;

    /**
     * 未設定の位置情報（0, 0）
     */
    public LVLocation() {
        this("0", "0");
    }

    public LVLocation(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public LVLocation(double lat, double lon) {
        this(String.valueOf(lat), String.valueOf(lon));
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public double getLatToDouble() {
        return toDouble(lat);
    }

    public double getLonToDouble() {
        return toDouble(lon);
    }

    /**
     * Null, empty and unparsable text all become 0, so a bad value cannot be told apart from a
     * real zero coordinate.
     */
    private static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
