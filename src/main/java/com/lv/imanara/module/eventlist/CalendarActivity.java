/*
 * Shows the garbage days of the current month for one of several district calendars, each row
 * given the icon and color of its category. onCreateCalled loads the calendar setting and the
 * category list, sets up the list adapter and buttons, then calls fetch. fetch reads events on a
 * background thread and hands them to show on the UI thread; a counter lets only the latest fetch
 * reach the list when the user switches calendars quickly. The selected calendar id is kept in
 * PreferencesManager and read by getSelectedCalendar, which other classes in this package can
 * call.
 */
package com.lv.imanara.module.eventlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.googleapi.entity.Item;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ModuleSettingListItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * ごみ出しカレンダー（ウインドウ GB01）。ModuleSetting.xml の calendar と一覧 calendar_id（地区ごとの Google カレンダー）、
 * calendar_event_category（ごみの種類）から、選択中のカレンダーの今月のごみの日を日付順に種類の色とアイコンで表示する。
 * 地区の選択、二つのリンク、ごみの分け方の説明、ごみ通知設定（AlertSettingActivity）を開く。
 */
public class CalendarActivity extends MAActivity {

    /**
     * Names of the module setting lists for the district calendars and the event categories.
     */
    static final String LIST_CALENDAR_ID = "calendar_id";
    static final String LIST_EVENT_CATEGORY = "calendar_event_category";

    private ModuleSettingData mSetting;
    /**
     * The categories decide which events are shown, their icon and color, and the text of the
     * explanation dialog.
     */
    private ArrayList<ModuleSettingListItem> mCategories;
    private ArrayAdapter<Item> mAdapter;
    /**
     * Incremented by each fetch; a finished fetch shows its events only while its number is still
     * the latest.
     */
    private int mFetchCount;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calendar);
        addTabBar();
        setToolbarTitleTextColor();
        mSetting = ModuleSettingManager.getInstance().getCalendar();
        mCategories = ModuleSettingManager.getList(LIST_EVENT_CATEGORY);
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(mSetting.getString("title"));

        mAdapter = new ArrayAdapter<Item>(this, 0, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.rowdata_calendar_event, parent, false);
                Item item = getItem(position);
                ImageView icon = row.findViewById(R.id.calendar_event_icon);
                // Matches the event summary against the category names and sets the icon and color
                // of the matching category; if names repeat, the last match wins.
                for (ModuleSettingListItem category : mCategories) {
                    if (category.getName().equals(item.summary)) {
                        icon.setImageResource(EventUtil.getIconResource(mCategories, item.summary));
                        icon.setColorFilter(EventUtil.getColorCodeByCalendarOrder(category.getOrder()));
                    }
                }
                ((TextView) row.findViewById(R.id.calendar_event_date)).setText(EventUtil.toShortStringForPresentation(EventUtil.getStartDateTime(item)));
                ((TextView) row.findViewById(R.id.calendar_event_summary)).setText(item.summary);
                return row;
            }
        };
        ((ListView) findViewById(R.id.calendar_event_list)).setAdapter(mAdapter);

        findViewById(R.id.calendar_select).setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_ID_SELECT);
            ArrayList<ModuleSettingListItem> calendars = ModuleSettingManager.getList(LIST_CALENDAR_ID);
            String[] names = new String[calendars.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = calendars.get(i).getName();
            }
            // The tapped index maps straight into calendars because the names were built in the
            // same order; the choice is saved before fetch so that getSelectedCalendar picks it
            // up.
            new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
                PreferencesManager.setSelectedCalendarId(calendars.get(which).getId());
                fetch();
            }).show();
        });
        link(R.id.calendar_web1, "web1", GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_WEB1);
        link(R.id.calendar_web2, "web2", GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_WEB2);

        Button explain = findViewById(R.id.calendar_category_explain);
        explain.setText(getStr("calendar_event_category_explain"));
        explain.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN);
            StringBuilder text = new StringBuilder();
            for (ModuleSettingListItem category : mCategories) {
                // Each category adds its name and value followed by a blank line; trim removes the
                // trailing newlines.
                text.append(category.getName()).append("\n").append(category.getValue()).append("\n\n");
            }
            new AlertDialog.Builder(this).setTitle(getStr("calendar_event_category_explain"))
                    .setMessage(text.toString().trim()).setPositiveButton(getStr("button_close"), null).show();
        });

        Button alertSetting = findViewById(R.id.calendar_alert_setting);
        alertSetting.setText(getStr("header_calendar_alert_setting"));
        alertSetting.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), GoogleAnalyticsUtil.ACTION_TAPPED_CALENDAR_ALERT_SETTING);
            startActivity(new Intent(getApplicationContext(), AlertSettingActivity.class));
        });

        fetch();
    }

    /** 選択中のカレンダー（未選択なら一覧 calendar_id の先頭） */
    static ModuleSettingListItem getSelectedCalendar() {
        // Falls back to the first entry when nothing is saved or the saved id is not in the list,
        // so the list must hold at least one calendar.
        ArrayList<ModuleSettingListItem> calendars = ModuleSettingManager.getList(LIST_CALENDAR_ID);
        for (ModuleSettingListItem calendar : calendars) {
            if (calendar.getId().equals(PreferencesManager.getSelectedCalendarId())) {
                return calendar;
            }
        }
        return calendars.get(0);
    }

    /**
     * The button's text and URL come from the calendar setting under key + "_title" and key +
     * "_url", for example web1_title and web1_url.
     */
    private void link(int buttonId, String key, String action) {
        Button button = findViewById(buttonId);
        button.setText(mSetting.getString(key + "_title"));
        button.setOnClickListener(v -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), action);
            CoreUtil.startWebBrowser(this, mSetting.getString(key + "_url"), null, false, null);
        });
    }

    /** 選択中のカレンダーの今月のイベントを取得して表示する */
    private void fetch() {
        ModuleSettingListItem calendar = getSelectedCalendar();
        ((Button) findViewById(R.id.calendar_select)).setText(calendar.getName());
        // Start of the current month in JST at midnight, so any day of a month gives day 1 at
        // 00:00; this value is used both for the heading and to bound the fetch.
        DateTime month = DateTime.now(MADateTimeUtil.DATE_TIME_ZONE_JST).withDayOfMonth(1).withTimeAtStartOfDay();
        ((TextView) findViewById(R.id.calendar_month)).setText(month.toString("yyyy年M月"));
        // Cleared at once so the previous calendar's events disappear while the new fetch runs.
        mAdapter.clear();
        // Captures this fetch's number so the UI callback can compare it with the latest.
        final int count = ++mFetchCount;
        findViewById(R.id.calendar_message).setVisibility(View.GONE);
        // The network read runs off the main thread; only the runOnUiThread block touches views
        // and the adapter.
        new Thread(() -> {
            List<Item> items = EventUtil.fetchEvents(this, calendar.getId(), mSetting.getString("api_key"), month);
            runOnUiThread(() -> {
                if (count == mFetchCount) {
                    // Passing the month start plus one month as the end keeps only events that
                    // start before the first day of the next month.
                    show(items, month.plusMonths(1));
                }
            });
        }).start();
    }

    private void show(List<Item> items, DateTime monthEnd) {
        // Null items means the fetch failed, while an empty list means there were no events.
        if (items != null) {
            for (Item item : items) {
                // 設定にある種類のイベントだけを表示する
                if (EventUtil.checkCorrectItemSummary(mCategories, item.summary) && EventUtil.getStartDateTime(item).isBefore(monthEnd)) {
                    mAdapter.add(item);
                }
            }
        }
        if (mAdapter.isEmpty()) {
            TextView message = findViewById(R.id.calendar_message);
            // Null items shows the network error text; a successful fetch with nothing left after
            // filtering shows the no-item text.
            message.setText(getStr(items == null ? "dlg_network_error" : "label_calendar_non_item"));
            message.setVisibility(View.VISIBLE);
        }
    }
}
