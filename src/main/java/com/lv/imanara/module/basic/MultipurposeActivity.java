package com.lv.imanara.module.basic;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 多目的画面の基底クラス。表示するHTMLは画面クラス名の html/Multipurpose&lt;n&gt;Activity.html
 */
public abstract class MultipurposeActivity extends MACommonResourceHtmlActivity {
}
