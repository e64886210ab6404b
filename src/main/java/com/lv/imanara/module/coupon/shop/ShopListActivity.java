package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * 店舗一覧（ウインドウ CS06）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、画面の中身は issue 8 で作る。
 */
public class ShopListActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
