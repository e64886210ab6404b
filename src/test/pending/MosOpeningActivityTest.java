package jp.co.telralor.mosburger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dortalor.R;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.module.basic.TermsOfUseActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubs.StubServers;

/**
 * The start: the launcher MosOpeningActivity runs the opening chain against the stand-in servers and opens the
 * first tab of ModuleSetting.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class MosOpeningActivityTest {

    private List<HttpServer> servers;

    @Before
    public void startServers() {
        servers = StubServers.start();
    }

    @After
    public void stopServers() {
        StubServers.stop(servers);
    }

    @Test
    public void launchShowsTheTopScreenAndItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);

        Intent next = runOpening(launch);
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());

        TopActivity top = Robolectric.buildActivity(TopActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) top.findViewById(R.id.topWebView)).getLastLoadDataWithBaseURL();
        assertEquals("https://appassets.androidplatform.net/html/", page.baseUrl);
        assertTrue(page.data, page.data.contains("いつもご利用ありがとうございます。"));
        // the Mustache keywords of MACommonResourceHtmlActivity are filled in
        assertTrue(page.data, page.data.contains("data-os=\"android\""));
    }

    @Test
    public void termsNotYetAgreedAreShownBeforeTheTopScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String setting = LocalStorage.read(context, "ModuleSetting.xml")
                .replace("<show_terms>false</show_terms>", "<show_terms>true</show_terms>");
        LocalStorage.write(context, "ModuleSetting.xml", setting);
        ModuleSettingManager.getInstance().init(context);

        Intent next = runOpening(new Intent(context, MosOpeningActivity.class));
        assertEquals(TermsOfUseActivity.class.getName(), next.getComponent().getClassName());
    }

    /** starts the opening screen and lets it run until it opens the next screen */
    static Intent runOpening(Intent intent) throws InterruptedException {
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(opening).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the opening screen opened no screen");
    }
}
