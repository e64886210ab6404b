/*
 * Holds the parsed module settings: the file version, the base settings, the nested setting maps,
 * the tab bar items and the per-key item lists. Every field is final and set once in the
 * constructor. The getters return the stored map and list objects themselves, not copies.
 */
package com.lv.imanara.core.module.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ModuleSetting.xml の読み込み結果
 */
public class SettingData {

    private final String settingFileVersion;
    private final Map<String, String> baseSettingMap;
    /**
     * Nested map: an outer string key leads to its own map of string settings.
     */
    private final Map<String, Map<String, String>> settingMap;
    private final List<TabBarItemData> tabBarItemDataList;
    private final Map<String, ArrayList<ModuleSettingListItem>> listDataMap;

    public SettingData(String settingFileVersion, Map<String, String> baseSettingMap, Map<String, Map<String, String>> settingMap,
                       List<TabBarItemData> tabBarItemDataList, Map<String, ArrayList<ModuleSettingListItem>> listDataMap) {
        this.settingFileVersion = settingFileVersion;
        this.baseSettingMap = baseSettingMap;
        this.settingMap = settingMap;
        this.tabBarItemDataList = tabBarItemDataList;
        this.listDataMap = listDataMap;
    }

    public String getSettingFileVersion() {
        return settingFileVersion;
    }

    public Map<String, String> getBaseSettingMap() {
        return baseSettingMap;
    }

    public Map<String, Map<String, String>> getSettingMap() {
        return settingMap;
    }

    public List<TabBarItemData> getTabBarItemDataList() {
        return tabBarItemDataList;
    }

    public Map<String, ArrayList<ModuleSettingListItem>> getListDataMap() {
        return listDataMap;
    }
}
