/*
 * Starts the intro tutorial. Each entry of the "introduction" module setting list becomes a
 * TutorialItem built from its name, value, color and two drawables found by names derived from the
 * entry id. The list is passed to MaterialTutorialActivity under "tutorial_items".
 * startNativeIntroduction launches that activity for a result with REQUEST_CODE and records the
 * intro screen in Google Analytics.
 */
package com.lv.imanara.module.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;

import za.co.riggaroo.materialhelptutorial.TutorialItem;
import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

public class NativeIntroductionUtil {

    /**
     * The calling activity compares this in onActivityResult to recognise the tutorial's return.
     */
    public static final int REQUEST_CODE = 1000;
    private static final String SCREEN_NAME = "イントロ画面";

    private static ArrayList<TutorialItem> getTutorialItems(Context context) {
        ArrayList<ModuleSettingListItem> introductions = ModuleSettingManager.getList("introduction");
        ArrayList<TutorialItem> tutorialItems = new ArrayList<>();
        for (ModuleSettingListItem introduction : introductions) {
            // Drawable names are built as tut_page_<id>_foreground and tut_page_<id>_background,
            // so each list entry needs resources with matching names.
            int bgId = CoreUtil.getDrawableIdByDrawableIdString(context, "tut_page_" + introduction.getId() + "_foreground");
            int fgId = CoreUtil.getDrawableIdByDrawableIdString(context, "tut_page_" + introduction.getId() + "_background");

            tutorialItems.add(
                    new TutorialItem(
                            introduction.getName(),
                            introduction.getValue(),
                            CoreUtil.createColorCode(introduction.getColor()),
                            bgId,
                            fgId));
        }

        // Items keep the order of the settings list, which becomes the page order.
        return tutorialItems;
    }

    private static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MaterialTutorialActivity.class);
        intent.putParcelableArrayListExtra("tutorial_items", getTutorialItems(context));
        return intent;
    }

    public static void startNativeIntroduction(Activity activity) {
        activity.startActivityForResult(createIntent(activity), REQUEST_CODE);

        // The screen is recorded when the launch is requested, not when the tutorial finishes.
        GoogleAnalyticsUtil.sendScreen(activity.getApplicationContext(), SCREEN_NAME);
    }
}
