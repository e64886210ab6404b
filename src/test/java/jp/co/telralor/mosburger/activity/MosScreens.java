package jp.co.telralor.mosburger.activity;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;

/** Test helper: the MOS card screens as the card tab joins them, and the buttons of the dialogs they show. */
public final class MosScreens {

    public static final String TARO = "mos.taro@example.com";
    public static final String TARO_PASSWORD = "burger123";

    private MosScreens() {
    }

    /** the card tab of the top screen (Logic.transMosCard) */
    static Intent cardTab(Activity top) {
        ((AHBottomNavigation) top.findViewById(R.id.ah_bottom_navigation)).setCurrentItem(2);
        return next(top);
    }

    /** logs in on the login screen the card tab opened; the screen that follows */
    public static Intent logIn(Activity top, String mail, String password, boolean autoLogin) {
        MosLoginActivity login = start(MosLoginActivity.class, cardTab(top));
        login.binding.mosLoginMailAddress.setText(mail);
        login.binding.mosLoginPassword.setText(password);
        login.binding.switchEnableAutologin.setChecked(autoLogin);
        login.binding.mosLoginLoginButton.performClick();
        // Which screen follows depends on the login; a member with cards gets the card list.
        return next(login);
    }

    /** logs in as the member with two cards and shows the card of the row (my cards list → select) */
    static MosCardActivity showCard(Activity top, int row, boolean autoLogin) {
        MosCardListActivity list = start(MosCardListActivity.class, logIn(top, TARO, TARO_PASSWORD, autoLogin));
        row(list, R.id.mos_list_recycler_view, row).findViewById(R.id.mos_list_cell_select_button).performClick();
        MosCardActivity card = start(MosCardActivity.class, next(list));
        // Only non-empty is checked, so this works for any row's card.
        until("the card's balance", () -> !card.binding.textValueBalance.getText().toString().isEmpty());
        return card;
    }

    /** the card menu, opened from the card screen's toolbar after the card situation check */
    static MosMenuActivity menu(MosCardActivity card) {
        // The menu item runs the card check first, so the menu's intent is read only after the
        // click.
        shadowOf(card).clickMenuItem(MosCardActivity.MENU_ID_MOS_MENU);
        return start(MosMenuActivity.class, next(card));
    }

    static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        // A fresh row from the adapter, so the list need not be laid out to click into it.
        return list.getAdapter().getView(position, null, list);
    }

    /** presses the dialog's button (DialogInterface.BUTTON_POSITIVE ...) */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idle so what the button posted has run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void ok(String message) {
        // Checks the dialog's message and dismisses it with the positive button.
        press(alert(message), DialogInterface.BUTTON_POSITIVE);
    }

    static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
