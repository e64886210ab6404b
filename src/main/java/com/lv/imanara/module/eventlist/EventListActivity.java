/*
 * Lists events from the Google Calendar named in the event list module setting, fetched on a
 * worker thread and handed back to the UI thread. onCreateCalled builds the screen and an adapter
 * that fills each row from an Item. It calls fetch only when the setting exists. show either adds
 * the fetched items to that adapter or reveals a message for a failed or empty result. Tapping a
 * row passes that row's Item to EventUtil.addEventToCalender.
 */
package com.lv.imanara.module.eventlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.googleapi.entity.Item;
import com.lv.imanara.core.module.data.ModuleSettingData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * イベント一覧（ウインドウ EV01）。ModuleSetting.xml の eventlist（calendar_id、api_key）の Google カレンダーから、
 * これから終わるイベントを開始順に表示する。行をタップすると端末のカレンダーに追加する（EventUtil）。
 */
public class EventListActivity extends MAActivity {

    /**
     * Created in onCreateCalled before any fetch starts, so show always has an adapter to add to.
     */
    private ArrayAdapter<Item> mAdapter;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_list);
        addTabBar();
        setToolbarTitleTextColor();
        ModuleSettingData setting = ModuleSettingManager.getInstance().getEventList();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The title is null when the module setting is missing.
        toolbar.setTitle(setting == null ? null : setting.getString("title"));

        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // ArrayAdapter default view.
        mAdapter = new ArrayAdapter<Item>(this, 0, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given; otherwise it inflates a new row without
                // attaching it to the parent, as ListView requires.
                View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.rowdata_event_list, parent, false);
                Item item = getItem(position);
                // The date text treats a null start.dateTime as an all-day event, and the
                // description has its links removed before it is trimmed.
                DateTime start = EventUtil.getStartDateTime(item);
                ((TextView) row.findViewById(R.id.event_date)).setText(EventUtil.toStringForPresentation(start, item.start.dateTime == null, false));
                ((TextView) row.findViewById(R.id.event_summary)).setText(item.summary);
                ((TextView) row.findViewById(R.id.event_location)).setText(item.location);
                ((TextView) row.findViewById(R.id.event_description)).setText(EventUtil.removeLinkFromDescription(item.description).trim());
                return row;
            }
        };
        ListView list = findViewById(R.id.event_list);
        list.setAdapter(mAdapter);
        // The Item is looked up by position when the row is tapped, so it reflects the adapter's
        // contents at that moment.
        list.setOnItemClickListener((parent, view, position, id) -> EventUtil.addEventToCalender(this, mAdapter.getItem(position)));

        // Without a setting no fetch runs, so the list stays empty and no message appears.
        if (setting != null) {
            fetch(setting.getString("calendar_id"), setting.getString("api_key"));
        }
    }

    private void fetch(String calendarId, String apiKey) {
        // The network call runs off the main thread, and the result is posted back with
        // runOnUiThread because views may only be touched on the UI thread.
        new Thread(() -> {
            // Events are fetched from the current moment in the device's default time zone.
            List<Item> items = EventUtil.fetchEvents(this, calendarId, apiKey, DateTime.now());
            runOnUiThread(() -> show(items));
        }).start();
    }

    private void show(List<Item> items) {
        TextView message = findViewById(R.id.event_list_message);
        // null marks a failed fetch, which shows the network error, while an empty list shows the
        // no-events label.
        if (items == null) {
            message.setText(getStr("dlg_network_error"));
            message.setVisibility(View.VISIBLE);
        } else if (items.isEmpty()) {
            message.setText(getStr("label_event_list_non_item"));
            message.setVisibility(View.VISIBLE);
        } else {
            // addAll appends to the adapter and refreshes the ListView.
            mAdapter.addAll(items);
        }
    }
}
