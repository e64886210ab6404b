/*
 * Checks the garbage calendar and its alerts against stub server data with a frozen clock. Three
 * rules prepare each test: Servers starts the stub servers, Work installs a WorkManager delegate,
 * and day pins Joda-Time's clock at noon UTC+9, so "this month" and "tomorrow" are the same on
 * every run. The calendar tests go through the top screen's Logic commands and follow the started
 * intents with ContentScreens.next and start. The alert test schedules the periodic work itself,
 * runs it by id, and inspects the posted notification and its tap intent.
 */
package com.lv.imanara.module.eventlist;

import static com.lv.imanara.module.ContentScreens.dialog;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.telralor.mosburger.activity.MosOpeningActivity;

/**
 * Garbage calendar (J30, GB01) on 10 June 2030: the calendar command shows the selected calendar's garbage days of the
 * month; tomorrow's alert names tomorrow's garbage of the chosen categories; the choice shows on the alert setting.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /** the app's WorkManager, as its initializer starts it with the process (the app's manifest is not merged here) */
    static final class Work extends ExternalResource {
        @Override
        protected void before() {
            // A default Configuration; its task executor backs the WorkManagerTaskExecutor, so
            // queued work runs on the configuration's threads.
            Configuration configuration = new Configuration.Builder().build();
            // setDelegate makes WorkManagerImpl.getInstance return this instance for the duration
            // of the test.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                    new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        }

        @Override
        protected void after() {
            // Clearing the delegate keeps the next test from reaching this instance and its queued
            // work.
            WorkManagerImpl.setDelegate(null);
        }
    }

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();
    @Rule
    public final Work work = new Work();
    @Rule
    public final ExternalResource day = new ExternalResource() {
        @Override
        protected void before() {
            // From here on, every Joda-Time call for the current time sees this same instant,
            // until after() restores the system clock.
            DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2030-06-10T12:00:00+09:00").getMillis());
        }

        @Override
        protected void after() {
            DateTimeUtils.setCurrentMillisSystem();
        }
    };

    @Test
    public void calendarCommandShowsTheSelectedCalendarsGarbageDaysOfTheMonth() {
        TopActivity top = ContentScreens.top();
        // The "calendar" command is translated with both flags false; the top screen starts the
        // calendar, and next(top) takes that intent.
        new Logic(top).gcmCommandTranslate("calendar", false, false);
        CalendarActivity calendar = start(CalendarActivity.class, next(top));
        // The month header follows the frozen clock, and the selector shows the first calendar.
        assertEquals("2030年6月", text(calendar, R.id.calendar_month));
        assertEquals("北地区", text(calendar, R.id.calendar_select));
        // not the day without a category (6/15) nor July's
        assertEquals(List.of("6/11 燃えるごみ", "6/11 資源ごみ", "6/12 燃えないごみ", "6/14 燃えるごみ"), days(calendar));

        calendar.findViewById(R.id.calendar_select).performClick();
        // The dialog taken is the AlertDialog that holds a list. Clicking item 1 selects the
        // second calendar, and the rows are then read again for that calendar.
        shadowOf(dialog(AlertDialog.class, choice -> choice.getListView() != null).getListView()).performItemClick(1);
        assertEquals("南地区", text(calendar, R.id.calendar_select));
        assertEquals(List.of("6/13 燃えるごみ", "6/18 燃えないごみ"), days(calendar));
    }

    @Test
    public void tomorrowsAlertNamesTomorrowsGarbageOfTheChosenCategoryOnly() throws Exception {
        // The alert conditions are stored before the work is scheduled, so the worker finds them
        // when it runs.
        AlertConditionUtil.setTomorrowAlertEnable(true);
        AlertConditionUtil.saveAlertEventIds(List.of("資源ごみ")); // tomorrow is 燃えるごみ too
        AlertConditionUtil.startPeriodicFetchForAlert(context());
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context());
        // With only tomorrow's alert enabled, nothing is enqueued under today's work name.
        assertTrue(workManager.getWorkInfosForUniqueWork(AlertConditionUtil.WORK_NAME_TODAY_ALERT).get().isEmpty());
        // Exactly one WorkInfo is expected under tomorrow's unique name; get(0) takes it.
        WorkInfo alertWork = workManager.getWorkInfosForUniqueWork(AlertConditionUtil.WORK_NAME_TOMORROW_ALERT).get().get(0);

        // startWork runs the enqueued work by its id immediately, without waiting for its
        // schedule.
        workManager.startWork(alertWork.getId().toString()); // 20:00 has come
        NotificationManager notifications = context().getSystemService(NotificationManager.class);
        // The worker posts the notification asynchronously, so the test polls for it before
        // reading it.
        until("the alert", () -> shadowOf(notifications).getNotification(33333) != null);
        Notification alert = shadowOf(notifications).getNotification(33333);
        // Tomorrow has two categories, but only the chosen one is named in the text.
        assertEquals("明日は資源ごみの日です", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // its tap opens the app's opening screen, which removes it
        Intent tap = shadowOf(alert.contentIntent).getSavedIntent();
        // The content PendingIntent's saved intent targets the app's opening activity.
        assertEquals(MosOpeningActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(MosOpeningActivity.class, tap).setup();
        // Launching that activity with the tap intent has cancelled the notification.
        assertNull(shadowOf(notifications).getNotification(33333));
    }

    @Test
    public void theChosenCategoriesShowOnTheAlertSetting() {
        TopActivity top = ContentScreens.top();
        // transCalendar with an empty map opens the calendar directly, not through the "calendar"
        // command.
        new Logic(top).transCalendar(new HashMap<>());
        CalendarActivity calendar = start(CalendarActivity.class, next(top));
        calendar.findViewById(R.id.calendar_alert_setting).performClick();
        // The alert-setting intent is kept so the screen can be launched again from it at the end.
        Intent alertSetting = next(calendar);
        AlertSettingActivity setting = start(AlertSettingActivity.class, alertSetting);
        setting.findViewById(R.id.alert_event_type_layout).performClick();
        EventTypeSelectActivity select = start(EventTypeSelectActivity.class, next(setting));
        ListView types = select.findViewById(R.id.event_type_list);
        // populateItems lays out the adapter's rows so they can be clicked.
        shadowOf(types).populateItems();
        // Items 0 and 2 are clicked, and the relaunched setting must list exactly those two
        // categories, separated by a space.
        shadowOf(types).performItemClick(0);
        shadowOf(types).performItemClick(2);

        // trim drops the whitespace around the label before comparing.
        assertEquals("燃えるごみ 資源ごみ", text(start(AlertSettingActivity.class, alertSetting), R.id.alert_event_type_value).trim());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** the calendar's rows as "day summary" (the day without its weekday) */
    private static List<String> days(CalendarActivity calendar) {
        ListView list = calendar.findViewById(R.id.calendar_event_list);
        // The rows come from a server fetch, so the adapter is polled until it has items before
        // any rows are laid out.
        until("the garbage days", () -> list.getAdapter().getCount() > 0);
        shadowOf(list).populateItems();
        List<String> days = new ArrayList<>();
        // Only the children that populateItems laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The regex removes the trailing run of non-digits. A label such as "M/D(weekday)"
            // keeps "M/D", which is then joined to the summary with a space.
            days.add(((TextView) row.findViewById(R.id.calendar_event_date)).getText().toString().replaceAll("\\D+$", "")
                    + " " + ((TextView) row.findViewById(R.id.calendar_event_summary)).getText());
        }
        return days;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
