/*
 * Checks the point card screen against the local servers. Receipts read from the top screen put
 * points on the member, and the card then shows the balance, the expiring amount and a history
 * list. The prize tab lists prizes that are exchanged through a confirmation dialog. A successful
 * exchange lowers the balance and adds a history row at the top. A short balance makes the server
 * refuse, so the screen shows a bottom message and keeps the balance. The helpers open the card,
 * switch to the prize tab, confirm an exchange and read text views, and they are only used once
 * the card screen has started.
 */
package com.lv.imanara.module.point;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.rows;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Point card (J16): the top page's link opens the balance and history of the member's points and the prize list. */
@RunWith(RobolectricTestRunner.class)
public class PointCardTest {

    /**
     * Holds the servers that the receipt reading and the card read from in each test.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void balanceHistoryAndPrizeExchange() throws Exception {
        TopActivity top = ContentScreens.top();
        // Three receipts at 10pt give the 30pt balance, which equals the first prize's cost, so
        // the exchange below leaves 0pt.
        ContentScreens.readReceipts(top, 3); // 10pt each
        PointCardActivity card = openPointCard(top);

        until("the balance", () -> text(card, R.id.point_balance).equals("30pt"));
        assertEquals("10pt", text(card, R.id.point_expiration_count));
        LinearLayout history = card.findViewById(R.id.point_history_base_layout);
        until("the history", () -> history.getChildCount() == 3);
        // Child 0 is the newest history row, here one of the three receipt entries.
        assertEquals("+10pt", text(history.getChildAt(0), R.id.point_history_count));
        assertEquals("レシート読み取り", text(history.getChildAt(0), R.id.point_history_description));

        // the prize tab: the platform's prizes with the current point; exchanging one spends its points
        RecyclerView prizes = prizeList(card);
        List<RecyclerView.ViewHolder> rows = rows(prizes);
        assertEquals("ドリンクM", text(rows.get(0).itemView, R.id.prize_title));
        assertEquals("必要ポイント 30pt", text(rows.get(0).itemView, R.id.prize_require_point));
        assertEquals("(現在 30pt)", text(rows.get(0).itemView, R.id.current_point));
        exchange(rows.get(0));
        until("the balance after the exchange", () -> text(card, R.id.point_balance).equals("0pt"));
        LinearLayout newHistory = card.findViewById(R.id.point_history_base_layout);
        // The three receipt rows plus the exchange row make four children, with the exchange at
        // index 0.
        until("the exchange in the history", () -> newHistory.getChildCount() == 4);
        assertEquals("-30pt", text(newHistory.getChildAt(0), R.id.point_history_count));
        assertEquals("景品交換", text(newHistory.getChildAt(0), R.id.point_history_description));
    }

    @Test
    public void exchangeIsRefusedWhenPointsAreShort() throws Exception {
        TopActivity top = ContentScreens.top();
        // One receipt gives 10pt, below the 30pt the first prize needs.
        ContentScreens.readReceipts(top, 1);
        PointCardActivity card = openPointCard(top);
        until("the balance", () -> text(card, R.id.point_balance).equals("10pt"));

        exchange(rows(prizeList(card)).get(0)); // 30pt
        // The refusal only shows up as the bottom message, so the test waits on message rather
        // than on a dialog.
        until("the server's refusal", () -> "ポイントが足りません。".equals(message(card)));
        // Read after the refusal appeared: the balance must still be the 10pt from before the
        // exchange.
        assertEquals("10pt", text(card, R.id.point_balance));
    }

    private static PointCardActivity openPointCard(TopActivity top) {
        tapLink(top, "transPointCard");
        return start(PointCardActivity.class, next(top));
    }

    private static RecyclerView prizeList(PointCardActivity card) {
        ((TabLayout) card.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(View.VISIBLE, card.findViewById(R.id.point_prize_list_container).getVisibility());
        RecyclerView prizes = card.findViewById(R.id.recycler);
        // The wait needs exactly two prizes; any other count from the server keeps the condition
        // false.
        until("the prizes", () -> prizes.getAdapter().getItemCount() == 2);
        return prizes;
    }

    private static void exchange(RecyclerView.ViewHolder prize) {
        prize.itemView.findViewById(R.id.prize_exchange_button).performClick();
        // The exchange button opens a confirmation, taken as the latest dialog Robolectric
        // recorded; its positive button sends the exchange.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** the message the screen shows at its bottom (MAToast: a Snackbar) */
    private static String message(MAActivity screen) {
        TextView message = screen.findViewById(R.id.snackbar_text);
        // Returns null before any message has been shown, so the waits in the tests keep checking
        // instead of failing on a missing view.
        return message == null ? null : message.getText().toString();
    }

    private static String text(MAActivity screen, int id) {
        // Casts the found view to TextView, so an id that is not a text view throws
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // Same lookup as the screen variant, scoped to a row's item view so that ids repeated
        // across rows resolve within that row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
