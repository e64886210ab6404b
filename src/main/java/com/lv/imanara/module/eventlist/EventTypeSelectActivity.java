package com.lv.imanara.module.eventlist;

import android.os.Bundle;

import com.lv.imanara.core.base.logic.MAActivity;

/**
 * ごみ通知の対象にするイベント種別の選択（AlertSettingActivity から開く）。<br>
 * 選んだ種別は AlertConditionUtil に保存する。種別の一覧はカレンダーのイベントから作るが、カレンダーの取得は無い。
 */
public class EventTypeSelectActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
    }
}
