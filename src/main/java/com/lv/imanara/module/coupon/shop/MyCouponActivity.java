package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * 取得したクーポン（ウインドウ CM01）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、画面の中身は issue 7 で作る。
 */
public class MyCouponActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
