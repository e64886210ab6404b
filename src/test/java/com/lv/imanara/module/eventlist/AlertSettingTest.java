/*
 * Drives the alert-setting activity under Robolectric to check that its choices outlast the
 * screen. The test opens one instance, turns on today's alert by clicking its row, and changes
 * tomorrow's time through the time-picker dialog. It then builds a second, separate instance and
 * reads the switch and labels back. The second screen can only show what the first one stored.
 */
package com.lv.imanara.module.eventlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.dortalor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTimePickerDialog;

/** Garbage alert settings (J30): the switches and times are kept and shown again when the screen is reopened. */
@RunWith(RobolectricTestRunner.class)
public class AlertSettingTest {

    @Rule
    public final CalendarTest.Work work = new CalendarTest.Work();

    @Test
    public void anAlertSettingIsSavedAndShownAgain() {
        AlertSettingActivity screen = open();
        // The first launch shows the defaults: today's alert off and its time at seven o'clock.
        assertEquals("通知しない", text(screen, R.id.today_alert_enable_label_sub));
        assertEquals("7:00", text(screen, R.id.today_alert_time_value));

        // The click goes to the row rather than to the switch, so it checks that the row toggles
        // the switch and also updates the sub-label.
        screen.findViewById(R.id.today_alert_enable_layout).performClick(); // the whole row switches
        assertTrue(((Switch) screen.findViewById(R.id.today_alert_enable_switch)).isChecked());
        assertEquals("通知する", text(screen, R.id.today_alert_enable_label_sub));
        screen.findViewById(R.id.tomorrow_alert_time_layout).performClick();
        // getLatestDialog returns the dialog opened by the click just above; tomorrow's time row
        // opens a TimePickerDialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        // The picker opens on tomorrow's current hour, 20.
        assertEquals(20, ((ShadowTimePickerDialog) shadowOf(picker)).getHourOfDay());
        picker.updateTime(21, 15);
        // The positive button hands 21:15 to the screen's time-set listener; idling the main
        // looper then runs anything that was posted.
        picker.onClick(picker, TimePickerDialog.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();

        // This is an independently built activity, so whatever it shows was stored by the first
        // instance.
        AlertSettingActivity again = open();
        assertTrue(((Switch) again.findViewById(R.id.today_alert_enable_switch)).isChecked());
        // Tomorrow's switch was never touched, so it stays off even though its time changed.
        assertEquals("通知しない", text(again, R.id.tomorrow_alert_enable_label_sub));
        assertEquals("21:15", text(again, R.id.tomorrow_alert_time_value));
    }

    private static AlertSettingActivity open() {
        // Builds, creates, starts and resumes the activity with an explicit intent for itself.
        return Robolectric.buildActivity(AlertSettingActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AlertSettingActivity.class)).setup().get();
    }

    private static String text(AlertSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
