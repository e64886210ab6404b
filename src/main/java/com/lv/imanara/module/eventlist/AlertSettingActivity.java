/*
 * Builds a settings screen with two on/off switch rows (today, tomorrow), two time rows that open
 * a 24-hour time picker, and a row that opens EventTypeSelectActivity. Every switch or time change
 * is stored through AlertConditionUtil and then followed by
 * AlertConditionUtil.startPeriodicFetchForAlert, so the stored values and the scheduled work
 * change together. onCreateCalled only sets up layout, colours, static labels and listeners.
 * onResume reads the stored values back into the views each time the screen returns, which
 * includes coming back from the event type screen.
 */
package com.lv.imanara.module.eventlist;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.dortalor.R;

import java.util.ArrayList;

import org.joda.time.LocalTime;

/**
 * ごみ通知設定を行う画面
 * 今日の通知ON/OFF、明日の通知ON/OFF
 * 今日のごみを通知する時間
 * 明日のごみを通知する時間
 * 通知対象のイベント種別
 */
public class AlertSettingActivity extends MAActivity {
    /**
     * Screen name sent to GoogleAnalyticsUtil from onStart.
     */
    private static final String SCREEN_NAME = "ごみ通知設定";

    /**
     * Wires listeners and fixed texts and colours only; the switch states, time values and event
     * type list are filled in onResume, not here.
     */
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // Must run before any findViewById below, since every lookup depends on this layout being
        // inflated.
        setContentView(R.layout.activity_alert_setting);
        setToolbarTitleTextColor();

        // ActionBarの設定
        final Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_calendar_alert_setting"));
        // The toolbar has to be installed here before getSupportActionBar can return it; the null
        // check covers the case where no action bar is available.
        setSupportActionBar(toolbar);
        // 戻るボタンの表示
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.alert_setting_layout).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        findViewById(R.id.alert_setting_scrollview).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        final LinearLayout todayAlertEnableLayout = findViewById(R.id.today_alert_enable_layout);
        todayAlertEnableLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // A tap anywhere on the row toggles the switch, which fires the switch's checked-change
        // listener, so saving and rescheduling happen once, in that listener, for both row taps
        // and direct switch taps.
        todayAlertEnableLayout.setOnClickListener(v -> {
            // 行全体のクリックでスイッチを切り替える
            ((Switch) findViewById(R.id.today_alert_enable_switch)).toggle();
        });
        // トグル状況の確認
        ((Switch) findViewById(R.id.today_alert_enable_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((TextView) findViewById(R.id.today_alert_enable_label_sub)).setText(getStr(isChecked ? "calendar_notification_enable" : "calendar_notification_disable"));
            // 通知設定の保存
            AlertConditionUtil.setTodayAlertEnable(isChecked);
            // アラートの再設定
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });

        // Mirrors the today row: the row tap only toggles the switch, and the switch listener
        // saves the flag and reschedules.
        final LinearLayout tomorrowAlertEnableLayout = findViewById(R.id.tomorrow_alert_enable_layout);
        tomorrowAlertEnableLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        tomorrowAlertEnableLayout.setOnClickListener(v -> {
            ((Switch) findViewById(R.id.tomorrow_alert_enable_switch)).toggle();
        });

        ((Switch) findViewById(R.id.tomorrow_alert_enable_switch)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((TextView) findViewById(R.id.tomorrow_alert_enable_label_sub)).setText(getStr(isChecked ? "calendar_notification_enable" : "calendar_notification_disable"));
            // 通知設定の保存
            AlertConditionUtil.setTomorrowAlertEnable(isChecked);
            // アラートの再設定
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });

        // TimePickerダイアログの表示
        final LinearLayout todayAlertTimeLayout = findViewById(R.id.today_alert_time_layout);
        todayAlertTimeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // Opens the picker preset to the stored time; the final true argument selects the 24-hour
        // view.
        todayAlertTimeLayout.setOnClickListener(v -> {
            LocalTime alertTime = AlertConditionUtil.getTodayAlertTime();
            new TimePickerDialog(AlertSettingActivity.this, (view, hourOfDay, minute) -> {
                // Example: picking 7 and 5 gives LocalTime(7, 5), shown as "7:05" because "H:mm"
                // has no leading zero on the hour. The label is updated, the time is saved, and
                // only then is the alert rescheduled, so the reschedule sees the new time.
                LocalTime alertTime2 = new LocalTime(hourOfDay, minute);
                ((TextView) findViewById(R.id.today_alert_time_value)).setText(alertTime2.toString("H:mm"));
                // 通知設定の保存
                AlertConditionUtil.setTodayAlertTime(alertTime2);
                // アラートの再設定
                AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
            }, alertTime.getHourOfDay(), alertTime.getMinuteOfHour(), true).show();
        });

        final LinearLayout tomorrowAlertTimeLayout = findViewById(R.id.tomorrow_alert_time_layout);
        tomorrowAlertTimeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // Same flow as the today time row, but it reads and writes the tomorrow time.
        tomorrowAlertTimeLayout.setOnClickListener(v -> {
            LocalTime alertTime = AlertConditionUtil.getTomorrowAlertTime();
            new TimePickerDialog(AlertSettingActivity.this, (view, hourOfDay, minute) -> {
                LocalTime alertTime2 = new LocalTime(hourOfDay, minute);
                ((TextView) findViewById(R.id.tomorrow_alert_time_value)).setText(alertTime2.toString("H:mm"));
                // 通知設定の保存
                AlertConditionUtil.setTomorrowAlertTime(alertTime2);
                // アラートの再設定
                AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
            }, alertTime.getHourOfDay(), alertTime.getMinuteOfHour(), true).show();
        });

        final LinearLayout alertEventTypeLayout = findViewById(R.id.alert_event_type_layout);
        alertEventTypeLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        // The choice is made on EventTypeSelectActivity; this screen's event type text is
        // refreshed by onResume when the user comes back.
        alertEventTypeLayout.setOnClickListener(v -> {
            // startActivity returns at once, so the reschedule call on the next line runs while
            // the selection screen is opening.
            startActivity(new Intent(getApplicationContext(), EventTypeSelectActivity.class));
            // アラートの再設定
            AlertConditionUtil.startPeriodicFetchForAlert(getApplicationContext());
        });

        // Fixed caption for the event type row; its value text is set in onResume.
        final TextView alertEventTypeLabel = findViewById(R.id.alert_event_type_label);
        alertEventTypeLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        alertEventTypeLabel.setText(getStr("index_calendar_event_item_category_select"));

        final TextView alertEventTypeValue = findViewById(R.id.alert_event_type_value);
        alertEventTypeValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // Section headers use the main background colour as their text colour, drawn on the normal
        // background, so they stand out from the plain row labels.
        final TextView todayAlertLabel = findViewById(R.id.today_alert_label);
        todayAlertLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        todayAlertLabel.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        todayAlertLabel.setText(getStr("index_calendar_today_notification_setting"));

        final TextView todayAlertEnableLabel = findViewById(R.id.today_alert_enable_label);
        todayAlertEnableLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        todayAlertEnableLabel.setText(getStr("index_calendar_today_notification_switch"));

        // Only the colour is set here; the text comes from the switch listener and from onResume.
        final TextView todayAlertEnableLabelSub = findViewById(R.id.today_alert_enable_label_sub);
        todayAlertEnableLabelSub.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        final TextView todayAlertTimeLabel = findViewById(R.id.today_alert_time_lavel);
        todayAlertTimeLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        todayAlertTimeLabel.setText(getStr("index_calendar_today_notification_time"));

        // Only the colour is set here; onResume writes the stored time in "H:mm" form.
        final TextView todayAlertTimeValue = findViewById(R.id.today_alert_time_value);
        todayAlertTimeValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // Tomorrow section header, styled the same way as the today header.
        final TextView tomorrowAlertLabel = findViewById(R.id.tomorrow_alert_label);
        tomorrowAlertLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        tomorrowAlertLabel.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        tomorrowAlertLabel.setText(getStr("index_calendar_tomorrow_notification_setting"));

        final TextView tomorrowAlertEnableLabel = findViewById(R.id.tomorrow_alert_enable_label);
        tomorrowAlertEnableLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        tomorrowAlertEnableLabel.setText(getStr("index_calendar_tomorrow_notification_switch"));

        final TextView tomorrowAlertEnableLabelSub = findViewById(R.id.tomorrow_alert_enable_label_sub);
        tomorrowAlertEnableLabelSub.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // The ids of the two time labels differ in spelling (today_alert_time_lavel vs
        // tomorrow_alert_time_label); each must match the layout as written.
        final TextView tomorrowAlertTimeLabel = findViewById(R.id.tomorrow_alert_time_label);
        tomorrowAlertTimeLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        tomorrowAlertTimeLabel.setText(getStr("index_calendar_tomorrow_notification_time"));

        final TextView tomorrowAlertTimeValue = findViewById(R.id.tomorrow_alert_time_value);
        tomorrowAlertTimeValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));

        // The five divider views all take the same border colour.
        findViewById(R.id.border1).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border2).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border3).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border4).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        findViewById(R.id.border5).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
    }

    /**
     * onStart runs each time the screen becomes visible again, so a screen view is sent on every
     * return, not just on first creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 画面表示を計測に送信する
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Restores every value from storage on each resume. setChecked fires the switch listeners when
     * the stored state differs from the switch's current state, and in that case the listener
     * saves the same value again and calls startPeriodicFetchForAlert once more.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 通知対象のイベントタイプ
        TextView alertEventTypeValue = findViewById(R.id.alert_event_type_value);
        // A null list is treated as empty and leaves the value text blank.
        ArrayList<String> cateNameList = AlertConditionUtil.loadAlertEventIds();
        StringBuilder cateNames = new StringBuilder();
        if (cateNameList != null) {
            for (String cateName : cateNameList) {
                // Example: ["A", "B"] becomes "A B " with a trailing space, since a space follows
                // every entry.
                cateNames.append(cateName).append(" ");
            }
        }
        // Written on every resume, so a selection made on EventTypeSelectActivity shows up as soon
        // as the user returns.
        alertEventTypeValue.setText(cateNames.toString());

        // 通知のON/OFF
        ((TextView) findViewById(R.id.today_alert_enable_label_sub)).setText(AlertConditionUtil.isTodayAlertEnable() ? getStr("calendar_notification_enable") : getStr("calendar_notification_disable"));
        ((TextView) findViewById(R.id.tomorrow_alert_enable_label_sub)).setText(AlertConditionUtil.isTomorrowAlertEnable() ? getStr("calendar_notification_enable") : getStr("calendar_notification_disable"));
        ((Switch) findViewById(R.id.today_alert_enable_switch)).setChecked(AlertConditionUtil.isTodayAlertEnable());
        ((Switch) findViewById(R.id.tomorrow_alert_enable_switch)).setChecked(AlertConditionUtil.isTomorrowAlertEnable());
        ((TextView) findViewById(R.id.today_alert_time_value)).setText(AlertConditionUtil.getTodayAlertTime().toString("H:mm"));
        ((TextView) findViewById(R.id.tomorrow_alert_time_value)).setText(AlertConditionUtil.getTomorrowAlertTime().toString("H:mm"));
    }
}
