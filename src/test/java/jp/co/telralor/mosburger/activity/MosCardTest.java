/*
 * Robolectric tests for the card tab once a card or a login exists. Each test starts from the top
 * screen, drives the screens by clicks, follows the intents they emit, and checks displayed
 * values, dialog messages, result codes and what MosInfo keeps. The MosScreens helpers open a card
 * (showCard), its menu (menu) and list rows (row), and server answers are awaited through until.
 * Some tests change server state along the way, such as transferring a balance or deleting a card,
 * and one stops a server to force the network error.
 */
package jp.co.telralor.mosburger.activity;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static jp.co.telralor.mosburger.activity.MosScreens.TARO;
import static jp.co.telralor.mosburger.activity.MosScreens.TARO_PASSWORD;
import static jp.co.telralor.mosburger.activity.MosScreens.assertScreen;
import static jp.co.telralor.mosburger.activity.MosScreens.logIn;
import static jp.co.telralor.mosburger.activity.MosScreens.menu;
import static jp.co.telralor.mosburger.activity.MosScreens.ok;
import static jp.co.telralor.mosburger.activity.MosScreens.press;
import static jp.co.telralor.mosburger.activity.MosScreens.row;
import static jp.co.telralor.mosburger.activity.MosScreens.showCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.basic.WebServiceActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.telralor.mosburger.util.MosAesUtil;
import jp.co.telralor.mosburger.util.MosInfo;

/** The MOS card tab (J3, J4, J6, J9-J12): login, my cards, the card, its menu, history, transfer, logout, d POINT. */
@RunWith(RobolectricTestRunner.class)
public class MosCardTest {

    /**
     * JUnit applies a rule only if the field is public. stop on this rule is used below to make a
     * server unreachable.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    /**
     * Recreated before each test; it starts the flows and resolves the expected strings through
     * getString.
     */
    private TopActivity top;

    @Before
    public void openTheTopScreen() {
        top = ContentScreens.top();
    }

    @Test
    public void cardTabLogsInAndShowsTheChosenCardWithItsBalance() {
        // Logging in as the member with cards lands on the list, which holds two cards.
        MosCardListActivity list = start(MosCardListActivity.class, logIn(top, TARO, TARO_PASSWORD, false));
        assertEquals(2, ((ListView) list.findViewById(R.id.mos_list_recycler_view)).getAdapter().getCount());
        row(list, R.id.mos_list_recycler_view, 0).findViewById(R.id.mos_list_cell_select_button).performClick();
        MosCardActivity card = start(MosCardActivity.class, next(list));
        // Once the server answers, the first card shows a balance of 5,000, 320 points and its
        // PIN. The transfer tests below rely on these values.
        until("the balance", () -> "5,000".equals(card.binding.textValueBalance.getText().toString()));
        assertEquals(" 8506 0000 0000 0017", card.binding.textValueCard.getText().toString());
        assertEquals("111111", card.binding.textValuePin.getText().toString());
        assertEquals("320", card.binding.textValuePoint.getText().toString());

        // the card is kept: the tab shows it again without a login
        assertScreen(MosCardActivity.class, MosScreens.cardTab(top));
    }

    @Test
    public void cardLoadsItsBalanceAfterBeingLeftWhileLoading() {
        MosCardListActivity list = start(MosCardListActivity.class, logIn(top, TARO, TARO_PASSWORD, false));
        row(list, R.id.mos_list_recycler_view, 0).findViewById(R.id.mos_list_cell_select_button).performClick();
        // not setup(): it runs the main looper, which could take the answer in before the user leaves
        ActivityController<MosCardActivity> card = Robolectric.buildActivity(MosCardActivity.class, next(list)).create().start().postCreate(null).resume();
        card.pause().resume().visible(); // the user leaves while the card info loads and comes back
        until("the balance", () -> "5,000".equals(card.get().binding.textValueBalance.getText().toString()));
        // After loading, the swipe refresh indicator is off, so the pause did not leave it
        // spinning.
        assertFalse(card.get().binding.swipeRefresh.isRefreshing());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        MosLoginActivity login = start(MosLoginActivity.class, MosScreens.cardTab(top));
        // With both fields empty, one dialog shows the mail and password messages joined by a
        // newline.
        login.binding.mosLoginLoginButton.performClick();
        ok(top.getString(R.string.mos_api_imj_invalid_email) + "\n" + top.getString(R.string.mos_api_imj_invalid_password));

        login.binding.mosLoginMailAddress.setText(TARO);
        login.binding.mosLoginPassword.setText("wrong");
        login.binding.mosLoginLoginButton.performClick();
        // A wrong password is refused through ok, while the withdrawn member below gets an alert.
        ok("メールアドレスまたはパスワードが正しくありません。");

        login.binding.mosLoginMailAddress.setText("withdrawn@example.com");
        login.binding.mosLoginPassword.setText("goodbye789");
        login.binding.mosLoginLoginButton.performClick();
        alert("退会済みの会員です。");

        // The withdrawn member's login stays in the fields, so only the unreachable server changes
        // the outcome to the network error literal.
        servers.stop(1); // the MOS server cannot be reached
        login.binding.mosLoginLoginButton.performClick();
        alert(LiteralManager.getInstance().getStr("dlg_network_error"));
    }

    @Test
    public void historyPagesThroughTheCardsUsage() {
        MosMenuActivity menu = menu(showCard(top, 0, false));
        menu.binding.mosMenuCardHistory.performClick();
        MosCardHistoryActivity history = start(MosCardHistoryActivity.class, next(menu));
        RecyclerView rows = history.findViewById(R.id.mos_history_recycler_view);
        // The first page holds 30 rows.
        assertEquals(30, rows.getAdapter().getItemCount());
        // An exact 1080 by 1920 measure and layout give the RecyclerView a size, so it lays out
        // rows and the scroll below takes effect.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Scrolling to row 29, the last one, and laying out again lets the list reach its end and
        // ask for the next page. The count growing from 30 to 32 shows that two more rows arrived.
        rows.scrollToPosition(29);
        rows.layout(0, 0, 1080, 1920);
        until("the second page", () -> rows.getAdapter().getItemCount() == 32);
    }

    @Test
    public void transferMovesBalanceAndPointsBetweenOwnCards() {
        MosMenuActivity menu = menu(showCard(top, 0, false));
        menu.binding.mosMenuCardMigration.performClick();
        MosCardMigrationActivity migration = start(MosCardMigrationActivity.class, next(menu));
        // With nothing chosen, one dialog lists four messages: source card, destination card,
        // balance and points.
        migration.binding.mosMigrationMigrationButton.performClick();
        ok(String.join("\n", top.getString(R.string.mos_api_imj_invalid_source_card), top.getString(R.string.mos_api_imj_invalid_destination_card),
                top.getString(R.string.mos_api_imj_invalid_migration_balance), top.getString(R.string.mos_api_imj_invalid_migration_point)));

        // performItemClick takes the row view, its position and its id. Row 0 becomes the source
        // and row 1 the destination.
        migration.mSourceListView.performItemClick(row(migration, R.id.mos_migration_source_list_view, 0), 0, 0);
        migration.mDestinationListView.performItemClick(row(migration, R.id.mos_migration_destination_list_view, 1), 1, 1);
        // The amount fields are filled in with the source card's full balance and points.
        assertEquals("5,000", migration.binding.mosMigrationBalance.getText().toString());
        assertEquals("320", migration.binding.mosMigrationPoint.getText().toString());
        // Asking for one more than the 5,000 held is refused by the server.
        migration.binding.mosMigrationBalance.setText("5,001");
        migration.binding.mosMigrationMigrationButton.performClick();
        ok("移行元カードの残高またはポイントが足りません。");

        migration.binding.mosMigrationBalance.setText("5,000");
        migration.binding.mosMigrationMigrationButton.performClick();
        ok(top.getString(R.string.mos_migration_diarog_complete));
        assertTrue(migration.isFinishing());

        // the other card now holds both balances
        menu.binding.mosMenuAnother.performClick();
        MosCardListActivity list = start(MosCardListActivity.class, next(menu));
        // After 5,000 is moved onto it, the second card's row shows 6,200.
        assertTrue(((TextView) row(list, R.id.mos_list_recycler_view, 1).findViewById(R.id.mos_list_cell_balance)).getText().toString().contains("6,200"));
    }

    @Test
    public void cardShowsTheServersBalanceAfterATransfer() {
        MosMenuActivity menu = menu(showCard(top, 0, false));
        menu.binding.mosMenuCardMigration.performClick();
        MosCardMigrationActivity migration = start(MosCardMigrationActivity.class, next(menu));
        migration.mSourceListView.performItemClick(row(migration, R.id.mos_migration_source_list_view, 0), 0, 0);
        migration.mDestinationListView.performItemClick(row(migration, R.id.mos_migration_destination_list_view, 1), 1, 1);
        migration.binding.mosMigrationMigrationButton.performClick();
        ok(top.getString(R.string.mos_migration_diarog_complete));

        MosCardActivity card = start(MosCardActivity.class, MosScreens.cardTab(top));
        // Opening the card from the tab reloads it from the server, which now reports a balance of
        // 0 and 0 points.
        until("the balance after the transfer", () -> "0".equals(card.binding.textValueBalance.getText().toString()));
        assertEquals("0", card.binding.textValuePoint.getText().toString());
    }

    @Test
    public void mainCardChangeAndCardDeleteFromTheMenu() {
        // The second card, at index 1, is made the main card.
        MosMenuActivity menu = menu(showCard(top, 1, false));
        menu.binding.mosMenuMain.performClick();
        ok(top.getString(R.string.mos_menu_dialog_change_main_card_complete));

        menu.binding.mosMenuAnother.performClick();
        MosCardListActivity list = start(MosCardListActivity.class, next(menu));
        // The main-card marker now appears only on row 1.
        assertEquals(View.GONE, row(list, R.id.mos_list_recycler_view, 0).findViewById(R.id.mos_list_cell_main_card).getVisibility());
        assertEquals(View.VISIBLE, row(list, R.id.mos_list_recycler_view, 1).findViewById(R.id.mos_list_cell_main_card).getVisibility());

        row(list, R.id.mos_list_recycler_view, 0).findViewById(R.id.mos_list_cell_delete_button).performClick();
        press(alert(top.getString(R.string.mos_list_delete_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        ok(top.getString(R.string.mos_list_delete_dialog_complete));
        // The list drops to one card, and RESULT_RELOAD is returned so the menu reloads.
        until("the list without the card", () -> ((ListView) list.findViewById(R.id.mos_list_recycler_view)).getAdapter().getCount() == 1);
        assertEquals(MosMenuActivity.RESULT_RELOAD, shadowOf(list).getResultCode());
    }

    @Test
    public void menuOpensTheCardNameAndCustomerPagesMailsTheCardAndForgetsIt() {
        MosCardActivity card = showCard(top, 0, false);
        MosMenuActivity menu = menu(card);
        menu.binding.mosMenuCardName.performClick();
        // The card-name page URL is the string resource followed by "MC" and the card number.
        assertTrue(next(menu).getStringExtra(WebServiceActivity.EXTRA_KEY_URL)
                .startsWith(top.getString(R.string.mos_change_cardname) + "MC8506000000000017"));
        menu.binding.mosMenuMemberInfo.performClick();
        assertTrue(next(menu).getStringExtra(WebServiceActivity.EXTRA_KEY_URL).startsWith(top.getString(R.string.mos_change_address)));
        menu.binding.mosMenuMail.performClick();
        Intent mail = next(menu);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail text is the string resource formatted with the card number and the PIN.
        assertEquals(top.getString(R.string.mos_menu_mail_message, "8506000000000017", "111111"), mail.getStringExtra(Intent.EXTRA_TEXT));

        menu.binding.mosMenuDelete.performClick();
        press(alert(top.getString(R.string.mos_menu_delete_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        // Forgetting the card goes back to the top screen and leaves the stored card number empty.
        assertScreen(TopActivity.class, next(menu));
        assertEquals("", MosInfo.getInstance().getMosCard(card));
    }

    @Test
    public void logoutEndsTheLoginAndTheMenuAsksForItAgain() {
        MosCardActivity card = showCard(top, 0, false);
        // The logout link on the top screen clears the app token and returns to the top screen.
        tapLink(top, "mosLogout");
        assertScreen(TopActivity.class, next(top));
        assertEquals("", MosInfo.getInstance().getAppToken(card));

        MosMenuActivity menu = menu(card);
        // Without a token, the menu opens in the notLogin layout, and history asks for a login
        // first.
        assertEquals(MosMenuActivity.MenuLayoutType.notLogin, menu.getIntent().getSerializableExtra(MosMenuActivity.MOS_INTENT_KEY_MENU_LAYOUT_TYPE));
        menu.binding.mosMenuCardHistory.performClick();
        press(alert(top.getString(R.string.mos_login_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        assertScreen(MosLoginActivity.class, next(menu));
    }

    @Test
    public void webPagesHookTheLoginAndTheLogout() {
        HashMap<String, String> page = new HashMap<>();
        // The browse type "int" opens the landing URL in the app's own web screen.
        page.put("PARAM_KEY_BROWSE_TYPE", "int");
        page.put("PARAM_KEY_OUTSIDE_URL", top.getString(R.string.nos_landing_url));
        new Logic(top).transWebContents(page);
        WebServiceActivity web = start(WebServiceActivity.class, next(top));
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.webview_parent)).getChildAt(0);
        // Returning true means the web view does not load the auth URL itself; the app opens its
        // login screen with LoginType.web instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://order.burger-shop.example:18082/nos/sp/mapps_auth"));
        MosLoginActivity login = start(MosLoginActivity.class, next(web));
        assertEquals(MosLoginActivity.LoginType.web, login.getIntent().getSerializableExtra(MosLoginActivity.MOS_INTENT_KEY_LOGIN_TYPE));
        login.binding.mosLoginMailAddress.setText(TARO);
        login.binding.mosLoginPassword.setText(TARO_PASSWORD);
        login.binding.mosLoginLoginButton.performClick();
        until("the login", login::isFinishing);
        // A successful web login finishes with RESULT_OK and stores an app token.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(MosInfo.getInstance().getAppToken(web).isEmpty());
        // logged in without a card shown: the card tab goes on to my cards
        assertScreen(MosCardListActivity.class, next(start(MosLoginActivity.class, MosScreens.cardTab(top))));

        // The sign-out URL is intercepted as well, and the token is cleared shortly after.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://order.burger-shop.example:18082/nos/sp/sign_out"));
        until("the logout", () -> MosInfo.getInstance().getAppToken(web).isEmpty());
    }

    @Test
    public void expiredTokenIsRenewedWithTheSavedLoginOrEndsTheLogin() {
        MosCardActivity card = showCard(top, 0, true);
        MosInfo.getInstance().setAppToken(card, "expired-token-m0001");
        MosMenuActivity menu = menu(card);
        assertEquals(MosMenuActivity.MenuLayoutType.registered, menu.getIntent().getSerializableExtra(MosMenuActivity.MOS_INTENT_KEY_MENU_LAYOUT_TYPE));
        // Just opening the menu replaced the expired token, using the saved login, and the menu
        // stays in the registered layout.
        assertNotEquals("expired-token-m0001", MosInfo.getInstance().getAppToken(card));

        // without the saved login the server's answer 14 asks for a login
        MosInfo.getInstance().setLoginId(card, "");
        MosInfo.getInstance().setAppToken(card, "expired-token-m0001");
        // With the login id emptied, the expired token cannot be renewed, so history asks for a
        // login.
        menu.binding.mosMenuCardHistory.performClick();
        press(alert(top.getString(R.string.mos_login_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        assertScreen(MosLoginActivity.class, next(menu));
    }

    @Test
    public void dPointLinkCompletesAndThenOpensTheDPointApp() throws Exception {
        MosCardActivity card = showCard(top, 0, false);
        card.binding.customBtnMosCardDpoint.performClick();
        Intent web = next(card);
        // While the card is not linked, the button opens the auth page in the web screen.
        assertEquals(top.getString(R.string.dconnect_auth_url), web.getStringExtra(WebServiceActivity.EXTRA_KEY_URL));
        WebServiceActivity dConnect = start(WebServiceActivity.class, web);
        WebView webView = (WebView) ((ViewGroup) dConnect.findViewById(R.id.webview_parent)).getChildAt(0);
        // The redirect with result=ok is intercepted, leads to the completion screen and marks the
        // link as logged in.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                top.getString(R.string.mos_dcconect_redirect_result_url) + "?result=ok"));
        MosDConnectCompletionActivity completion = start(MosDConnectCompletionActivity.class, next(dConnect));
        assertTrue(MosInfo.getInstance().isDConnectLoggedIn());
        completion.findViewById(R.id.open_dpoint_button).performClick();
        assertEquals("dpoint.jp", next(completion).getData().getHost());

        card.binding.customBtnMosCardDpoint.performClick();
        // Once linked, the same button sends a view intent instead of opening the auth page.
        assertEquals(Intent.ACTION_VIEW, next(card).getAction());
    }

    @Test
    public void storedCardKeepsItsNumberAndPinEncryptedAndItsBarcodeReadsBack() throws Exception {
        MosInfo info = MosInfo.getInstance();
        // The card is saved with its number and PIN encrypted by encryptMosCard, yet the getters
        // below read them back in plain form.
        info.save(top, "8506000000000033", MosAesUtil.encryptMosCard("8506000000000033", "123456"));
        assertEquals("123456", info.getPinCode(top));
        assertEquals("0000000000338", info.getBarcode(top));
        // The display form groups the 13-digit barcode as 1, 6 and 6 digits, so "0000000000338"
        // shows as "0 000000 000338".
        assertEquals("0 000000 000338", info.getDisplayBarcode(top));
        assertEquals("8506000000000033", info.convertToMosCard(info.getBarcode(top)));
        StringBuilder stored = new StringBuilder();
        // Reads the raw text of every SharedPreferences file in the app's data directory.
        for (File prefs : new File(top.getApplicationInfo().dataDir, "shared_prefs").listFiles()) {
            stored.append(Files.readString(prefs.toPath()));
        }
        // Something must be stored, otherwise the absence check below would prove nothing.
        assertTrue(stored.length() > 0);
        // Neither the card number nor the PIN may appear as plain text. On failure, the assertion
        // message prints the stored text.
        assertFalse(stored.toString(), stored.toString().contains("8506000000000033") || stored.toString().contains("123456"));
    }
}
