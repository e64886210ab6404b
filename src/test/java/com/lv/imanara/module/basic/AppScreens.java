package com.lv.imanara.module.basic;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortalor.R;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.google.gson.JsonParser;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import jp.co.telralor.mosburger.activity.MosOpeningActivity;

/**
 * Test helper: runs the app's start (launcher MosOpeningActivity against the stand-in servers) up to the top screen,
 * builds the HTML screens the app starts, loads URLs into a screen's page the way its WebView does (through the
 * screen's MAWebViewClient) and reads the messages the screen sends to its page. The screens a screen starts, its
 * links and dialogs: ContentScreens.
 */
public final class AppScreens {

    /**
     * Weak keys: an entry goes once its screen is no longer referenced, so the screens of earlier
     * tests do not pile up.
     */
    private static final Map<Activity, List<String>> PAGE_LOADS = new WeakHashMap<>();

    /**
     * The whole URL must match. DOTALL lets the JSON span lines. For example,
     * javascript:updateAsync.setData({"a":1}); gives {"a":1}.
     */
    private static final Pattern JS_MESSAGE = Pattern.compile("^javascript:updateAsync\\.setData\\((.*)\\);$", Pattern.DOTALL);

    private AppScreens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** rewrites the app's ModuleSetting.xml (what a new common resource does) and reloads it */
    public static void changeModuleSetting(String from, String to) throws Exception {
        String setting = LocalStorage.read(context(), "ModuleSetting.xml");
        // This fails when from is absent, since replace would otherwise change nothing without
        // notice.
        assertTrue("ModuleSetting.xml has " + from, setting.contains(from));
        LocalStorage.write(context(), "ModuleSetting.xml", setting.replace(from, to));
        // Rereads the file so the manager works from the new setting.
        ModuleSettingManager.getInstance().init(context());
    }

    /** starts the app from its launcher and returns the top screen it reaches */
    static TopActivity startTop() throws Exception {
        // each test's application is a new install, but its process (the JVM) keeps the statics: the database helper
        // MAApplication made for an earlier test's application would keep that install's favourites and coupons
        Field database = DatabaseHelper.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // Makes a new helper bound to this test's application.
        DatabaseHelper.getInstance(context());
        // what Android does at the start from the manifest's providers (Robolectric does not): Picasso gets its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, launch).setup().get();
        // The launcher's first started screen must be the top screen; anything else fails the
        // cast.
        return (TopActivity) openHtmlScreen(next(opening));
    }

    /**
     * builds the HTML screen of an Intent the app started; its page reports that its script is ready (what the
     * WebView does once the page has loaded) before the screen resumes and starts sending it messages
     */
    static MACommonResourceHtmlActivity openHtmlScreen(Intent intent) throws InterruptedException {
        // Only create() runs here. Loads are recorded and the page reports ready before
        // start/resume make the screen send messages. With setup() the first messages would come
        // before recording and be missed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass(intent), intent).create();
        recordPageLoads(controller.get());
        pageLoaded(controller.get());
        return (MACommonResourceHtmlActivity) controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * keeps every URL the screen loads into its WebView (the messages to its page are javascript: URLs): the
     * WebView reports each load to its client (Robolectric's successful page load), through a client that notes
     * the URL and hands everything to the screen's own MAWebViewClient
     */
    private static void recordPageLoads(Activity screen) {
        WebView webView = webView(screen);
        WebViewClient appClient = shadowOf(webView).getWebViewClient();
        List<String> loads = new ArrayList<>();
        // Registered before the client swap, so awaitMessage finds the list for this screen.
        PAGE_LOADS.put(screen, loads);
        // The wrapper notes page starts instead of forwarding them, hands URL overrides and page
        // finishes to the app's client, and calls nothing else on it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return appClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loads.add(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                appClient.onPageFinished(view, url);
            }
        });
        // Runs the load callbacks for the page already loaded, so the app client's onPageFinished
        // runs through the wrapper.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
    }

    /** builds (create, start, resume) the screen of an Intent the app started */
    static Activity open(Intent intent) {
        return Robolectric.buildActivity(screenClass(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the screen's HTML page

    static WebView webView(Activity screen) {
        return screen.findViewById(R.id.topWebView);
    }

    /** the page the screen loaded into its WebView (after its Mustache keywords were filled in) */
    static ShadowWebView.LoadDataWithBaseURL page(Activity screen) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView(screen)).getLastLoadDataWithBaseURL();
        assertNotNull("no page loaded", page);
        return page;
    }

    /** what the WebView does when the page navigates to the URL: asks the screen's WebViewClient */
    static boolean loadUrl(Activity screen, String url) throws InterruptedException {
        Thread.sleep(250); // Dispatcher ignores a second tap within 200 ms
        WebView webView = webView(screen);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** the page's script finished loading: common.js calls Logic.informJsReady */
    static void pageLoaded(Activity screen) throws InterruptedException {
        // Built the way the page's own link resolves: the base URL with the query appended.
        loadUrl(screen, page(screen).baseUrl + "?method=informJsReady");
    }

    /** runs the main looper until the screen has sent its page a message (updateAsync.setData) that fits */
    static JsonObject awaitMessage(Activity screen, Predicate<JsonObject> fits) {
        List<String> loads = PAGE_LOADS.get(screen);
        assertNotNull("the screen was not opened by openHtmlScreen", loads);
        JsonObject[] found = new JsonObject[1];
        // read counts the loads already checked, so each poll looks only at new ones. Each call
        // starts again from the first load.
        int[] read = new int[1];
        until("a fitting message to the page", () -> {
            while (read[0] < loads.size()) {
                Matcher message = JS_MESSAGE.matcher(loads.get(read[0]++));
                if (message.matches()) {
                    JsonObject json = JsonParser.parseString(message.group(1)).getAsJsonObject();
                    if (fits.test(json)) {
                        found[0] = json;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }
}
