/*
 * Reads the text of the member-card registration guide from the benefitslist module setting.
 */
package com.lv.imanara.module.benefits;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.ModuleSettingData;

/**
 * お得（特典）の設定（ModuleSetting.xml の benefitslist）。<br>
 * 会員情報が未登録の時に会員証画面に出す登録ガイドの文言。
 */
public class BenefitsSettings {

    private BenefitsSettings() {
    }

    public static String getRegisterGuideTextForCard() {
        return getValue("register_guide_text_for_card");
    }

    public static String getRegisterAdditionalTextForCard() {
        return getValue("register_additional_text_for_card");
    }

    public static String getRegisterBtnTextForCard() {
        return getValue("register_btn_text_for_card");
    }

    /**
     * A missing benefitslist section or a missing key both return "". Callers never receive null.
     */
    private static String getValue(String key) {
        ModuleSettingData setting = ModuleSettingManager.getInstance().getModuleSetting("benefitslist");
        String value = setting == null ? null : setting.getString(key);
        return value == null ? "" : value;
    }
}
