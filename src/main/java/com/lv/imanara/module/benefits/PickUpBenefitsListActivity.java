package com.lv.imanara.module.benefits;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * ピックアップお得一覧（ウインドウ BF03）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、画面の中身は issue 9 で作る。
 */
public class PickUpBenefitsListActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
