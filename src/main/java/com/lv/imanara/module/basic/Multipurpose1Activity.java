/*
 * Multipurpose screen 1 is the shared HTML screen with a toolbar title taken from the
 * multipurpose1 module setting. It sends screen analytics when the screen starts.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 多目的画面1.
 * 表示処理は多目的1と共通
 */
public class Multipurpose1Activity extends MultipurposeActivity {

    private static final String SCREEN_NAME = "多目的画面1";

    @Override
    protected void onAddingKeywords() {}

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // Base setup runs first. The title and toolbar visibility are applied after it.
        super.onCreateCalled(savedInstanceState);

        // toolbarのテキストを変更する
        setToolbarTitle(ModuleSettingManager.getInstance().getMultipurpose1().getString("title"));
        setToolbarVisible(true);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sends the screen only if the helper decides it is needed. The call passes the display
        // name and the key multipurpose1.
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "multipurpose1");
    }
}
