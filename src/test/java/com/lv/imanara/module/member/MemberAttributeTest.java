/*
 * Drives the membership WebView screens without a browser. load() hands an asset URL to the
 * WebView client's shouldOverrideUrlLoading, as the page's scripts would. message() reads back the
 * last javascript: URL the screen loaded, to recover the JSON it sent the page. submit() sends the
 * form the same way, and member() asks the stub platform server what it stored for this install.
 * Each test therefore checks both how the screen reacts and what the server holds. Settings are
 * changed with AppScreens.changeModuleSetting before the screens open.
 */
package com.lv.imanara.module.member;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dortalor.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.AppScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.platform.PlatformServer;

/**
 * Membership card and member attributes (J21): the card's page opens the attribute editor (MA01) after the brand
 * list; the editor's form sends the attributes of ModuleSetting.xml to the platform (member_info); the card lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAttributeTest {

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void theEditorOfTheCardSendsTheAttributesToTheServer() throws Exception {
        MemberAttributeEditorActivity editor = editor();
        // After the ready signal, the screen's message describes the form: whether attributes are
        // already registered, and which attributes to show with their choices.
        JsonObject attributes = message(editor).getAsJsonObject("member_attribute");
        assertFalse(attributes.get("register").getAsBoolean());
        JsonObject data = attributes.getAsJsonObject("member_attribute_data");
        // the attributes ModuleSetting.xml uses, with their choices
        assertEquals(Set.of("attribute_gender", "attribute_birth_year", "attribute_birth_month", "attribute_prefecture",
                "attribute_manage_code"), data.keySet());
        JsonArray prefectures = data.getAsJsonObject("attribute_prefecture").getAsJsonArray("master");
        assertEquals(47, prefectures.size());
        assertEquals("東京都", prefectures.get(12).getAsJsonObject().get("name").getAsString());

        // The empty manage code is sent as an empty value alongside the others.
        submit(editor, "attribute_gender=2&attribute_birth_year=1990&attribute_birth_month=4&attribute_prefecture=13&attribute_manage_code=");
        // The editor finishes only once the save has gone through, so the test waits for that
        // before querying the server.
        until("the editor closes", editor::isFinishing);
        JsonObject member = member();
        // All four stored values are checked in one assertion, whose message prints the whole
        // stored member on failure.
        assertTrue(member.toString(), "2".equals(member.get("n_gender").getAsString()) && "1990".equals(member.get("n_birth_year").getAsString())
                && "4".equals(member.get("n_birth_month").getAsString()) && "13".equals(member.get("n_prefecture").getAsString()));
        // A successful save also sets the local flag that attributes are registered.
        assertTrue(PreferencesManager.isRegisterAttribute());

        // the card's page lists the stored attributes it is sent
        TopActivity top = ContentScreens.top();
        tapLink(top, "transMembershipCard");
        MembershipCardActivity card = start(MembershipCardActivity.class, next(top));
        // The ready signal makes the card send its page the stored attributes, which message()
        // then reads.
        load(card, "?method=informJsReady");
        assertTrue(ContentScreens.page(card).contains("<dl id=\"member_attribute_list\">"));
        assertEquals("13", message(card).getAsJsonObject("member_attribute").getAsJsonObject("member_attribute_data")
                .getAsJsonObject("attribute_prefecture").get("value").getAsString());
    }

    @Test
    public void aMissingRequiredValueOrAChangedFixedValueIsNotSent() throws Exception {
        // Makes gender required; the next change makes birth year not updatable once it is set.
        AppScreens.changeModuleSetting("key_name=\"attribute_gender\" use=\"1\" necessary=\"0\"", "key_name=\"attribute_gender\" use=\"1\" necessary=\"1\"");
        AppScreens.changeModuleSetting("key_name=\"attribute_birth_year\" use=\"1\" necessary=\"0\" update_enable=\"1\"",
                "key_name=\"attribute_birth_year\" use=\"1\" necessary=\"0\" update_enable=\"0\"");
        MemberAttributeEditorActivity editor = editor();
        assertTrue(message(editor).getAsJsonObject("member_attribute").getAsJsonObject("member_attribute_data")
                .getAsJsonObject("attribute_gender").getAsJsonObject("property").get("necessary").getAsBoolean());

        // Gender is missing, so the failure dialog appears, the editor stays open, and the server
        // holds no birth year.
        submit(editor, "attribute_gender=&attribute_birth_year=1990");
        until("the failure", () -> failureShown());
        assertFalse(editor.isFinishing());
        assertFalse(member().has("n_birth_year"));

        // With gender given, the save succeeds and birth year is stored.
        submit(editor, "attribute_gender=1&attribute_birth_year=1990");
        until("the editor closes", editor::isFinishing);
        MemberAttributeEditorActivity again = editor();
        // Changing the birth year that is no longer updatable fails, and the stored year stays
        // 1990.
        submit(again, "attribute_gender=1&attribute_birth_year=1991");
        until("the failure", () -> failureShown());
        assertEquals("1990", member().get("n_birth_year").getAsString());
    }

    @Test
    public void theOpeningAsksForTheAttributesBeforeTheTopScreen() throws Exception {
        // Turning regist_member_attribute on makes the opening screen go to the editor first.
        AppScreens.changeModuleSetting("<regist_member_attribute>false<", "<regist_member_attribute>true<");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The opening activity is launched with the package's launch intent, as a start from the
        // launcher would be.
        android.app.Activity opening = org.robolectric.Robolectric.buildActivity(jp.co.telralor.mosburger.activity.MosOpeningActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        MemberAttributeEditorActivity editor = start(MemberAttributeEditorActivity.class, screen(opening));
        load(editor, "?method=informJsReady");
        submit(editor, "attribute_gender=1&attribute_birth_year=1985");
        // The submit starts the top screen before the editor is seen to finish.
        assertEquals(TopActivity.class.getName(), screen(editor).getComponent().getClassName());
        until("the editor closes", editor::isFinishing);
        assertEquals("1985", member().get("n_birth_year").getAsString());
    }

    /** the next screen the activity started, past its permission requests */
    private static android.content.Intent screen(android.app.Activity activity) {
        android.content.Intent intent = next(activity);
        // Started intents without a component, such as the permission requests, are skipped until
        // a screen's intent turns up.
        while (intent.getComponent() == null) {
            intent = next(activity);
        }
        return intent;
    }

    /** from the top screen: the membership card, its link to the editor */
    private static MemberAttributeEditorActivity editor() {
        TopActivity top = ContentScreens.top();
        tapLink(top, "transMembershipCard");
        MembershipCardActivity card = start(MembershipCardActivity.class, next(top));
        tapLink(card, "transMemberAttributeEditor");
        MemberAttributeEditorActivity editor = start(MemberAttributeEditorActivity.class, screen(card));
        load(editor, "?method=informJsReady"); // common.js tells the screen its page has loaded
        return editor;
    }

    /** the last message the screen sent its page (updateAsync.setData) */
    private static JsonObject message(MACommonResourceHtmlActivity editor) {
        String url = shadowOf((WebView) editor.findViewById(R.id.topWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:updateAsync.setData("));
        // Strips the prefix and the last two characters. For
        // "javascript:updateAsync.setData({...});" this leaves "{...}", which is parsed as a JSON
        // object.
        return JsonParser.parseString(url.substring("javascript:updateAsync.setData(".length(), url.length() - 2)).getAsJsonObject();
    }

    /** the page's form, sent (GET) with the values */
    private static void submit(MemberAttributeEditorActivity editor, String values) {
        load(editor, "?method=updateMemberAttribute&" + values);
    }

    private static void load(MACommonResourceHtmlActivity editor, String link) {
        try {
            Thread.sleep(250); // Dispatcher takes one tap per 200 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        WebView webView = editor.findViewById(R.id.topWebView);
        // The URL goes straight to the client as if the page had navigated; its query carries the
        // method and any form values.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://appassets.androidplatform.net/html/" + link);
        // Idling the main looper runs what the screen posted in response, before the caller
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean failureShown() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // A matching dialog is dismissed, so a later poll in the same test finds only a new
            // failure.
            if (dialog.isShowing() && message != null && "登録に失敗しました".equals(message.getText().toString())) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }

    /** the member attributes the platform holds for this install (GET /stub/member) */
    private static JsonObject member() throws Exception {
        // Asks the stub platform server on its default port for this install's record, by install
        // id, and returns the attributes object from the reply.
        try (InputStream in = new URL("http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/stub/member?install_id=" + PreferencesManager.getInstallId()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("attributes");
        }
    }
}
