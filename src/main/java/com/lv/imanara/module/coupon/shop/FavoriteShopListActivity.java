package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * お気に入り店舗一覧（ウインドウ CF01）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、画面の中身は issue 8 で作る。
 */
public class FavoriteShopListActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
