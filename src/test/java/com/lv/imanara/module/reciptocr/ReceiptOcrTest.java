/*
 * Covers the receipt reading camera screen. transOCR, or the point card's read button, starts
 * OCRCameraActivity. The test then gives it picture bytes through onPictureTaken in place of the
 * camera callback, confirms the send dialog and closes the result dialog. It checks the outcome on
 * the platform's point history, on the point card balance after the camera's result is delivered
 * back, on a failure dialog for an empty picture, and on the shutter controls returning after a
 * pause cancels an upload. Dialogs are found by scanning Robolectric's shown dialogs for one whose
 * visible message or title matches the text.
 */
package com.lv.imanara.module.reciptocr;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.point.PointCardActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.platform.PlatformServer;

/** Receipt OCR (J23): the receipt_ocr command opens the camera screen; a taken picture is sent to the platform. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptOcrTest {

    /**
     * Holds the servers the upload goes to and that the point history and balance are read from.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Before
    public void grantTheCamera() {
        // Runs before each test, so the camera screen starts with the permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aTakenPictureReachesTheServer() throws Exception {
        TopActivity top = ContentScreens.top();
        // An empty parameter map starts the camera screen with no extra parameters.
        new Logic(top).transOCR(new HashMap<>());
        OCRCameraActivity camera = start(OCRCameraActivity.class, next(top));
        // The guide dialog is checked by its exact text, because shown only matches a whole
        // message or title.
        assertTrue("the first visit shows how to take the picture", shown("撮影のしかた") != null);

        // the device's camera hands the JPEG to the screen (CameraUtil.takePicture's callback)
        camera.onPictureTaken(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9}, null);
        alert("このレシートを送信しますか？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The neutral button closes the success dialog, after which the screen finishes.
        alert("レシートを送信しました。").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until("the camera screen closes", camera::isFinishing);
        // the platform gave the receipt's points to this install
        assertTrue(platform("get_point_history_list").contains("<point_target>ocr</point_target>"));
    }

    @Test
    public void aReceiptSentFromThePointCardShowsItsPoints() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transPointCard");
        PointCardActivity card = start(PointCardActivity.class, next(top));
        // The card starts at 0pt, so the 10pt checked at the end can only come from this receipt.
        until("the balance", () -> "0pt".equals(((TextView) card.findViewById(R.id.point_balance)).getText().toString()));
        card.findViewById(R.id.read_recipt_button).performClick();
        Intent reader = next(card);
        OCRCameraActivity camera = start(OCRCameraActivity.class, reader);
        camera.onPictureTaken(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, null);
        ContentScreens.alert("このレシートを送信しますか？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ContentScreens.alert("レシートを送信しました。").getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Robolectric does not pass the finished camera's result to the card by itself, so it is
        // delivered here; the card then reads its balance again.
        shadowOf(card).receiveResult(reader, shadowOf(camera).getResultCode(), null);
        until("the receipt's points", () -> "10pt".equals(((TextView) card.findViewById(R.id.point_balance)).getText().toString()));
    }

    @Test
    public void aPictureWithoutAnImageIsRefused() {
        TopActivity top = ContentScreens.top();
        new Logic(top).transOCR(new HashMap<>());
        OCRCameraActivity camera = start(OCRCameraActivity.class, next(top));
        // An empty array stands for a picture without an image; the send is still confirmed, and
        // the failure is matched by prefix because the message continues after it.
        camera.onPictureTaken(new byte[0], null);
        alert("このレシートを送信しますか？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the failure", () -> shownStartingWith("レシートを送信できませんでした。") != null);
    }

    @Test
    public void leavingTheScreenWhileAPictureIsSentGivesTheShutterBack() {
        TopActivity top = ContentScreens.top();
        new Logic(top).transOCR(new HashMap<>());
        // The controller is kept so that the same screen can be paused and resumed below.
        ActivityController<OCRCameraActivity> screen = Robolectric.buildActivity(OCRCameraActivity.class, next(top)).setup();
        OCRCameraActivity camera = screen.get();
        camera.onPictureTaken(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}, null);
        alert("このレシートを送信しますか？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A visible progress layout means the upload is in flight.
        until("the upload", () -> camera.findViewById(R.id.progress_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, camera.findViewById(R.id.fab).getVisibility()); // no shutter while it sends
        // The flash button is made INVISIBLE rather than GONE while sending.
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.button_flash).getVisibility());

        // the user leaves the screen while the picture is sent (the upload is cancelled) and comes back
        screen.pause().resume();
        until("the shutter", () -> camera.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.button_flash).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.progress_layout).getVisibility());
    }

    private static AlertDialog alert(String message) {
        // The one-element array lets the polling lambda store the dialog it found for the return
        // below.
        AlertDialog[] dialog = new AlertDialog[1];
        until(message, () -> (dialog[0] = shown(message)) != null);
        return dialog[0];
    }

    private static AlertDialog shown(String message) {
        AlertDialog dialog = shownStartingWith(message);
        // Unlike shownStartingWith, this needs the dialog's whole text to equal the message; a
        // longer text gives null.
        return dialog != null && message.equals(text(dialog)) ? dialog : null;
    }

    private static AlertDialog shownStartingWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were dismissed stay in the shown list, so isShowing filters them out;
            // the first match in the list's order wins.
            if (dialog instanceof AlertDialog && dialog.isShowing() && text(dialog) != null && text(dialog).startsWith(message)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // A visible, non-empty message is preferred; otherwise the title is used, so dialogs with
        // only a title still match.
        if (message != null && message.getVisibility() == android.view.View.VISIBLE && message.getText().length() > 0) {
            return message.getText().toString();
        }
        return title == null ? null : title.getText().toString();
    }

    /** what the platform answers the act for this install */
    private static String platform(String act) throws Exception {
        // Posts a form to the platform API on the default port and returns the raw response body.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/platformapi").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The values are sent without URL encoding, which holds for the plain act names and
            // install id used here.
            out.write(("act=" + act + "&a_install_id=" + PreferencesManager.getInstallId()).getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
