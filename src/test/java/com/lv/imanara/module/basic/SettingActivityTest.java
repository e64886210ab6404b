/*
 * Opens the settings screen from the top screen's link and drives each of its page links through
 * the dialogs and screens they start. Each test starts the app again through openSetting, taps a
 * link on the page and then reads the dialog or started Intent. Dialogs are found by their message
 * or button text, read through LiteralManager where the text is a literal. Two tests rewrite the
 * app's module setting or preferences before acting, and that order decides what the start or the
 * link does.
 */
package com.lv.imanara.module.basic;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.dialog;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static com.lv.imanara.module.basic.AppScreens.changeModuleSetting;
import static com.lv.imanara.module.basic.AppScreens.context;
import static com.lv.imanara.module.basic.AppScreens.open;
import static com.lv.imanara.module.basic.AppScreens.openHtmlScreen;
import static com.lv.imanara.module.basic.AppScreens.startTop;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.ContentScreens;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

/**
 * The settings screen (INFO) the top screen links to: its page's links show the push-setting and inquiry dialogs, the
 * contact code the server gives, renew the member's id, show the tutorial and the licences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Each test method gets its own instance of the rule and its servers.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void pushSettingDialogOpensTheAppsSystemSettings() throws Exception {
        SettingActivity setting = openSetting();
        tapLink(setting, "showPushSettingDialog");

        // The dialog is found by its message; its positive button leads to the app's details page
        // in the system settings.
        alert("通知設定の変更はお使いの端末の設定アプリより行ってください。").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = next(setting);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data is a package: URI naming this app, so the system settings open on this app.
        assertEquals("package:" + context().getPackageName(), settings.getDataString());
    }

    @Test
    public void inquiryDialogWritesAMailToTheInquiryAddress() throws Exception {
        SettingActivity setting = openSetting();
        tapLink(setting, "showToiawaseDialog");

        // The inquiry dialog has no fixed message to match, so it is picked by the text of its
        // positive button.
        AlertDialog inquiry = dialog(AlertDialog.class, d -> str("button_toiawase_mail").equals(d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()));
        inquiry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent mail = next(setting);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{setting.getString(R.string.inquiry_mail_address)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void contactCodeOfTheServerIsShownAndCopied() throws Exception {
        SettingActivity setting = openSetting();
        tapLink(setting, "showContactCode");

        // act=get_contact_cd: the server's code of this install
        AlertDialog code = dialog(AlertDialog.class, d -> d.getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "クリップボードにコピー".contentEquals(d.getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        // The code is read from the dialog's message view, just as the member sees it.
        String contactCode = ((TextView) code.findViewById(android.R.id.message)).getText().toString();
        // The server's code has exactly ten digits or upper-case A to F letters, such as
        // 0A1B2C3D4E.
        assertTrue(contactCode, contactCode.matches("[0-9A-F]{10}"));

        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy may land after the click returns, so the main looper is run until the clipboard
        // has a clip.
        until("the copied code", clipboard::hasPrimaryClip);
        assertEquals(contactCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refreshGivesTheMemberANewId() throws Exception {
        SettingActivity setting = openSetting();
        // The id is read before the tap so the stored id afterwards can be compared with it.
        String before = User.getInstance().getImanaraId();
        tapLink(setting, "refreshImanaraID");

        // The refresh runs only after the confirmation is accepted; the completion dialog
        // appearing shows it finished.
        alert(str("label_refresh_imanara_id_confirm")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        alert(str("label_refresh_imanara_id_complete"));
        assertNotEquals(before, PreferencesManager.getImanaraId());
    }

    @Test
    public void installIdOfAnEarlierVersionIsRewrittenAtTheStart() throws Exception {
        // the first start after an update of an app whose install id is not yet valid (the flag is kept the other
        // way round): the server moves the member to a new install id (act=rewrite_install_id)
        PreferencesManager.setInstallId("IID-OLD");
        // Marks this start as the first one after an update, which is what makes the start rewrite
        // the install id.
        PreferencesManager.setVersionUpFirst(true);
        PreferencesManager.setValidInstallId(true);

        startTop();
        // The new id is "IID" and eight digits, so the old "IID-OLD" cannot pass.
        assertTrue(PreferencesManager.getInstallId(), PreferencesManager.getInstallId().matches("IID\\d{8}"));
    }

    @Test
    public void tutorialIsTheOneTheOpeningSettingNames() throws Exception {
        SettingActivity setting = openSetting();
        tapLink(setting, "transIntroduction");
        Intent tutorial = next(setting);
        assertEquals(MaterialTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // With the native setting the tutorial screen gets a list of one page in its
        // tutorial_items extra.
        assertEquals(1, tutorial.getParcelableArrayListExtra("tutorial_items").size());

        // the common resource's page: its close link ends it
        changeModuleSetting("<showIntroduction>native</showIntroduction>", "<showIntroduction>commonResource</showIntroduction>");
        // The same link, after the setting change, starts the common resource's introduction page
        // instead of the native tutorial.
        tapLink(setting, "transIntroduction");
        MACommonResourceHtmlActivity introduction = openHtmlScreen(next(setting));
        assertTrue(introduction instanceof IntroductionActivity);
        tapLink(introduction, "didFinishIntroductionView");
        // The close link finishes the introduction screen itself.
        assertTrue(introduction.isFinishing());
    }

    @Test
    public void licencesListOpensTheLicenceText() throws Exception {
        SettingActivity setting = openSetting();
        tapLink(setting, "showLegalNotices");
        Activity licences = open(next(setting));

        ListView list = licences.findViewById(R.id.license_list_view);
        // The first entry is used below, so the list must not be empty.
        assertTrue(list.getAdapter().getCount() > 0);
        String library = (String) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        Intent detail = next(licences);
        assertEquals(LicensesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the name of the tapped library and its licence text as extras.
        assertEquals(library, detail.getStringExtra(LicensesDetailActivity.EXTRA_LIBRARY_NAME));
        String text = detail.getStringExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT);
        assertTrue(text, text.contains("License"));
        TextView shown = open(detail).findViewById(R.id.license_text_view);
        // The text view may be filled after the screen is created, so the looper runs until it
        // shows the same text.
        until("the licence text", () -> text.contentEquals(shown.getText()));
    }

    /**
     * Starts the app, taps the top page's transSetting link and builds the HTML screen it starts;
     * the cast fails the test if another screen was started.
     */
    private static SettingActivity openSetting() throws Exception {
        TopActivity top = startTop();
        tapLink(top, "transSetting");
        return (SettingActivity) openHtmlScreen(next(top));
    }

    /**
     * Reads a literal by key, the same source the screens use for their dialog texts.
     */
    private static String str(String key) {
        return LiteralManager.getInstance().getStr(key);
    }
}
