package com.lv.imanara.module.basic;

import static com.lv.imanara.module.basic.AppScreens.alert;
import static com.lv.imanara.module.basic.AppScreens.changeModuleSetting;
import static com.lv.imanara.module.basic.AppScreens.context;
import static com.lv.imanara.module.basic.AppScreens.dialog;
import static com.lv.imanara.module.basic.AppScreens.idleUntil;
import static com.lv.imanara.module.basic.AppScreens.nextScreen;
import static com.lv.imanara.module.basic.AppScreens.open;
import static com.lv.imanara.module.basic.AppScreens.openHtmlScreen;
import static com.lv.imanara.module.basic.AppScreens.pressLink;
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

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void pushSettingDialogOpensTheAppsSystemSettings() throws Exception {
        SettingActivity setting = openSetting();
        pressLink(setting, "showPushSettingDialog");

        alert("通知設定の変更はお使いの端末の設定アプリより行ってください。", 2_000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextScreen(setting, 2_000).getAction());
    }

    @Test
    public void inquiryDialogWritesAMailToTheInquiryAddress() throws Exception {
        SettingActivity setting = openSetting();
        pressLink(setting, "showToiawaseDialog");

        AlertDialog inquiry = dialog(AlertDialog.class, d -> str("button_toiawase_mail").equals(d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString()), 2_000);
        inquiry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent mail = nextScreen(setting, 2_000);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{setting.getString(R.string.inquiry_mail_address)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void contactCodeOfTheServerIsShownAndCopied() throws Exception {
        SettingActivity setting = openSetting();
        pressLink(setting, "showContactCode");

        // act=get_contact_cd: the server's code of this install
        AlertDialog code = dialog(AlertDialog.class, d -> d.getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "クリップボードにコピー".contentEquals(d.getButton(AlertDialog.BUTTON_POSITIVE).getText()), 10_000);
        String contactCode = ((TextView) code.findViewById(android.R.id.message)).getText().toString();
        assertTrue(contactCode, contactCode.matches("[0-9A-F]{10}"));

        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(idleUntil(clipboard::hasPrimaryClip, 2_000));
        assertEquals(contactCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refreshGivesTheMemberANewId() throws Exception {
        SettingActivity setting = openSetting();
        String before = User.getInstance().getImanaraId();
        pressLink(setting, "refreshImanaraID");

        alert(str("label_refresh_imanara_id_confirm"), 2_000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        alert(str("label_refresh_imanara_id_complete"), 2_000);
        assertNotEquals(before, PreferencesManager.getImanaraId());
    }

    @Test
    public void installIdOfAnEarlierVersionIsRewrittenAtTheStart() throws Exception {
        // the first start after an update of an app whose install id is not yet valid (the flag is kept the other
        // way round): the server moves the member to a new install id (act=rewrite_install_id)
        PreferencesManager.setInstallId("IID-OLD");
        PreferencesManager.setVersionUpFirst(true);
        PreferencesManager.setValidInstallId(true);

        startTop();
        assertTrue(PreferencesManager.getInstallId(), PreferencesManager.getInstallId().matches("IID\\d{8}"));
    }

    @Test
    public void tutorialIsTheOneTheOpeningSettingNames() throws Exception {
        SettingActivity setting = openSetting();
        pressLink(setting, "transIntroduction");
        Intent tutorial = nextScreen(setting, 2_000);
        assertEquals(MaterialTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(1, tutorial.getParcelableArrayListExtra("tutorial_items").size());

        // the common resource's page: its close link ends it
        changeModuleSetting("<showIntroduction>native</showIntroduction>", "<showIntroduction>commonResource</showIntroduction>");
        pressLink(setting, "transIntroduction");
        Activity introduction = openHtmlScreen(nextScreen(setting, 2_000));
        assertTrue(introduction instanceof IntroductionActivity);
        pressLink(introduction, "didFinishIntroductionView");
        assertTrue(introduction.isFinishing());
    }

    @Test
    public void licencesListOpensTheLicenceText() throws Exception {
        SettingActivity setting = openSetting();
        pressLink(setting, "showLegalNotices");
        Activity licences = open(nextScreen(setting, 2_000));

        ListView list = licences.findViewById(R.id.license_list_view);
        assertTrue(list.getAdapter().getCount() > 0);
        String library = (String) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        Intent detail = nextScreen(licences, 2_000);
        assertEquals(LicensesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(library, detail.getStringExtra(LicensesDetailActivity.EXTRA_LIBRARY_NAME));
        String text = detail.getStringExtra(LicensesDetailActivity.EXTRA_LICENSE_TEXT);
        assertTrue(text, text.contains("License"));
        TextView shown = open(detail).findViewById(R.id.license_text_view);
        assertTrue(idleUntil(() -> text.contentEquals(shown.getText()), 2_000));
    }

    private static SettingActivity openSetting() throws Exception {
        TopActivity top = startTop();
        pressLink(top, "transSetting");
        return (SettingActivity) openHtmlScreen(nextScreen(top, 2_000));
    }

    private static String str(String key) {
        return LiteralManager.getInstance().getStr(key);
    }
}
