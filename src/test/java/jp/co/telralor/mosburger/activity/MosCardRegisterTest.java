/*
 * Robolectric tests that drive the card screens the way a user would. Each test starts from the
 * top screen opened in openTheTopScreen, clicks through the screens and starts the next one from
 * the intent the previous screen emits, checking field values and dialog messages along the way.
 * Balances, refusals and pass codes come from server answers, so several checks wait through until
 * instead of asserting at once. A barcode scan is simulated by reaching into the camera pipeline
 * with reflection, and the pass code is read back over HTTP from the local server's mailbox.
 */
package jp.co.telralor.mosburger.activity;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.until;
import static jp.co.telralor.mosburger.activity.MosScreens.assertScreen;
import static jp.co.telralor.mosburger.activity.MosScreens.logIn;
import static jp.co.telralor.mosburger.activity.MosScreens.menu;
import static jp.co.telralor.mosburger.activity.MosScreens.ok;
import static jp.co.telralor.mosburger.activity.MosScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseArray;

import com.dortalor.R;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.codereader.MosCardScanActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.telralor.mosburger.util.MosAesUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import stubs.mos.MosServer;

/** Registering a MOS card by its number or its scanned barcode, issuing a digital card, registering a member (J5, J7, J8). */
@RunWith(RobolectricTestRunner.class)
public class MosCardRegisterTest {

    /**
     * Mail address of the member that displaySelect logs in, using the password given there.
     */
    private static final String HANAKO = "mos.hanako@example.com";

    /**
     * JUnit applies a rule only if the field is public. The rule is held for every test in the
     * class.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    /**
     * The top screen is created again before each test. logIn and cardTab start from it, and its
     * getString resolves the messages the tests expect.
     */
    private TopActivity top;

    @Before
    public void openTheTopScreen() {
        top = ContentScreens.top();
    }

    /** a member without cards logs in: the card tab offers to register a card or to issue one */
    private MosCardDisplaySelectActivity displaySelect() {
        return start(MosCardDisplaySelectActivity.class, logIn(top, HANAKO, "tsukimi456", false));
    }

    /**
     * Fills in the card number and PIN fields and returns the same screen, so a test can chain the
     * button click in one expression.
     */
    private MosInputCardActivity enter(MosInputCardActivity input, String card, String pin) {
        input.binding.mosCard.setText(card);
        input.binding.pinCode.setText(pin);
        return input;
    }

    @Test
    public void registerACardByItsNumberAndPin() {
        MosCardDisplaySelectActivity select = displaySelect();
        select.binding.mosDisplaySelectRegisterCard.performClick();
        MosCardScanActivity scan = start(MosCardScanActivity.class, next(select));
        // The scan screen's manual input button skips the camera and leads straight to the input
        // screen.
        scan.findViewById(R.id.card_scan_input_button).performClick();
        MosInputCardActivity input = start(MosInputCardActivity.class, next(scan));
        assertEquals(27, input.binding.mosInputSpinnerAddress.getSelectedItemPosition()); // the member's prefecture (27)
        // Position 2 of the hamburger spinner is chosen here. With no selection, the form reports
        // the hamburger error, as the next test shows.
        input.binding.mosInputSpinnerHamburger.setSelection(2);
        enter(input, "8506000000000033", "123456").binding.mosInputRegisterAgreementButton.performClick();
        MosCardActivity card = start(MosCardActivity.class, next(input));
        // The balance text is filled in only after the server answers, so it is awaited rather
        // than asserted directly.
        until("the balance", () -> "2,000".equals(card.binding.textValueBalance.getText().toString()));
        // The card number is displayed in groups of four digits, with a leading space.
        assertEquals(" 8506 0000 0000 0033", card.binding.textValueCard.getText().toString());
    }

    @Test
    public void cardFormChecksItsFieldsAndTheServerRefusesWrongPinOrATakenCard() {
        MosCardDisplaySelectActivity select = displaySelect();
        select.binding.mosDisplaySelectRegisterCard.performClick();
        MosCardScanActivity scan = start(MosCardScanActivity.class, next(select));
        scan.findViewById(R.id.card_scan_input_button).performClick();
        MosInputCardActivity input = start(MosInputCardActivity.class, next(scan));
        // A four-digit card number, a two-digit PIN and an untouched spinner fail all three
        // checks. One dialog then lists the card, PIN and hamburger messages, joined by newlines
        // in that order.
        enter(input, "8506", "12").binding.mosInputRegisterAgreementButton.performClick();
        ok(String.join("\n", top.getString(R.string.mos_api_imj_invalid_mos_card), top.getString(R.string.mos_api_imj_invalid_pin_code),
                top.getString(R.string.mos_api_imj_invalid_hamburger)));

        // Once a spinner item is chosen, the local checks pass and both attempts reach the server.
        // The first uses a wrong PIN for card ...0033; the second uses card ...0017, which the
        // server already holds as registered.
        input.binding.mosInputSpinnerHamburger.setSelection(1);
        enter(input, "8506000000000033", "000000").binding.mosInputRegisterAgreementButton.performClick();
        ok("カード番号またはPINが正しくありません。");
        enter(input, "8506000000000017", "111111").binding.mosInputRegisterAgreementButton.performClick();
        ok("このカードは既に登録されています。");
    }

    @Test
    public void scannedCardIsShownWithoutMembership() throws Exception {
        // Without a login, the card tab opens the login screen, and its no-register button leads
        // to the scan screen.
        MosLoginActivity login = start(MosLoginActivity.class, MosScreens.cardTab(top));
        login.binding.mosLoginNoRegisterButton.performClick();
        MosCardScanActivity scan = start(MosCardScanActivity.class, next(login));
        // The scanned barcode reaches the input screen already converted into the card number, as
        // the next assertion shows.
        scan(scan, "0000000000338");
        MosInputCardActivity input = start(MosInputCardActivity.class, next(scan));
        assertEquals("8506000000000033", input.binding.mosCard.getText().toString());
        input.binding.pinCode.setText("123456");
        // The input-agreement button shows the card without registering it, unlike the
        // register-agreement button used in the first test.
        input.binding.mosInputInputAgreementButton.performClick();
        MosCardActivity card = start(MosCardActivity.class, next(input));
        until("the balance", () -> "2,000".equals(card.binding.textValueBalance.getText().toString()));
        // After the card is shown, MosInfo keeps the PIN that was entered.
        assertEquals("123456", MosInfo.getInstance().getPinCode(card));
    }

    @Test
    public void cardNotYetIssuedIsShownWithWhatTheServerKnows() {
        MosLoginActivity login = start(MosLoginActivity.class, MosScreens.cardTab(top));
        login.binding.mosLoginNoRegisterButton.performClick();
        MosCardScanActivity scan = start(MosCardScanActivity.class, next(login));
        scan.findViewById(R.id.card_scan_input_button).performClick();
        MosInputCardActivity input = start(MosInputCardActivity.class, next(scan));
        enter(input, "8506000000000041", "654321").binding.mosInputInputAgreementButton.performClick();
        MosCardActivity card = start(MosCardActivity.class, next(input));
        // For this card the balance is asserted at once with no wait, and it reads "0".
        assertEquals("0", card.binding.textValueBalance.getText().toString());
        assertEquals(" 8506 0000 0000 0041", card.binding.textValueCard.getText().toString());
    }

    @Test
    public void cardLookupEndsAfterTheUserLeftTheScreenBriefly() {
        MosLoginActivity login = start(MosLoginActivity.class, MosScreens.cardTab(top));
        login.binding.mosLoginNoRegisterButton.performClick();
        MosCardScanActivity scan = start(MosCardScanActivity.class, next(login));
        scan.findViewById(R.id.card_scan_input_button).performClick();
        // The controller is kept so the screen can be paused and resumed after the click, which
        // start would not allow.
        ActivityController<MosInputCardActivity> input = Robolectric.buildActivity(MosInputCardActivity.class, next(scan)).setup();
        enter(input.get(), "8506000000000033", "123456").binding.mosInputInputAgreementButton.performClick();
        input.pause().resume(); // the user leaves while the card is looked up and comes back
        MosCardActivity card = start(MosCardActivity.class, next(input.get()));
        // The lookup still completes after the pause and resume, and the card screen receives the
        // balance.
        until("the balance", () -> "2,000".equals(card.binding.textValueBalance.getText().toString()));
    }

    /** what the camera's barcode detector hands to the screen's processor when it reads the barcode */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void scan(MosCardScanActivity scan, String barcode) throws Exception {
        // find searches mCameraSource for the Detector, going at most three fields deep.
        Detector detector = (Detector) find(field(scan, MosCardScanActivity.class, "mCameraSource"), Detector.class, 3);
        Field processor = null;
        // Only the fields declared by Detector itself are scanned for the processor slot. If
        // several match, the last one wins.
        for (Field field : Detector.class.getDeclaredFields()) {
            if (field.getType() == Detector.Processor.class) {
                processor = field;
            }
        }
        processor.setAccessible(true);
        // Only rawValue is filled in, and the item is stored under key 1 of the SparseArray that
        // is handed over.
        Barcode item = new Barcode();
        item.rawValue = barcode;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(1, item);
        ((Detector.Processor) processor.get(detector)).receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        // Idling the main looper runs the work the processor posted, so the next intent exists
        // when next(scan) is called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Reads a field declared by the given class, which may be a superclass of the owner's runtime
     * class, after making it accessible.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** the object of the type that the owner holds, at most depth fields down */
    private static Object find(Object owner, Class<?> type, int depth) throws Exception {
        // The type is matched before the depth limit is checked, so an object reached with depth 0
        // is still returned. Called with 3 from the camera source, the search finds a Detector up
        // to three references below it.
        if (type.isInstance(owner)) {
            return owner;
        }
        // The search stops on null, when the depth is used up, and on JDK classes, whose internals
        // are not walked.
        if (owner == null || depth == 0 || owner.getClass().getName().startsWith("java.")) {
            return null;
        }
        // The loop walks the class and each superclass up to Object, so inherited private fields
        // are searched too. The first match in declaration order is returned.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only instance fields of reference type are followed. Primitives cannot hold the
                // object, and static fields do not belong to this instance.
                if (!field.getType().isPrimitive() && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    Object found = find(field(owner, c, field.getName()), type, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void issueADigitalCardOnce() {
        MosCardDisplaySelectActivity select = displaySelect();
        select.binding.mosDisplaySelectIssueCard.performClick();
        MosCardIssueActivity issue = start(MosCardIssueActivity.class, next(select));
        // The issue screen fills in the card name from the logged-in member's name.
        assertEquals("モス花子のMOSカード", issue.binding.mosIssueCardName.getText().toString());
        issue.binding.mosIssueSpinnerHamburger.setSelection(1);
        issue.binding.mosIssueIssueButton.performClick();
        MosCardActivity card = start(MosCardActivity.class, next(issue));
        // The newly issued card starts with a zero balance, and its number is checked after the
        // wait.
        until("the card", () -> "0".equals(card.binding.textValueBalance.getText().toString()));
        assertEquals(" 8506 0000 0000 0100", card.binding.textValueCard.getText().toString());

        // The same select screen is used again, and a second issue attempt is refused with an
        // alert instead of a card.
        select.binding.mosDisplaySelectIssueCard.performClick();
        MosCardIssueActivity again = start(MosCardIssueActivity.class, next(select));
        again.binding.mosIssueSpinnerHamburger.setSelection(1);
        again.binding.mosIssueIssueButton.performClick();
        alert("デジタルMOSカードは発行済みです。");
    }

    /** a card-only user registers as a member from the card menu; the menu then offers to register the card (result 104) */
    @Test
    public void memberRegistrationThroughThePassCodeLeadsToTheCardRegisterConfirmation() throws Exception {
        // Saves a card whose number and PIN are encrypted by encryptMosCard, so the card tab opens
        // the card without a login.
        MosInfo.getInstance().save(top, "8506000000000033", MosAesUtil.encryptMosCard("8506000000000033", "123456"));
        MosCardActivity card = start(MosCardActivity.class, MosScreens.cardTab(top));
        MosMenuActivity menu = menu(card);
        menu.binding.mosMenuAnother.performClick();
        // Pressing the positive button confirms the dialog about another card, and the menu then
        // emits the login intent.
        press(alert(top.getString(R.string.mos_menu_another_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        // The intents are kept because the results are delivered by hand to these same requests
        // further down.
        Intent loginIntent = next(menu);
        MosLoginActivity login = start(MosLoginActivity.class, loginIntent);
        login.binding.mosLoginRegisterButton.performClick();
        Intent registerIntent = next(login);
        MosMemberRegisterActivity register = start(MosMemberRegisterActivity.class, registerIntent);

        String mail = "new.member@example.com";
        register.mBinding.mosRegisterMailAddress.setText(mail);
        // The address and password confirmations do not match, and no prefecture is picked. After
        // the confirmation dialog is accepted, one dialog lists these three messages.
        register.mBinding.mosRegisterMailAddressConfirm.setText("other@example.com");
        register.mBinding.mosRegisterPassword.setText("secret1");
        register.mBinding.mosRegisterPasswordConfirm.setText("secret2");
        register.mBinding.mosRegisterRegisterButton.performClick();
        press(alert(top.getString(R.string.mos_member_register_register_confirm_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        ok(String.join("\n", top.getString(R.string.mos_api_imj_invalid_email_match), top.getString(R.string.mos_api_imj_invalid_password_match),
                top.getString(R.string.mos_api_imj_invalid_prefecture)));

        register.mBinding.mosRegisterMailAddressConfirm.setText(mail);
        register.mBinding.mosRegisterPasswordConfirm.setText("secret1");
        // With matching fields and a prefecture chosen, the flow moves to the pass code step. Its
        // binding exists only after the server has answered.
        register.mBinding.mosRegisterSpinnerAddress.setSelection(1);
        register.mBinding.mosRegisterNickname.setText("新会員");
        register.mBinding.mosRegisterRegisterButton.performClick();
        press(alert(top.getString(R.string.mos_member_register_register_confirm_dialog_message)), DialogInterface.BUTTON_POSITIVE);
        until("the pass code step", () -> register.mPassCodeBinding != null);

        // Picks a code that is sure to be wrong: "111111" if the mailed code is "000000",
        // otherwise "000000".
        register.mPassCodeBinding.mosRegisterPassCode.setText("000000".equals(passCode(mail)) ? "111111" : "000000");
        register.mPassCodeBinding.mosRegisterPassCodeSendButton.performClick();
        ok("認証コードが正しくありません。");
        register.mPassCodeBinding.mosRegisterPassCode.setText(passCode(mail));
        register.mPassCodeBinding.mosRegisterPassCodeSendButton.performClick();
        ok(top.getString(R.string.mos_member_register_register_dialog_message));
        // The register screen finishes with RESULT_TO_CONFIRM_REGISTER, and that result is passed
        // up the chain.
        assertEquals(MosLoginActivity.RESULT_TO_CONFIRM_REGISTER, shadowOf(register).getResultCode());
        assertTrue(register.isFinishing());

        // Robolectric does not pass results between started activities by itself. receiveResult
        // gives the register result to the login screen, then gives the login result to the menu,
        // which answers with the confirmation screen.
        shadowOf(login).receiveResult(registerIntent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
        shadowOf(menu).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        MosConfirmCardRegisterActivity confirm = start(MosConfirmCardRegisterActivity.class, next(menu));

        // register the card shown: the input screen comes with it, the new member's name and the chosen prefecture
        confirm.mBinding.mosConfirmRegisterButton.performClick();
        MosInputCardActivity input = start(MosInputCardActivity.class, next(confirm));
        // The input screen opens already filled with the saved card's number and PIN.
        assertEquals("8506000000000033", input.binding.mosCard.getText().toString());
        assertEquals("123456", input.binding.pinCode.getText().toString());
        input.binding.mosInputSpinnerHamburger.setSelection(1);
        input.binding.mosInputRegisterAgreementButton.performClick();
        assertScreen(MosCardActivity.class, next(input));
    }

    /** the pass code the stand-in mailed to the address */
    private static String passCode(String mail) throws Exception {
        // Fetches the mailbox of the local server on MosServer.DEFAULT_PORT for the given address.
        try (InputStream in = new URL("http://127.0.0.1:" + MosServer.DEFAULT_PORT + "/mailbox?to=" + mail).openStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The code is taken as the last six characters of the reply. For example, a body
            // ending in "code 482913" gives "482913".
            return text.substring(text.length() - 6);
        }
    }
}
