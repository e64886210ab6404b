package com.lv.imanara.module.coupon.shop;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 店舗詳細（ウインドウ CS03、HTML html/ShopDetailHtmlActivity.html）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、ページに渡すキーワードは issue 8 で作る。
 */
public class ShopDetailHtmlActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
    }
}
