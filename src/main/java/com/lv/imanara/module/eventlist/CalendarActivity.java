package com.lv.imanara.module.eventlist;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * ごみ出しカレンダー（ウインドウ GB01）。<br>
 * 起動に要るのは Logic・LVWindowManager から参照できることだけで、画面の中身は issue 12 で作る。
 */
public class CalendarActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
