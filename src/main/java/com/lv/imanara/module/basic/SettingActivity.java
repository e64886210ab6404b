/*
 * Shows the information screen through the shared HTML-resource activity: it sets the toolbar
 * title from header_info, makes the toolbar visible and reports a screen view on each start.
 */
package com.lv.imanara.module.basic;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;

/**
 * 設定画面用クラス
 *
 */
public class SettingActivity extends MACommonResourceHtmlActivity {
	private static final String SCREEN_NAME = "INFO画面";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // 共通処理実行
        super.onCreateCalled(savedInstanceState);

        setToolbarTitle(getStr("header_info"));
        setToolbarVisible(true);
    }

	@Override
	protected void onStart(){
		super.onStart();
		GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty so this screen adds no analytics keywords.
     */
    @Override
    protected void onAddingKeywords() {
        // アナリティクスへのキーワード追加はなし
    }
}
