/*
 * Sets a toolbar's title, and colors its title text and background from the ModuleSettingManager
 * color settings after converting them with CoreUtil.createColorCode. Nothing happens when the
 * activity has no view with toolbarId.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.manager.ModuleSettingManager;

/**
 * ツールバーの共通設定
 */
public class ToolbarUtil {

    private ToolbarUtil() {
    }

    /**
     * ツールバーにタイトルを付け、設定の色（COLOR_MAIN_BACKGROUND / COLOR_MAIN_TEXT）にする
     */
    public static void initializeToolbar(Activity activity, int toolbarId, String title) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        // findViewById returns null until a layout containing the id is set, so this must be
        // called after setContentView.
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        toolbar.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
    }
}
