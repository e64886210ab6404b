/*
 * Collects user properties as string key/value pairs in one HashMap; getProperty returns that same
 * map, so values added later show up in it.
 */
package jp.co.telralor.mosburger.amplitude;

import java.util.HashMap;

public class UserProperty {
    private static final String TAG = "UserProperty";
    private HashMap<String, String> mPropertyMap;

    public UserProperty() {
        mPropertyMap = new HashMap<>();
    }

    /**
     * 値は文字列に変換して保持する。
     */
    public void addUserProperty(String key, Object value) {
        if (value instanceof String) {
            mPropertyMap.put(key, (String) value);
        } else {
            // A null value stays null instead of becoming the text "null"; any other object goes
            // through String.valueOf, e.g. 3 becomes "3".
            String val = (value == null ? null : String.valueOf(value));
            mPropertyMap.put(key, val);
        }
    }

    HashMap<String, String> getProperty() {
        return mPropertyMap;
    }
}
