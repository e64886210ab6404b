/*
 * Lets the user tick which event categories trigger the calendar alert. Category names from the
 * module's event category list fill a multiple-choice ListView. The rows start checked from the
 * names AlertConditionUtil has saved. Every tap saves the full set of checked names again, and
 * CalendarAlertWorker later matches event summaries against that set.
 */
package com.lv.imanara.module.eventlist;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;

/**
 * ごみ通知の対象にするイベント種別の選択（AlertSettingActivity から開く）。<br>
 * 種別は ModuleSetting.xml の一覧 calendar_event_category。チェックした種別を AlertConditionUtil に保存する。
 */
public class EventTypeSelectActivity extends MAActivity {

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_type_select);
        setToolbarTitleTextColor();
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getStr("index_calendar_event_item_category_select"));

        // Position i in this list is row i in the ListView, which both loops below rely on when
        // mapping checks to names.
        ArrayList<String> names = new ArrayList<>();
        for (ModuleSettingListItem category : ModuleSettingManager.getList(CalendarActivity.LIST_EVENT_CATEGORY)) {
            names.add(category.getName());
        }
        ListView list = findViewById(R.id.event_type_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<String> selected = AlertConditionUtil.loadAlertEventIds();
        for (int i = 0; i < names.size(); i++) {
            // When no selection has been saved (null), every row starts unchecked.
            list.setItemChecked(i, selected != null && selected.contains(names.get(i)));
        }
        // ListView updates the tapped row's check state before calling this listener, so
        // getCheckedItemPositions already includes the change.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> checked = new ArrayList<>();
            SparseBooleanArray positions = list.getCheckedItemPositions();
            for (int i = 0; i < names.size(); i++) {
                if (positions.get(i)) {
                    checked.add(names.get(i));
                }
            }
            // The whole set is rebuilt and saved on every tap, so unchecking every row saves an
            // empty list rather than null.
            AlertConditionUtil.saveAlertEventIds(checked);
        });
    }
}
