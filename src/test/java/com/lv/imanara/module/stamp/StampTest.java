/*
 * Covers stamp cards, stamp rallies and check-ins, plus the QR code reader, on Robolectric against
 * the local servers. QR reading is simulated end to end: a ZXing-encoded code is drawn into a
 * white NV21 preview frame and handed to QRCodeReaderActivity.onPreviewFrame with a camera set to
 * the same size. The reader's result is then delivered back to the screen that opened it. The card
 * and rally tests wait on screen text for counts, refusals and the cleared state. Two tests call
 * GridUtil's row and column layout and StampCard's per-sheet counts directly.
 */
package com.lv.imanara.module.stamp;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.GridPattern;
import com.lv.imanara.core.base.util.GridUtil;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.codereader.QRCodeReaderActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Stamp card, stamp rally and check-in (J17) and the QR code reader (J22): the top page's links open the cards of the
 * platform; the check-in button reads a QR code (a camera frame decoded by the reader) and checks in at its check point.
 */
@RunWith(RobolectricTestRunner.class)
public class StampTest {

    /**
     * Holds the servers that the cards, rallies and check-ins are read from and sent to.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Before
    public void grantTheCamera() {
        // Runs before each test, so the QR reader can open the camera without asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void stampCardShowsItsStampsAndAQrCheckInAddsOne() {
        StampCardActivity card = openStampCard();
        // A fresh card holds no stamps.
        assertEquals("0個", text(card, R.id.current_number_of_stamp_card_value));
        TableLayout grid = card.findViewById(R.id.stamp_images_table_layout);
        // The card's 10 stamps are laid out by the grid rule checked below as 2 rows of 5.
        assertEquals(2, grid.getChildCount()); // 10 stamps: 2 rows of 5
        assertEquals(5, ((TableRow) grid.getChildAt(0)).getChildCount());

        checkInWithQrCode(card, "1001");
        // The check-in result is shown as a dialog once the server answers.
        until("the check-in", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog checkedIn = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView results = checkedIn.findViewById(R.id.checked_in_result_list);
        // One check-in at 1001 counts for two entries, the card and the rally held at that place.
        assertEquals(2, results.getAdapter().getCount()); // the card and the rally at this shop
        View first = results.getAdapter().getView(0, null, results);
        assertEquals("モスのスタンプカード", text(first, R.id.check_in_result_title));
        assertEquals("+1", text(first, R.id.check_in_result_value));
        // The card is read again after the check-in, so its count moves from 0 to 1.
        until("the card read again", () -> text(card, R.id.current_number_of_stamp_card_value).equals("1個"));
    }

    @Test
    public void checkInAtAPlaceThatIsNoCheckPointIsRefused() {
        StampCardActivity card = openStampCard();
        // 9999 is not a check point, so the server refuses and the count stays 0.
        checkInWithQrCode(card, "9999");
        until("the server's refusal", () -> "チェックインできる場所ではありません。".equals(message(card)));
        assertEquals("0個", text(card, R.id.current_number_of_stamp_card_value));
    }

    @Test
    public void stampCardPrizeIsRefusedWhileStampsAreShort() {
        StampCardActivity card = openStampCard();
        // With no stamps on the card, the server refuses the first prize.
        exchangeFirstPrize(card);
        until("the server's refusal", () -> "景品と交換できるスタンプがありません。".equals(message(card)));
    }

    @Test
    public void stampRallyShowsItsCheckPointsAndItsPrizeOnceCleared() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transStampRally");
        StampRallyActivity rally = start(StampRallyActivity.class, next(top));
        LinearLayout checkPoints = rally.findViewById(R.id.stamp_images_table_layout);
        // The rally has three check points, each one a child of the layout.
        until("the rally", () -> checkPoints.getChildCount() == 3);
        assertEquals("残り3か所", text(rally, R.id.stamp_rally_remain_checkpoints));

        // a check point opens the shop map at it
        checkPoints.getChildAt(1).performClick();
        assertEquals(ShopMapActivity.class.getName(), next(rally).getComponent().getClassName());
        assertEquals("モスカフェ新宿西口店", User.getInstance().getSelectedCheckPoint(rally).getCompanyName());

        // checked in at every check point (the detected stamp's check point), the rally is cleared and its prize exchanged
        for (String checkPoint : new String[]{"1001", "1002", "1003"}) {
            // checkIn is called directly, without the reader. Each result dialog is dismissed, so
            // the next wait, which needs a dialog that is showing, only passes on a new dialog.
            new ExplicitCheckInExecutor(rally).checkIn(checkPoint);
            until("the check-in at " + checkPoint, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // After all three check-ins, the remaining-places text turns to the completed text.
        until("the rally cleared", () -> text(rally, R.id.stamp_rally_remain_checkpoints).equals("コンプリートしました"));
        exchangeFirstPrize(rally);
        until("the prize exchanged", () -> text(rally, R.id.prizes_index_text).equals("景品と交換済みです"));
    }

    @Test
    public void aCardOrRallyTheServerNoLongerListsShowsTheFirstOneInstead() {
        // a push or link names card 600 and rally 650; the platform lists only card 601 and rally 651
        TopActivity top = ContentScreens.top();
        // Card 600 is not listed by the platform, so the screen falls back to the first listed
        // card, which shows 0 stamps.
        new Logic(top).transStampCard(new HashMap<>(Map.of(Logic.PARAM_KEY_STAMPCARD_ID, "600")));
        StampCardActivity card = start(StampCardActivity.class, next(top));
        until("the stamp card", () -> card.findViewById(R.id.stamp_card_exists_layout).getVisibility() == View.VISIBLE);
        assertEquals("0個", text(card, R.id.current_number_of_stamp_card_value));

        // Likewise rally 650 falls back to the first listed rally, with its three check points and
        // all three remaining.
        new Logic(top).transStampRally(new HashMap<>(Map.of(Logic.PARAM_KEY_STAMPRALLY_ID, "650")));
        StampRallyActivity rally = start(StampRallyActivity.class, next(top));
        LinearLayout checkPoints = rally.findViewById(R.id.stamp_images_table_layout);
        until("the rally", () -> checkPoints.getChildCount() == 3);
        assertEquals("残り3か所", text(rally, R.id.stamp_rally_remain_checkpoints));
    }

    @Test
    public void qrCodeReaderOfTheTopPageOpensTheUrlItReadsAndShowsOtherText() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transQRCodeReader");
        // A code holding a URL makes the top screen start an ACTION_VIEW intent on it.
        readQrCode(top, "https://www.burger-shop.example/campaign");
        Intent browser = next(top);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.burger-shop.example/campaign", browser.getDataString());

        tapLink(top, "transQRCodeReader");
        // Text that is not a URL is shown in a dialog; alert waits until a dialog with exactly
        // that text shows.
        readQrCode(top, "MOS-1001");
        ContentScreens.alert("MOS-1001");
    }

    @Test
    public void gridHoldsTheStampsInRowsOfFiveAtMost() {
        // Zero stamps give no pattern; otherwise the column count is capped at 5 and rows grow: 3
        // gives 1x3, 6 gives 2x5, 20 gives 4x5.
        assertNull(GridUtil.getGridPattern(0));
        assertGrid(1, 3, GridUtil.getGridPattern(3));
        assertGrid(1, 5, GridUtil.getGridPattern(5));
        assertGrid(2, 5, GridUtil.getGridPattern(6));
        assertGrid(4, 5, GridUtil.getGridPattern(20));
    }

    @Test
    public void cardCountsItsStampsPerSheetAndShowsAFullSheetUntilItsPrizeIsTaken() {
        // All 10 stamps checked in and none exchanged: the card counts as just cleared, with a
        // full sheet of 10 and one completion.
        StampCard card = new StampCard();
        card.stampCount = 10;
        card.checkedInStampCount = 10;
        assertTrue(card.isJustCleared());
        assertEquals(10, card.getCheckedInStampCountOfThisTime());
        assertEquals(1, card.getCompleteNumberOfTimes());

        // One exchange starts a new sheet, so none of the 10 count on it, all 10 remain and no
        // prize is exchangeable.
        card.exchangedCount = 1; // the prize taken: a new sheet
        assertEquals(0, card.getCheckedInStampCountOfThisTime());
        assertEquals(10, card.getRemainStampCountOfThisTime());
        assertFalse(card.isExchangable());

        // With one exchange, 23 stamps leave 3 on the current sheet, and the completion count
        // asserted stays 1.
        card.checkedInStampCount = 23; // a second sheet full, three on the third
        assertEquals(1, card.getCompleteNumberOfTimes());
        assertEquals(3, card.getCheckedInStampCountOfThisTime());
    }

    private static void assertGrid(int rows, int cols, GridPattern pattern) {
        // pattern must not be null; a null pattern fails here with NullPointerException.
        assertEquals(rows, pattern.rowNum);
        assertEquals(cols, pattern.colNum);
    }

    private static StampCardActivity openStampCard() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transStampCard");
        StampCardActivity card = start(StampCardActivity.class, next(top));
        // The card's layout only becomes visible once the card has been read, so callers get a
        // loaded screen.
        until("the stamp card", () -> card.findViewById(R.id.stamp_card_exists_layout).getVisibility() == View.VISIBLE);
        return card;
    }

    /** the check-in button opens the reader */
    private static void checkInWithQrCode(StampCardActivity card, String code) {
        card.findViewById(R.id.square_check_in_button).performClick();
        // The check-in button's click emits the reader intent that readQrCode picks up.
        readQrCode(card, code);
    }

    /** the camera's frame in the reader the screen opened shows the QR code; the reader's result goes back to the screen */
    private static void readQrCode(MAActivity screen, String code) {
        // The reader's intent is kept, because receiveResult needs it to route the result back to
        // this screen.
        Intent readerIntent = next(screen);
        QRCodeReaderActivity reader = start(QRCodeReaderActivity.class, readerIntent);
        // The frame and the camera's preview size are both 320x240, so the frame bytes match the
        // size the reader works with.
        reader.onPreviewFrame(frameShowing(code, 320, 240), previewCamera(320, 240));
        // A decoded code must finish the reader at once.
        assertTrue(reader.isFinishing());
        // Robolectric does not return the result on its own, so the reader's result code and
        // intent are handed to the opening screen here.
        shadowOf(screen).receiveResult(readerIntent, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
    }

    private static Camera previewCamera(int width, int height) {
        Camera camera = Camera.open();
        // Only the preview size is changed on the parameters read from the opened camera before
        // they are set back.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        return camera;
    }

    /** a camera preview frame (NV21: luminance plane, then chroma) with the QR code at its left */
    private static byte[] frameShowing(String code, int width, int height) {
        try {
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            // NV21 holds width*height luminance bytes plus half as many chroma bytes: for 320x240
            // that is 76800 + 38400 = 115200.
            byte[] frame = new byte[width * height * 3 / 2];
            // Filling with 0xFF makes the whole frame white before the code's dark modules are
            // drawn.
            java.util.Arrays.fill(frame, (byte) 0xFF);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    // The 200x200 code is placed 10 pixels from the left and 20 from the top,
                    // ending at x 210 and y 220, inside the 320x240 luminance plane.
                    frame[(y + 20) * width + x + 10] = qr.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
            return frame;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void exchangeFirstPrize(MAActivity screen) {
        LinearLayout prizes = screen.findViewById(R.id.prizes_base_layout);
        // The prizes arrive after the screen starts, so the click waits for at least one prize
        // view.
        until("the prizes", () -> prizes.getChildCount() > 0);
        // The exchange button of the first prize opens a confirmation dialog, whose positive
        // button is pressed next.
        prizes.getChildAt(0).findViewById(R.id.prize_exchange_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** the message the screen shows at its bottom (MAToast: a Snackbar) */
    private static String message(MAActivity screen) {
        TextView message = screen.findViewById(R.id.snackbar_text);
        // Returns null until a bottom message has been shown, which keeps the waits in the tests
        // polling.
        return message == null ? null : message.getText().toString();
    }

    private static String text(MAActivity screen, int id) {
        // Casts the found view to TextView, so an id that is not a text view throws
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // The same lookup scoped to a view, such as a result row built by the dialog's adapter.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
