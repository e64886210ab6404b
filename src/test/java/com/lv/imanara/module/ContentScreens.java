package com.lv.imanara.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;
import com.lv.imanara.module.basic.TopActivity;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import retrofit.mime.TypedFile;

import stubs.StubServers;

/** Runs the screens of the benefits, news and gallery tests the way the app joins them (test helper). */
public final class ContentScreens {

    private ContentScreens() {
    }

    /**
     * the stand-in servers of a test (a rule): started before it, stopped after it or earlier by the test; the app's
     * images load through one Picasso (Robolectric starts no PicassoProvider)
     */
    public static final class Servers extends ExternalResource {
        /**
         * stop() leaves this empty, so after() following a test's own stop() hands StubServers an
         * empty list.
         */
        private List<HttpServer> servers = new ArrayList<>();

        @Override
        protected void before() {
            try {
                // Picasso accepts one singleton per JVM and throws IllegalStateException after
                // that, so later tests in the same sandbox keep the first instance.
                Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
            } catch (IllegalStateException alreadySet) {
                // one Picasso for the whole sandbox
            }
            // Kept in start order so stop(int) can pick a server by its index.
            servers = StubServers.start();
            PreferencesManager.setIsIntroductionAlreadyDisplayed(true); // past the first start's tutorial (MosOpeningActivityTest shows it)
        }

        @Override
        protected void after() {
            stop();
        }

        /** stops every server: the app reaches none */
        public void stop() {
            StubServers.stop(servers);
            servers = new ArrayList<>();
        }

        /** stops the n-th server StubServers started (0 platform, 1 MOS, 2 Nautilus, 3 Google Calendar) */
        public void stop(int n) {
            // Removing shifts the later servers down: after stop(1), stop(2) reaches what was
            // index 3. A delay of 0 closes the server without waiting for exchanges in progress.
            servers.remove(n).stop(0);
        }
    }

    /** the top screen (first tab), from where the app's pages and commands start the jobs */
    public static TopActivity top() {
        return start(TopActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopActivity.class));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertNotNull(intent);
        // The Intent must name exactly this class, so a test cannot build one screen from
        // another's Intent. The class name is the failure message.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs what setup() posted to the main looper, so the returned screen has handled its
        // first callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** lets the main looper run until the condition holds, up to 30 s (the stand-ins answer on other threads) */
    public static void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The 20 ms pause lets the other threads post their answers before the next
                // idle().
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** the next screen the activity started, waiting for it (skipping the screens' location permission requests) */
    public static Intent next(Activity activity) {
        // This is a one-element holder because the lambda can only write into an effectively final
        // variable.
        Intent[] next = new Intent[1];
        until("a started screen", () -> (next[0] = started(activity)) != null);
        return next[0];
    }

    /** the next screen the activity started so far, skipping the permission requests the screens make, or null */
    public static Intent started(Activity activity) {
        Intent next;
        do {
            // Each call takes the intent off Robolectric's queue, so a screen returned here is
            // never returned again. A permission request arrives as a started activity, and any
            // number of them are skipped.
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** the HTML page the screen loaded */
    public static String page(MACommonResourceHtmlActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.topWebView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * taps the page's link that calls the Logic method: its URL, resolved against the page's base URL, goes to the
     * page's WebViewClient (which hands it to the Dispatcher)
     */
    public static void tapLink(MACommonResourceHtmlActivity activity, String method) {
        WebView webView = activity.findViewById(R.id.topWebView);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // Matches an href whose query has method=<method> after ? or &, including the escaped
        // &amp;. For example, href="top.html?a=1&amp;method=transTop" gives
        // top.html?a=1&amp;method=transTop.
        Matcher link = Pattern.compile("href=\"([^\"]*[?&](?:amp;)?method=" + method + "(?:&[^\"]*)?)\"").matcher(page.data);
        assertTrue("the page links " + method, link.find());
        try {
            Thread.sleep(250); // Dispatcher takes one tap per 200 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                URI.create(page.baseUrl).resolve(link.group(1).replace("&amp;", "&")).toString());
    }

    /** the rows of the list, all laid out (as if scrolled through to the end) */
    public static List<RecyclerView.ViewHolder> rows(RecyclerView recycler) {
        // The exact size of 1080 x 100 000 px lets layout bind every row. With a screen-sized
        // height, rows beyond it would have no view holder and be added as null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 100_000);
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            rows.add(recycler.findViewHolderForAdapterPosition(i));
        }
        return rows;
    }

    /** the text of one view of each row of the list */
    public static List<String> texts(RecyclerView recycler, int textId) {
        List<String> texts = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows(recycler)) {
            texts.add(((TextView) row.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** waits for a showing dialog of the type that fits */
    public static <T extends Dialog> T dialog(Class<T> type, Predicate<T> fits) {
        List<T> found = new ArrayList<>();
        until("a " + type.getSimpleName(), () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also lists dialogs already closed, so isShowing limits the
                // search to the current ones. The first one that fits wins.
                if (type.isInstance(dialog) && dialog.isShowing() && fits.test(type.cast(dialog))) {
                    found.add(type.cast(dialog));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /** waits for the app's alert (androidx AlertDialog) with the message */
    public static androidx.appcompat.app.AlertDialog alert(String message) {
        return dialog(androidx.appcompat.app.AlertDialog.class, dialog -> {
            TextView text = dialog.findViewById(android.R.id.message);
            // The message view can be absent (null), which counts as not fitting.
            return text != null && message.equals(String.valueOf(text.getText()));
        });
    }

    /** the member reads receipts: the server gives their points (act=upload_receipt) */
    public static void readReceipts(MAActivity screen, int count) throws Exception {
        // The same small file is sent for every upload.
        File receipt = File.createTempFile("receipt", ".jpg");
        Files.write(receipt.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        for (int i = 0; i < count; i++) {
            HashMap<String, TypedFile> files = new HashMap<>();
            files.put("receipt_image1", new TypedFile("image/jpeg", receipt));
            // Only onNext sets the flag, so a failed upload ends in until's 30 s timeout.
            boolean[] uploaded = new boolean[1];
            MaBaasApiUtil.execUploadReceipt(files, screen.getWindowId(), screen.getUserAgent(), new rx.Observer<MaBaasApiUploadReceiptResult>() {
                public void onCompleted() {
                }

                public void onError(Throwable e) {
                }

                public void onNext(MaBaasApiUploadReceiptResult result) {
                    uploaded[0] = true;
                }
            }, cause -> cause);
            // Each upload is waited for before the next starts, so count uploads run one after
            // another.
            until("the receipt's points", () -> uploaded[0]);
        }
    }
}
