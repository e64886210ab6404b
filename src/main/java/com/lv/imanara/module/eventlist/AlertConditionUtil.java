/*
 * Stores the garbage alert settings in shared preferences and turns them into WorkManager jobs.
 * Getters and setters read and write each on/off flag, each time and the selected event type ids.
 * startPeriodicFetchForAlert reads the current values back and, for each of today and tomorrow,
 * either cancels that unique work or replaces it with a daily CalendarAlertWorker job whose first
 * run falls at the set time. Settings must be saved before startPeriodicFetchForAlert is called,
 * because it reads them from preferences.
 */
package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;

/**
 * ごみ通知の条件（今日・明日の通知ON/OFFと時刻、通知対象のイベント種別）を端末に保存し、通知の定期取得を登録する。
 */
public class AlertConditionUtil {

    private static final String KEY_TODAY_ALERT_ENABLE = PreferencesManager.PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE;
    private static final String KEY_TOMORROW_ALERT_ENABLE = PreferencesManager.PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE;
    private static final String KEY_TODAY_ALERT_TIME = PreferencesManager.PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME;
    private static final String KEY_TOMORROW_ALERT_TIME = PreferencesManager.PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME;
    private static final String KEY_ALERT_EVENT_IDS = PreferencesManager.PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS;

    /** 今日・明日の通知の定期取得（WorkManager の一意な作業名） */
    static final String WORK_NAME_TODAY_ALERT = "CalendarTodayAlert";
    static final String WORK_NAME_TOMORROW_ALERT = "CalendarTomorrowAlert";

    /** 時刻を設定していないときの通知時刻（今日は朝、明日は夜） */
    private static final String DEFAULT_TODAY_ALERT_TIME = "07:00";
    private static final String DEFAULT_TOMORROW_ALERT_TIME = "20:00";

    /**
     * No instances are made; all members are static.
     */
    private AlertConditionUtil() {
    }

    public static boolean isTodayAlertEnable() {
        // Both alerts are off until they are set.
        return SharedPreferencesUtil.getBoolean(KEY_TODAY_ALERT_ENABLE, false);
    }

    public static void setTodayAlertEnable(boolean enable) {
        SharedPreferencesUtil.setBoolean(KEY_TODAY_ALERT_ENABLE, enable);
    }

    public static boolean isTomorrowAlertEnable() {
        return SharedPreferencesUtil.getBoolean(KEY_TOMORROW_ALERT_ENABLE, false);
    }

    public static void setTomorrowAlertEnable(boolean enable) {
        SharedPreferencesUtil.setBoolean(KEY_TOMORROW_ALERT_ENABLE, enable);
    }

    public static LocalTime getTodayAlertTime() {
        // Times are stored as HH:mm; when nothing is saved, the default is parsed, so "07:00"
        // gives 07:00.
        return LocalTime.parse(SharedPreferencesUtil.getString(KEY_TODAY_ALERT_TIME, DEFAULT_TODAY_ALERT_TIME));
    }

    public static void setTodayAlertTime(LocalTime time) {
        // Written with the same HH:mm pattern the getter parses back, so seconds are dropped.
        SharedPreferencesUtil.setString(KEY_TODAY_ALERT_TIME, time.toString("HH:mm"));
    }

    public static LocalTime getTomorrowAlertTime() {
        return LocalTime.parse(SharedPreferencesUtil.getString(KEY_TOMORROW_ALERT_TIME, DEFAULT_TOMORROW_ALERT_TIME));
    }

    public static void setTomorrowAlertTime(LocalTime time) {
        SharedPreferencesUtil.setString(KEY_TOMORROW_ALERT_TIME, time.toString("HH:mm"));
    }

    /** 通知対象のイベント種別（EventTypeSelectActivity で選んだもの）。未選択なら null */
    public static ArrayList<String> loadAlertEventIds() {
        // The ids are stored as one comma-joined string, so "a,b" loads as a list of a and b; an
        // empty string is treated like no value and gives null.
        String ids = SharedPreferencesUtil.getString(KEY_ALERT_EVENT_IDS, null);
        return TextUtils.isEmpty(ids) ? null : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /** 通知対象のイベント種別を保存する */
    public static void saveAlertEventIds(List<String> ids) {
        // Ids are joined with commas, so an id must not contain a comma or it would split
        // differently on load; an empty list is saved as an empty string and loads as null.
        SharedPreferencesUtil.setString(KEY_ALERT_EVENT_IDS, TextUtils.join(",", ids));
    }

    /**
     * 通知のためのイベントの定期取得をやり直す。ONの通知は設定時刻から毎日、選択中のカレンダーのイベントを取得して
     * 通知対象の種別のものを通知する（CalendarAlertWorker）。OFFの通知は取りやめる。
     */
    public static void startPeriodicFetchForAlert(Context context) {
        LogUtil.d("AlertConditionUtil startPeriodicFetchForAlert today:" + isTodayAlertEnable() + " " + getTodayAlertTime()
                + " tomorrow:" + isTomorrowAlertEnable() + " " + getTomorrowAlertTime());
        // Today's job gets KEY_TOMORROW false and tomorrow's gets true, so one worker class serves
        // both through its input data.
        schedule(context, WORK_NAME_TODAY_ALERT, false, isTodayAlertEnable(), getTodayAlertTime());
        schedule(context, WORK_NAME_TOMORROW_ALERT, true, isTomorrowAlertEnable(), getTomorrowAlertTime());
    }

    private static void schedule(Context context, String workName, boolean tomorrow, boolean enable, LocalTime time) {
        // Uses the application context for the WorkManager lookup.
        WorkManager workManager = WorkManager.getInstance(context.getApplicationContext());
        // A disabled alert cancels any job under this name; enabling it later enqueues the job
        // again.
        if (!enable) {
            workManager.cancelUniqueWork(workName);
            return;
        }
        // Starts from today's date at the set time; if that moment is now or already past, the
        // first run moves to tomorrow. For example, at 21:00 with 20:00 set, the first run is
        // tomorrow at 20:00, a delay of 23 hours.
        DateTime next = time.toDateTimeToday();
        if (!next.isAfterNow()) {
            next = next.plusDays(1);
        }
        // Repeats every day after the initial delay and runs only while a network connection is
        // available.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CalendarAlertWorker.class, 1, TimeUnit.DAYS)
                .setInitialDelay(next.getMillis() - DateTimeUtils.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(new Data.Builder().putBoolean(CalendarAlertWorker.KEY_TOMORROW, tomorrow).build())
                .build();
        // REPLACE discards the earlier job of this name, so calling again after a time change
        // reschedules the job instead of keeping the old time.
        workManager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, request);
    }
}
