/*
 * Opens the event list through the top screen's Logic and checks it against the stub calendar
 * service. The first test reads the laid-out rows, then clicks one and checks the calendar-insert
 * intent it starts. The second test edits ModuleSetting.xml to name a calendar the service does
 * not serve, and expects the network-failure message. Both tests wait with until, because the list
 * fills from a background fetch.
 */
package com.lv.imanara.module.eventlist;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.AppScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Event list (J30): the eventlist command shows the coming events of the calendar ModuleSetting.xml names. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void theComingEventsOfTheCalendarAreListed() {
        EventListActivity events = open();
        ListView list = events.findViewById(R.id.event_list);
        until("the events", () -> list.getAdapter().getCount() > 0);
        // The count is checked on the adapter before the rows are laid out.
        assertEquals(2, list.getAdapter().getCount()); // the past event is not listed
        shadowOf(list).populateItems();
        View first = list.getChildAt(0);
        // Only the start of the first event's date label is fixed; what follows it is not checked.
        assertTrue(text(first, R.id.event_date).startsWith("2030年3月20日"));
        assertEquals("親子ハンバーガー教室", text(first, R.id.event_summary));
        View second = list.getChildAt(1);
        // The message argument shows the actual label on failure; the pattern accepts any weekday
        // text inside the brackets.
        assertTrue(text(second, R.id.event_date), text(second, R.id.event_date).matches("2030年6月16日\\(.*\\) 10:00"));
        assertEquals("新商品の試食会です。", text(second, R.id.event_description)); // without its Link: line

        // Clicking the second row starts an ACTION_INSERT intent that carries the event's title
        // and location as CalendarContract extras.
        shadowOf(list).performItemClick(1);
        Intent add = shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("モスの日 試食会", add.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("モスバーガー 東京駅店", add.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
    }

    @Test
    public void aCalendarTheServiceDoesNotKnowShowsTheNetworkError() throws Exception {
        // changeModuleSetting replaces the first text with the second, so the list asks the
        // service for a calendar id it does not know.
        AppScreens.changeModuleSetting("<calendar_id>mos-events@", "<calendar_id>closed-events@");
        EventListActivity events = open();
        TextView message = events.findViewById(R.id.event_list_message);
        // The message becomes visible only after the fetch fails, so it is polled.
        until("the message", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("通信に失敗しました。電波の良いところでもう一度お試しください。", message.getText().toString());
    }

    private static EventListActivity open() {
        TopActivity top = ContentScreens.top();
        // transEventList with an empty map makes the top screen start the event list; next takes
        // that intent, and start builds the activity.
        new Logic(top).transEventList(new HashMap<>());
        return start(EventListActivity.class, next(top));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
