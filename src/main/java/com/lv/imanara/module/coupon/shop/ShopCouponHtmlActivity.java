package com.lv.imanara.module.coupon.shop;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;

/**
 * 店舗クーポン詳細（ウインドウ CS04、HTML html/ShopCouponHtmlActivity.html）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、ページに渡すキーワードは issue 7 で作る。
 */
public class ShopCouponHtmlActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
    }
}
