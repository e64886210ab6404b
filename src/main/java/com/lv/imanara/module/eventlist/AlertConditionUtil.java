package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalTime;

/**
 * ごみ通知の条件（今日・明日の通知ON/OFFと時刻、通知対象のイベント種別）を端末に保存する。
 */
public class AlertConditionUtil {

    private static final String KEY_TODAY_ALERT_ENABLE = "CALENDAR_TODAY_ALERT_ENABLE";
    private static final String KEY_TOMORROW_ALERT_ENABLE = "CALENDAR_TOMORROW_ALERT_ENABLE";
    private static final String KEY_TODAY_ALERT_TIME = "CALENDAR_TODAY_ALERT_TIME";
    private static final String KEY_TOMORROW_ALERT_TIME = "CALENDAR_TOMORROW_ALERT_TIME";
    private static final String KEY_ALERT_EVENT_IDS = "CALENDAR_ALERT_EVENT_IDS";

    /** 時刻を設定していないときの通知時刻（今日は朝、明日は夜） */
    private static final String DEFAULT_TODAY_ALERT_TIME = "07:00";
    private static final String DEFAULT_TOMORROW_ALERT_TIME = "20:00";

    private AlertConditionUtil() {
    }

    public static boolean isTodayAlertEnable() {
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
        return LocalTime.parse(SharedPreferencesUtil.getString(KEY_TODAY_ALERT_TIME, DEFAULT_TODAY_ALERT_TIME));
    }

    public static void setTodayAlertTime(LocalTime time) {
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
        String ids = SharedPreferencesUtil.getString(KEY_ALERT_EVENT_IDS, null);
        return TextUtils.isEmpty(ids) ? null : new ArrayList<>(Arrays.asList(ids.split(",")));
    }

    /**
     * 通知のためのイベントの定期取得をやり直す。カレンダーのイベントの取得はこのアプリに無いため、条件の記録だけになる。
     */
    public static void startPeriodicFetchForAlert(Context context) {
        LogUtil.d("AlertConditionUtil startPeriodicFetchForAlert today:" + isTodayAlertEnable() + " " + getTodayAlertTime()
                + " tomorrow:" + isTomorrowAlertEnable() + " " + getTomorrowAlertTime());
    }
}
