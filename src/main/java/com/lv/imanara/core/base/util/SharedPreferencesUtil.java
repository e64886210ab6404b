/*
 * Provides typed static wrappers over one SharedPreferences file named PreferencesManager.TAG. The
 * file is looked up again on every call through PreferencesManager.context, which must be set
 * before any method here runs. Every write uses apply, so the in-memory value changes at once and
 * the disk write happens asynchronously. Doubles are stored as raw long bits, and objects are
 * stored as Gson JSON strings under the given key.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.manager.PreferencesManager;

/**
 * アプリ共通のSharedPreferences(ファイル名はPreferencesManager.TAG)の読み書き
 */
public class SharedPreferencesUtil {

    /**
     * No instance is cached here, so each accessor goes back through the Context for the same
     * named file.
     */
    private static SharedPreferences getPreferences() {
        return PreferencesManager.context.getSharedPreferences(PreferencesManager.TAG, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static boolean getBoolean(String key) {
        // The single-argument getters default to false, 0 or null respectively when the key is
        // absent.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /** 未保存の場合はtrue */
    public static boolean getBooleanNonKeyTrue(String key) {
        return getBoolean(key, true);
    }

    public static void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public static void setFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    /** doubleはビット列をlongで保持する */
    public static double getDouble(String key, double defValue) {
        SharedPreferences preferences = getPreferences();
        // contains is checked first because getLong's 0 fallback would decode to 0.0 and hide
        // defValue. For example, defValue 1.5 with no stored key returns 1.5.
        return preferences.contains(key) ? Double.longBitsToDouble(preferences.getLong(key, 0)) : defValue;
    }

    public static void setDouble(String key, double value) {
        // Raw bits round-trip exactly through longBitsToDouble, including NaN payloads and
        // negative zero.
        getPreferences().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /** オブジェクトをJSONにして保存 */
    public static void saveCacheByJson(String key, Object value) {
        // Gson serializes a null value as the text "null", so the key then exists and holds that
        // string.
        setString(key, new Gson().toJson(value));
    }

    /** saveCacheByJsonで保存したJSONを型に戻す。未保存の場合はnull */
    public static Object loadCacheByEntity(String key, TypeToken<?> typeToken) {
        String json = getString(key, null);
        // Returns null only when the key is absent. The caller casts the result to the type
        // described by typeToken.
        return json == null ? null : new Gson().fromJson(json, typeToken.getType());
    }
}
