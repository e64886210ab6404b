/*
 * Runs the page commands of the top screen, push commands and URL checks, and asserts which screen
 * each one starts. Most tests go through startTop first, then take the Intent the screen started
 * with next. A few tests rewrite ModuleSetting.xml before acting, so the order of steps decides
 * whether the start or only a later command sees the change. started returning null stands for no
 * screen having been started.
 */
package com.lv.imanara.module.basic;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.started;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static com.lv.imanara.module.basic.AppScreens.changeModuleSetting;
import static com.lv.imanara.module.basic.AppScreens.context;
import static com.lv.imanara.module.basic.AppScreens.loadUrl;
import static com.lv.imanara.module.basic.AppScreens.open;
import static com.lv.imanara.module.basic.AppScreens.openHtmlScreen;
import static com.lv.imanara.module.basic.AppScreens.page;
import static com.lv.imanara.module.basic.AppScreens.startTop;
import static com.lv.imanara.module.basic.WebPagesTest.command;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.news.NewsActivity;


import jp.co.telralor.mosburger.activity.MosOpeningActivity;
import jp.co.telralor.mosburger.util.NosUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The small Logic commands a page calls (multipurpose pages, telephone, mail, brightness), the screens push and URL
 * commands open, the terms of use at the start, and the rules they rest on: what Dispatcher runs, the browser's host
 * allow-list, push commands before the terms are agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class LogicCommandsTest {

    /**
     * Each test method gets its own instance of the rule, so the app talks to the servers it
     * provides for that test only.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void multipurposePagesOpenAndLeadBackToTheTop() throws Exception {
        TopActivity top = startTop();
        // n runs 1 to 5: n=3 sends transMultipurpose3 and expects Multipurpose3Activity, whose
        // transTop link must start TopActivity again.
        for (int n = 1; n <= 5; n++) {
            command(top, "transMultipurpose" + n);
            // The multipurpose screens are HTML screens, so openHtmlScreen builds them and reports
            // their script ready before their links are tapped.
            MACommonResourceHtmlActivity multipurpose = openHtmlScreen(next(top));
            assertEquals("Multipurpose" + n + "Activity", multipurpose.getClass().getSimpleName());
            tapLink(multipurpose, "transTop");
            assertEquals(TopActivity.class.getName(), next(multipurpose).getComponent().getClassName());
        }
    }

    @Test
    public void telephoneMailAndBrightnessCommands() throws Exception {
        TopActivity top = startTop();
        // Parameters ride after the method name as &KEY=value pairs: PARAM_KEY_TEL becomes the
        // tel: URI of a dial Intent, not a direct call.
        command(top, "callTelephone&PARAM_KEY_TEL=0312345678");
        Intent dial = next(top);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0312345678", dial.getDataString());

        command(top, "sendMail&PARAM_KEY_MAIL_ADDRESS=member@example.org&PARAM_KEY_MAIL_TITLE=Hello");
        Intent mail = next(top);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // EXTRA_EMAIL holds an array, so the single address is compared as a one-element array.
        assertArrayEquals(new String[]{"member@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A known system brightness is set first, because the increase starts from the current
        // setting; the window value is then checked within 0.001.
        Settings.System.putString(top.getContentResolver(), "screen_brightness", "100");
        command(top, "brightnessIncrease");
        assertEquals(0.95f, top.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void versionUpDialogsOfTheirType() throws Exception {
        TopActivity top = startTop();
        command(top, "showVersionUpDialog&PARAM_KEY_VERSIONUP_TYPE=1");
        AlertDialog recommended = alert(LiteralManager.getInstance().getStr("dlg_new_version"));
        recommended.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waiting for the first dialog to close keeps it off screen when the second dialog is
        // looked up by its message.
        until("the dialog closed", () -> !recommended.isShowing());

        command(top, "showVersionUpDialog&PARAM_KEY_VERSIONUP_TYPE=2");
        AlertDialog forced = alert(LiteralManager.getInstance().getStr("dlg_new_version_exit"));
        // Type 2 differs from type 1 in its negative button, which reads the exit literal.
        assertEquals(LiteralManager.getInstance().getStr("button_exit"), forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void termsOfUseAreAgreedBeforeTheTopScreen() throws Exception {
        // The setting is changed before the opening screen is built, so the start itself sees
        // show_terms true and goes to the terms first.
        changeModuleSetting("<show_terms>false</show_terms>", "<show_terms>true</show_terms>");
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, launch).setup().get();
        Intent terms = next(opening);
        assertEquals(TermsOfUseActivity.class.getName(), terms.getComponent().getClassName());

        Activity termsScreen = open(terms);
        termsScreen.findViewById(R.id.agree_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(termsScreen).getResultCode());
        // Tapping agree both stores the agreement and ends the terms screen with RESULT_OK.
        assertFalse(PreferencesManager.isNotYetAgreedToTerms());
        // Hands RESULT_OK back to the opening screen as the finished terms screen would; only then
        // does the opening screen go on to the top screen.
        shadowOf(opening).receiveResult(terms, Activity.RESULT_OK, null);
        assertEquals(TopActivity.class.getName(), next(opening).getComponent().getClassName());
    }

    @Test
    public void pushCommandsWaitUntilTheTermsAreAgreed() throws Exception {
        // The start runs before the terms are switched on, so the top screen is reached and only
        // the later push command meets the terms rule.
        TopActivity top = startTop();
        changeModuleSetting("<show_terms>false</show_terms>", "<show_terms>true</show_terms>");

        new Logic(top).gcmCommandTranslate(Logic.COMMAND_TRANS_NEWS, false, false);
        // With the terms shown but not yet agreed, the push command is dropped: no screen is
        // started.
        assertNull(started(top));

        // The same command after the agreement opens the news screen, so only the agreement flag
        // differs between the two calls.
        PreferencesManager.setAgreeToTerms(true);
        new Logic(top).gcmCommandTranslate(Logic.COMMAND_TRANS_NEWS, false, false);
        assertEquals(NewsActivity.class.getName(), next(top).getComponent().getClassName());
    }

    @Test
    public void pushAndUrlCommandsOpenTheirScreens() {
        // The check-in and receipt commands open camera screens, which need the permission granted
        // in advance.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the check-in and receipt readers
        TopActivity top = ContentScreens.top();
        for (String commandAndScreen : new String[]{"eventlist EventListActivity", "multipurpose1 Multipurpose1Activity",
                "multipurpose2 Multipurpose2Activity", "multipurpose3 Multipurpose3Activity", "multipurpose4 Multipurpose4Activity",
                "multipurpose5 Multipurpose5Activity", "pointcard PointCardActivity", "stamp StampCardActivity",
                "stamp_rally StampRallyActivity", "check_in QRCodeReaderActivity", "receipt_ocr OCRCameraActivity",
                "scratch WebServiceActivity", "membershipcard MembershipCardActivity", "memberattribute MemberAttributeEditorActivity"}) {
            // Each entry is "command ScreenName": "stamp StampCardActivity" gives command[0] =
            // "stamp" and command[1] = "StampCardActivity".
            String[] command = commandAndScreen.split(" ");
            new Logic(top).gcmCommandTranslate(command[0], false, false);
            // The class name is matched only on its ending, so each screen may sit in any package.
            assertTrue(commandAndScreen, ContentScreens.next(top).getComponent().getClassName().endsWith("." + command[1]));
        }
    }

    @Test
    public void dispatcherRunsCommandsOfThePageOnlyAndOneTapAtATime() throws Exception {
        TopActivity top = startTop();
        // a web address is left to the WebView
        assertFalse(loadUrl(top, "https://www.burger-shop.example/?method=transSetting"));
        assertNull(started(top));

        // the page's own link runs its method; a second tap within 200 ms is dropped
        String setting = page(top).baseUrl + "?method=transSetting&GA_EVENT=TAPPED_TOP_INFO";
        // loadUrl waits 250 ms before asking the client, so this tap counts as a first tap.
        assertTrue(loadUrl(top, setting));
        // The direct call skips that wait and comes within 200 ms, so it is still taken as handled
        // but starts nothing.
        assertTrue(shadowOf(AppScreens.webView(top)).getWebViewClient().shouldOverrideUrlLoading(AppScreens.webView(top), setting));
        assertEquals(SettingActivity.class.getName(), next(top).getComponent().getClassName());
        // Only one SettingActivity was started by the two taps.
        assertNull(started(top));
    }

    @Test
    public void browserAllowListDecidesWhatOpensOutside() {
        assertFalse(NosUtil.isExternal("https://order.burger-shop.example/sp/menu"));
        // The host check ignores case: an allowed host written in capitals stays inside the app.
        assertFalse(NosUtil.isExternal("https://WWW.PAYPAY.NE.JP/app/"));
        assertFalse(NosUtil.isExternal("https://id.smt.docomo.ne.jp/cgi8/"));
        // A host that merely begins with an allowed name but ends in another domain opens outside.
        assertTrue(NosUtil.isExternal("https://burger-shop.example.evil.org/"));
        assertTrue(NosUtil.isExternal("https://www.example.org/"));
        // A string that is not a URL is reported as not external.
        assertFalse(NosUtil.isExternal("not a url"));
    }
}
