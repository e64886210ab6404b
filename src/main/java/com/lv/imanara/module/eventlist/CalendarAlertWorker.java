/*
 * A WorkManager job that posts one notification listing the selected calendar's events of the
 * chosen alert categories that start today or tomorrow. doWork reads the tomorrow flag from its
 * input. It loads the calendar module setting and the saved category names, fetches events from
 * today's JST midnight, and filters them by name, category and start date. The same flag picks the
 * bundle key, the message literal and the notification id. A missing setting, a missing selection
 * or no matching events ends the run as success with no notification, and only a failed fetch asks
 * WorkManager to retry.
 */
package com.lv.imanara.module.eventlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.FCMUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.googleapi.entity.Item;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.PendingIntentId;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * ごみ通知（AlertConditionUtil が登録する）: 選択中のカレンダーのイベントを取得し、今日（明日）の通知対象の種別のイベントを
 * 通知する。通知のタップでアプリが起動し、FCMUtil が通知を消す。
 */
public class CalendarAlertWorker extends Worker {

    /** 入力データ: 明日の通知なら true */
    static final String KEY_TOMORROW = "tomorrow";

    public CalendarAlertWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A missing key defaults to false, so the work then runs as the today alert.
        boolean tomorrow = getInputData().getBoolean(KEY_TOMORROW, false);
        ModuleSettingData setting = ModuleSettingManager.getInstance().getCalendar();
        ArrayList<String> alertEventIds = AlertConditionUtil.loadAlertEventIds();
        // With no calendar setting or no saved selection nothing can match, so success is returned
        // and WorkManager does not run the job again.
        if (setting == null || alertEventIds == null) {
            return Result.success();
        }
        // Midnight of the current JST day is both the fetch start and the base for the target day,
        // so events earlier today are still fetched when the worker runs late in the day.
        DateTime today = DateTime.now(MADateTimeUtil.DATE_TIME_ZONE_JST).withTimeAtStartOfDay();
        // For example, a run at 20:00 JST on the 10th with tomorrow true gives a day of the 11th,
        // and with tomorrow false it gives the 10th.
        LocalDate day = today.toLocalDate().plusDays(tomorrow ? 1 : 0);
        List<Item> items = EventUtil.fetchEvents(getApplicationContext(), CalendarActivity.getSelectedCalendar().getId(),
                setting.getString("api_key"), today);
        // A null list means the fetch failed, which differs from an empty list meaning no events;
        // retry lets WorkManager run the job again later.
        if (items == null) {
            return Result.retry();
        }
        ArrayList<ModuleSettingListItem> categories = ModuleSettingManager.getList(CalendarActivity.LIST_EVENT_CATEGORY);
        List<String> names = new ArrayList<>();
        for (Item item : items) {
            // An event is kept only if its summary is one of the saved names, also passes the
            // category check, and its start date equals the target day. Two events with the same
            // summary are both listed.
            if (alertEventIds.contains(item.summary) && EventUtil.checkCorrectItemSummary(categories, item.summary)
                    && EventUtil.getStartDateTime(item).toLocalDate().equals(day)) {
                names.add(item.summary);
            }
        }
        LogUtil.d("CalendarAlertWorker " + day + ": " + names);
        if (names.isEmpty()) {
            return Result.success();
        }
        // Today and tomorrow use separate ids, and the chosen id's value is passed as both id
        // arguments of showNotification.
        PendingIntentId id = tomorrow ? PendingIntentId.TOMORROW_CALENDAR_ALERT : PendingIntentId.TODAY_CALENDAR_ALERT;
        Bundle bundle = new Bundle();
        bundle.putBoolean(tomorrow ? "is_tomorrow_calendar_alert" : "is_today_calendar_alert", true);
        // The literal is a format string whose placeholder gets the names joined with "・", so
        // names A and B give "A・B".
        bundle.putString(FCMUtil.MAIN_CONTENT, String.format(LiteralManager.getInstance().getStr(
                tomorrow ? "calendar_tomorrow_notification_message" : "calendar_today_notification_message"), TextUtils.join("・", names)));
        NotificationHelper.showNotification(getApplicationContext(), bundle, id.id(), id.id());
        return Result.success();
    }
}
