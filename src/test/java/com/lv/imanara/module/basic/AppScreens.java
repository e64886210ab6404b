package com.lv.imanara.module.basic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortalor.R;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.google.gson.JsonParser;
import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.device.db.helper.DatabaseHelper;
import com.lv.imanara.core.base.manager.ModuleSettingManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import jp.co.telralor.mosburger.activity.MosOpeningActivity;

/**
 * Test helper: runs the app's start (launcher MosOpeningActivity against the stand-in servers) up to the top screen,
 * follows the screens a screen starts, presses the links of a screen's HTML page the way its WebView does (through
 * the screen's MAWebViewClient) and reads the messages the screen sends to its page.
 */
public final class AppScreens {

    private static final Map<Activity, List<String>> PAGE_LOADS = new WeakHashMap<>();

    private static final Pattern JS_MESSAGE = Pattern.compile("^javascript:updateAsync\\.setData\\((.*)\\);$", Pattern.DOTALL);

    private AppScreens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** rewrites the app's ModuleSetting.xml (what a new common resource does) and reloads it */
    public static void changeModuleSetting(String from, String to) throws Exception {
        String setting = LocalStorage.read(context(), "ModuleSetting.xml");
        assertTrue("ModuleSetting.xml has " + from, setting.contains(from));
        LocalStorage.write(context(), "ModuleSetting.xml", setting.replace(from, to));
        ModuleSettingManager.getInstance().init(context());
    }

    /** starts the app from its launcher and returns the top screen it reaches */
    static TopActivity startTop() throws Exception {
        // each test's application is a new install, but its process (the JVM) keeps the statics: the database helper
        // MAApplication made for an earlier test's application would keep that install's favourites and coupons
        Field database = DatabaseHelper.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        DatabaseHelper.getInstance(context());
        // what Android does at the start from the manifest's providers (Robolectric does not): Picasso gets its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity opening = Robolectric.buildActivity(MosOpeningActivity.class, launch).setup().get();
        Intent next = nextScreen(opening, 30_000);
        assertNotNull("the start opened no screen", next);
        return (TopActivity) openHtmlScreen(next);
    }

    /**
     * builds the HTML screen of an Intent the app started; its page reports that its script is ready (what the
     * WebView does once the page has loaded) before the screen resumes and starts sending it messages
     */
    static Activity openHtmlScreen(Intent intent) throws InterruptedException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass(intent), intent).create();
        recordPageLoads(controller.get());
        pageLoaded(controller.get());
        return controller.start().postCreate(null).resume().visible().get();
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
        PAGE_LOADS.put(screen, loads);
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

    /** runs the main looper for up to millis; the next Intent the activity started (another app's too), or null */
    static Intent nextScreen(Activity activity, long millis) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = nextIntent(activity)) != null, millis);
        return found[0];
    }

    /** the next started Intent, skipping the permission requests the screens make */
    private static Intent nextIntent(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** runs the main looper until the condition holds (false after millis) */
    static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        return false;
    }

    /** waits for a dialog of the type, showing, that fits */
    static <T extends Dialog> T dialog(Class<T> type, Predicate<T> fits, long millis) throws InterruptedException {
        List<T> found = new ArrayList<>();
        idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing() && fits.test(type.cast(dialog))) {
                    found.add(type.cast(dialog));
                    return true;
                }
            }
            return false;
        }, millis);
        assertTrue("no such " + type.getSimpleName() + " shown", !found.isEmpty());
        return found.get(0);
    }

    /** waits for an AlertDialog with the message */
    static AlertDialog alert(String message, long millis) throws InterruptedException {
        return dialog(AlertDialog.class, dialog -> {
            TextView text = dialog.findViewById(android.R.id.message);
            return text != null && message.equals(text.getText().toString());
        }, millis);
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

    /** presses the page's link that calls the Logic command: its URL goes to the WebView's client as a tap does */
    static void pressLink(Activity screen, String method) throws InterruptedException {
        ShadowWebView.LoadDataWithBaseURL page = page(screen);
        Matcher link = Pattern.compile("href=\"([^\"]*[?&](?:amp;)?method=" + method + "(?:&[^\"]*)?)\"").matcher(page.data);
        assertTrue("the page has no link to " + method + ":\n" + page.data, link.find());
        String url = URI.create(page.baseUrl).resolve(link.group(1).replace("&amp;", "&")).toString();
        loadUrl(screen, url);
    }

    /** what the WebView does when the page navigates to the URL: asks the screen's WebViewClient */
    static boolean loadUrl(Activity screen, String url) throws InterruptedException {
        Thread.sleep(250); // Dispatcher ignores a second tap within 200 ms
        WebView webView = webView(screen);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** the page's script finished loading: common.js calls Logic.informJsReady */
    static void pageLoaded(Activity screen) throws InterruptedException {
        loadUrl(screen, page(screen).baseUrl + "?method=informJsReady");
    }

    /** runs the main looper until the screen has sent its page a message (updateAsync.setData) that fits */
    static JsonObject awaitMessage(Activity screen, Predicate<JsonObject> fits, List<JsonObject> seen, long millis) throws InterruptedException {
        List<String> loads = PAGE_LOADS.get(screen);
        assertNotNull("the screen was not opened by openHtmlScreen", loads);
        JsonObject[] found = new JsonObject[1];
        int[] read = new int[1];
        idleUntil(() -> {
            while (read[0] < loads.size()) {
                Matcher message = JS_MESSAGE.matcher(loads.get(read[0]++));
                if (message.matches()) {
                    JsonObject json = JsonParser.parseString(message.group(1)).getAsJsonObject();
                    seen.add(json);
                    if (fits.test(json)) {
                        found[0] = json;
                        return true;
                    }
                }
            }
            return false;
        }, millis);
        if (found[0] == null) {
            throw new AssertionError("no fitting message; the page got " + seen);
        }
        return found[0];
    }

    static JsonObject awaitMessage(Activity screen, Predicate<JsonObject> fits) throws InterruptedException {
        return awaitMessage(screen, fits, new ArrayList<>(), 20_000);
    }
}
