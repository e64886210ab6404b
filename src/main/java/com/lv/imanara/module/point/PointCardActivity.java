package com.lv.imanara.module.point;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * ポイントカード（PointCardFragment を表示する）（ウインドウ PT01）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、画面の中身は issue 11 で作る。
 */
public class PointCardActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
