/*
 * HTML introduction screen that adds no page keywords of its own.
 */
package com.lv.imanara.module.basic;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 使い方説明（共通リソースのHTML html/IntroductionActivity.html）。
 * ページの「閉じる」は Logic.didFinishIntroductionView を呼ぶ。
 */
public class IntroductionActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
    }
}
