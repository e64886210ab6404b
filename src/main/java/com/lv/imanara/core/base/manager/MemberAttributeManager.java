/*
 * Resolves member attribute values, settings and choice lists. Values are read and written through
 * PreferencesManager. Each key's use, required and updatable flags come from ModuleSettingManager
 * via getProperty, which the key-list, required and updatable helpers all build on. Multi-select
 * values are stored as one comma-joined string and split back into a list by getMultiSelectMap.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.module.data.MemberAttributeProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 会員属性(attribute_*)の値と項目設定を扱う。<br>
 * 値は端末(PreferencesManager)に保存し、項目設定(使用・必須・更新可)は ModuleSetting.xml の attribute_property から読む。
 */
public class MemberAttributeManager {

    /** 単一値の会員属性キー */
    private static final List<String> KEYS = Arrays.asList(
            "attribute_name", "attribute_gender", "attribute_birth_year", "attribute_birth_month", "attribute_birth_day",
            "attribute_blood_type", "attribute_job", "attribute_zip_code", "attribute_prefecture", "attribute_manage_code",
            "attribute_brand", "attribute_opt1", "attribute_opt2", "attribute_opt3", "attribute_opt4", "attribute_opt5",
            "attribute_opt6", "attribute_opt7", "attribute_opt8", "attribute_opt9", "attribute_opt10");

    /** 複数選択の会員属性キー(値はカンマ区切りで保存する) */
    private static final List<String> MULTI_SELECT_KEYS = Arrays.asList(
            "attribute_multi1", "attribute_multi2", "attribute_multi3", "attribute_multi4", "attribute_multi5",
            "attribute_multi6", "attribute_multi7", "attribute_multi8", "attribute_multi9", "attribute_multi10");

    private static final String MULTI_SELECT_SEPARATOR = ",";

    private MemberAttributeManager() {
    }

    public static String getValue(String key) {
        return PreferencesManager.getMemberAttributeValue(key);
    }

    public static void setValue(String key, String value) {
        PreferencesManager.setMemberAttributeValue(key, value);
    }

    /**
     * 項目設定を取得します。ModuleSetting.xml に無い項目は「使用しない・任意・更新可」とします。
     */
    public static MemberAttributeProperty getProperty(String key) {
        MemberAttributeProperty property = ModuleSettingManager.getAttribute(key);
        // A key absent from the settings gets a default that is not used, so usedKeys leaves it
        // out of getKeyList and getMultiSelectKeyList.
        return property != null ? property : new MemberAttributeProperty(false, false, true);
    }

    public static boolean isNecessaryFromAttribute(String key) {
        return getProperty(key).isNecessary();
    }

    public static boolean isUpdateFromAttribute(String key) {
        return getProperty(key).isUpdate();
    }

    /** 使用する単一値の会員属性キー */
    public static List<String> getKeyList() {
        return usedKeys(KEYS);
    }

    /** 使用する複数選択の会員属性キー */
    public static List<String> getMultiSelectKeyList() {
        return usedKeys(MULTI_SELECT_KEYS);
    }

    /** 複数選択の会員属性(キー → カンマ区切りの値)。会員情報 API に送る。 */
    public static LinkedHashMap<String, String> getMultiSelectValue() {
        // The LinkedHashMap keeps the order of the used multi-select keys; the values are the
        // stored comma-joined strings, unchanged.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (String key : getMultiSelectKeyList()) {
            map.put(key, getValue(key));
        }
        return map;
    }

    /** 複数選択の会員属性(キー → 選択値の一覧)。会員属性編集画面に渡す。 */
    public static HashMap<String, List<String>> getMultiSelectMap() {
        HashMap<String, List<String>> map = new HashMap<>();
        for (String key : getMultiSelectKeyList()) {
            String value = getValue(key);
            // An empty or null value gives an empty ArrayList; otherwise "a,b" gives [a, b] and
            // trailing empty parts are dropped ("a,," gives [a]). The list from Arrays.asList is
            // fixed-size, so adding to it throws.
            map.put(key, TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(MULTI_SELECT_SEPARATOR)));
        }
        return map;
    }

    /**
     * 会員属性の選択肢。ブランドは端末DBのブランドマスタ、都道府県・その他は ModuleSetting.xml のリスト
     * (member_attribute_prefecture、member_attribute_&lt;項目&gt;_master)。
     */
    public static List<?> getMasterData(Context context, String key) {
        if ("attribute_brand".equals(key)) {
            // Brand choices come from the local database, so this path needs a Context; the other
            // keys only read settings.
            return new MemberAttributeBrandMasterDao(context).selectBrandAll();
        }
        // For example attribute_job looks up member_attribute_job_master, while
        // attribute_prefecture uses member_attribute_prefecture.
        String listName = "attribute_prefecture".equals(key) ? "member_attribute_prefecture" : "member_" + key + "_master";
        List<?> list = ModuleSettingManager.getList(listName);
        // A missing list gives an empty list, never null; the wildcard type covers both brand rows
        // and setting list items.
        return list != null ? list : new ArrayList<>();
    }

    private static List<String> usedKeys(List<String> keys) {
        List<String> list = new ArrayList<>();
        for (String key : keys) {
            // Keeps the order of the input key list, dropping keys whose setting says not used.
            if (getProperty(key).isUse()) {
                list.add(key);
            }
        }
        return list;
    }
}
