/*
 * Reads typed values out of a string-to-string settings map that it stores by reference, so
 * changes made by either side are seen by both.
 */
package com.lv.imanara.core.module.data;

import java.util.Map;
import java.util.Set;

public class ModuleSettingData implements IfModuleSettingDataKey {

    public Map<String, String> settingMap;

    public ModuleSettingData(Map<String, String> settingMap) {
        this.settingMap = settingMap;
    }

    public Set<Map.Entry<String, String>> getKeys() {
        return this.settingMap.entrySet();
    }

    public int getInt(String key) {
        // A missing key passes null, which makes parseInt throw NumberFormatException; the same
        // holds for getLong.
        return Integer.parseInt(settingMap.get(key));
    }

    public long getLong(String key) {
        return Long.parseLong(settingMap.get(key));
    }

    public Double getDouble(String key) {
        // A missing key makes parseDouble throw NullPointerException.
        return Double.parseDouble(settingMap.get(key));
    }

    public String getString(String key) {
        return settingMap.get(key);
    }

    public boolean getBoolean(String key) {
        // Only a case-insensitive "true" gives true; a missing key or any other text gives false.
        return Boolean.parseBoolean(settingMap.get(key));
    }

    /**
     * Stores the text as given, with no check that it is a boolean.
     */
    public void setBoolean(String key, String value) {
        this.settingMap.put(key, value);
    }

    public String getBooleanString(String key) {
        // Normalises the stored text: "TRUE" gives "true", while "yes" or a missing key gives
        // "false".
        return Boolean.parseBoolean(this.settingMap.get(key)) ? "true" : "false";
    }

    public boolean getUse() {
        return Boolean.parseBoolean(this.settingMap.get("use"));
    }
}
