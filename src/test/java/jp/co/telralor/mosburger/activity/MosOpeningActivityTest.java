package jp.co.telralor.mosburger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.R;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TermsOfUseActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.basic.WebServiceActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.news.NewsActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.platform.PlatformServer;
import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;


/**
 * The start: the launcher MosOpeningActivity runs the opening chain against the stand-in servers and opens the
 * first tab of ModuleSetting.xml (after the tutorial at the first start) or the screen of the VIEW link that started
 * it; the version check (act=version) and the terms of use can stop it on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class MosOpeningActivityTest {

    /**
     * The opening chain talks to these servers; the settings posted below change how they answer.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    /**
     * Holds the broken zip the resource test serves, and removes it after the test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstLaunchShowsTheTutorialThenTheTopScreenAndItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);

        // false makes the chain show the tutorial, as on a first start.
        PreferencesManager.setIsIntroductionAlreadyDisplayed(false); // a new install
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, launch).setup().get();
        // The chain waits for server answers, so the first screen gets up to 30 s.
        Intent tutorial = idleFor(opening, 30_000);
        assertEquals(MaterialTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // No tutorial really runs, so its result is handed back by hand.
        shadowOf(opening).receiveResult(tutorial, Activity.RESULT_OK, null);
        Intent next = idleFor(opening, 2_000);
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());

        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        // Idle so the page load posted during setup has run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) top.findViewById(R.id.topWebView)).getLastLoadDataWithBaseURL();
        // The page is loaded from bundled assets with this base address.
        assertEquals("https://appassets.androidplatform.net/html/", page.baseUrl);
        assertTrue(page.data, page.data.contains("いつもご利用ありがとうございます。"));
        // the Mustache keywords of MACommonResourceHtmlActivity are filled in
        assertTrue(page.data, page.data.contains("data-os=\"android\""));
    }

    @Test
    public void viewLinksOfTheAppSchemeMemberAndPayPayOpenTheAppAndRunTheirCommands() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String landing = "http://order.burger-shop.example:18082/nos/sp/mapps_landing?from=paypay";
        Map<String, Class<?>> links = new LinkedHashMap<>();
        links.put(context.getString(R.string.app_url_scheme_scheme) + "://news", NewsActivity.class);
        links.put("https://" + context.getString(R.string.mos_member_deep_link_host) + context.getString(R.string.mos_member_deep_link_path), CommonCouponActivity.class);
        // The landing address goes in the url parameter URL-encoded, so its own query survives.
        links.put("https://" + context.getString(R.string.mos_paypay_deep_link_host) + "/?url=" + URLEncoder.encode(landing, "UTF-8"), WebServiceActivity.class);
        for (Map.Entry<String, Class<?>> link : links.entrySet()) {
            // A link from a browser carries BROWSABLE, and the manifest filters must match it.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getKey())).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo app = context.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
            // The manifest must send every one of these links to the opening screen.
            assertEquals(link.getKey(), MosOpeningActivity.class.getName(), app.activityInfo.name);
            TopActivity top = ContentScreens.start(TopActivity.class, runOpening(view.setClassName(context, app.activityInfo.name)));
            // The top screen opens first and then opens the link's screen, so the link's screen is
            // read from top.
            assertEquals(link.getKey(), link.getValue().getName(), ContentScreens.next(top).getComponent().getClassName());
        }
    }

    @Test
    public void termsNotYetAgreedAreShownBeforeTheTopScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String setting = LocalStorage.read(context, "ModuleSetting.xml")
                .replace("<show_terms>false</show_terms>", "<show_terms>true</show_terms>");
        LocalStorage.write(context, "ModuleSetting.xml", setting);
        // init re-reads the file; otherwise the manager keeps the setting it had already loaded.
        ModuleSettingManager.getInstance().init(context);

        Intent next = runOpening(new Intent(context, MosOpeningActivity.class));
        assertEquals(TermsOfUseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionOnTheStoreIsOfferedAndTheStartGoesOnWhenDeclined() throws Exception {
        // A store version newer than the app's makes the chain offer the update.
        changeServerSettings("latest_version=4.8.0");
        Activity opening = startOpening();

        AlertDialog dialog = waitForDialog();
        assertEquals(LiteralManager.getInstance().getStr("dlg_new_version"), message(dialog));
        // Nothing opens in 2 s, which shows the chain is waiting for the answer.
        assertNull("the start waits for the answer", idleFor(opening, 2_000));

        // The negative button declines the update.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = idleFor(opening, 30_000);
        assertNotNull("the start goes on after the dialog", next);
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionBelowTheMinimumShowsTheForcedUpdateAndGoesNoFurther() throws Exception {
        changeServerSettings("minimum_version=4.8.0");
        Activity opening = startOpening();

        AlertDialog dialog = waitForDialog();
        assertEquals(LiteralManager.getInstance().getStr("dlg_new_version_exit"), message(dialog));
        assertFalse("the forced dialog cannot be dismissed", shadowOf(dialog).isCancelable());
        // Nothing opens within 3 s of the forced dialog.
        assertNull(idleFor(opening, 3_000));
    }

    @Test
    public void maintenanceShowsTheServersMessageAndGoesNoFurther() throws Exception {
        // The message is URL-encoded because the settings go as a form body.
        changeServerSettings("maintenance=true&maintenance_message=" + URLEncoder.encode("メンテナンス中です", "UTF-8"));
        Activity opening = startOpening();

        AlertDialog dialog = waitForDialog();
        assertEquals("メンテナンス中です", message(dialog));
        assertNull(idleFor(opening, 3_000));
    }

    @Test
    public void leavingAndReturningDuringTheStartOpensTheTopScreenOnce() throws Exception {
        ActivityController<MosOpeningActivity> opening = Robolectric.buildActivity(MosOpeningActivity.class).setup();
        // Paused right after setup, before the chain can open anything.
        opening.pause();
        assertNull("nothing opens while the user is away", idleFor(opening.get(), 2_000));
        opening.resume();

        Intent next = idleFor(opening.get(), 30_000);
        assertNotNull("the start goes on after the return", next);
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        // A second start would mean the chain went on twice after the return.
        assertNull("the top screen opens once", idleFor(opening.get(), 2_000));
    }

    @Test
    public void commonResourceFailureShowsTheToastAndTheStartGoesOn() throws Exception {
        // the server offers a newer html.zip (version 999) whose download breaks off inside its second file
        Path dir = folder.newFolder("resource").toPath();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Version 999 makes the zip newer than the installed resources.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("html/version.txt"));
            out.write("999".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("html/index.html"));
            // Random bytes do not compress, so this entry stays large and the cut at half falls
            // inside it.
            byte[] page = new byte[8192];
            // Seed 0 gives the same bytes every run.
            new Random(0).nextBytes(page);
            out.write(page);
        }
        // Only the first half of the zip is written, so unzipping fails partway.
        Files.write(dir.resolve("html.zip"), Arrays.copyOf(zip.toByteArray(), zip.size() / 2));
        changeServerSettings("resource_dir=" + URLEncoder.encode(dir.toString(), "UTF-8"));

        Intent next = runOpening(new Intent(RuntimeEnvironment.getApplication(), MosOpeningActivity.class));
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        // Only the start of the toast is fixed; the rest may vary.
        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().startsWith(LiteralManager.getInstance().getStr("dlg_update_data_false")));
    }

    /** starts the opening screen and lets it run until it opens the next screen */
    static Intent runOpening(Intent intent) throws InterruptedException {
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, intent).setup().get();
        // Up to 30 s, the same wait as the first screen of a real start.
        Intent next = idleFor(opening, 30_000);
        if (next == null) {
            throw new AssertionError("the opening screen opened no screen");
        }
        return next;
    }

    private static Activity startOpening() {
        return Robolectric.buildActivity(MosOpeningActivity.class).setup().get();
    }

    /** runs the main looper for up to millis; returns the screen the activity opened, or null */
    private static Intent idleFor(Activity activity, long millis) throws InterruptedException {
        // Answers come on other threads, so this waits in real time and runs posted main-looper
        // tasks each round.
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // 50 ms gives the other threads time between rounds.
            Thread.sleep(50);
        }
        return null;
    }

    private static AlertDialog waitForDialog() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog must also be showing, so one dismissed earlier does not count.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** POST /stub/settings of the platform stand-in */
    private static void changeServerSettings(String form) throws Exception {
        // Settings go straight to the platform server on its default port.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/stub/settings").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // 200 means the settings took effect before the opening starts.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
