/*
 * Drives the launch in one test method: a loop follows each explicit activity start by building
 * that activity in Robolectric. A tutorial screen is stepped through by tapping its first button
 * until it finishes, and its result is handed back to the screen that opened it. Afterwards the
 * visible texts are printed and a screenshot is saved. printTexts and button walk the view tree
 * depth-first; screenshot renders the root view into a PNG file.
 */
package com.dortalor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import stubs.StubServers;
import za.co.riggaroo.materialhelptutorial.tutorial.MaterialTutorialActivity;

/**
 * Starts the stand-in servers, then the manifest's LAUNCHER activity the way the home screen does, lets the main
 * looper run until no new activity is started for a while, prints the texts of the screen in front (and the text of
 * its HTML page) and writes target/screenshots/launch.png. The README's start command runs it
 * (`mvn -B -q test -Dtest=LaunchApp`); its name keeps it out of the normal `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Started before the app so its first requests find the servers listening; the finally
        // block stops them even when an assertion fails.
        List<HttpServer> servers = StubServers.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no launcher activity for " + app.getPackageName(), intent);
            System.out.println("package " + app.getPackageName() + " launches " + intent.getComponent());

            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity front = Robolectric.buildActivity(launcher, intent).setup().get();
            // Two clocks: settledSince restarts at each new activity, while deadline caps the
            // whole run at 60 s. The loop ends once 3 s pass with no new start, or at 60 s
            // regardless.
            long settledSince = System.currentTimeMillis();
            long deadline = settledSince + 60_000;
            while (System.currentTimeMillis() - settledSince < 3_000 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(front).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    // another app (browser, store, ...): the host has nothing to show for it
                    System.out.println(front.getClass().getSimpleName() + " starts another app: " + next);
                } else if (next != null) {
                    System.out.println(front.getClass().getSimpleName() + " starts " + next.getComponent());
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    Activity opener = front;
                    // The new screen is built, brought through its lifecycle and made visible,
                    // then becomes front, and the quiet period starts over from now.
                    front = Robolectric.buildActivity(cls, next).setup().visible().get();
                    settledSince = System.currentTimeMillis();
                    if (front instanceof MaterialTutorialActivity) {
                        // a new install's tutorial: the user reads each page and taps its button to the end
                        while (!front.isFinishing()) {
                            printTexts(front.getWindow().getDecorView());
                            button(front.getWindow().getDecorView()).performClick();
                        }
                        // Hands the tutorial's result code and data to the opener as if its
                        // activity result came back; the opener becomes front again because the
                        // tutorial has finished.
                        shadowOf(opener).receiveResult(next, shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                        front = opener;
                    }
                }
                // Real time passes between looper runs so background work, such as HTTP replies
                // from the servers, can post to the main thread.
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("on screen: " + front.getClass().getName());
            View root = front.getWindow().getDecorView();
            printTexts(root);
            screenshot(root, "launch.png");
        } finally {
            StubServers.stop(servers);
        }
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children, so hidden subtrees
     * print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof WebView) {
            // Only content given through loadDataWithBaseURL is seen; without such a call this is
            // null and nothing is printed.
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (page != null) {
                // Script and head blocks go first, then each tag becomes a space and runs of
                // whitespace shrink to one; for example "<p>Hi <b>you</b></p>" becomes " Hi  you
                // " and then "Hi you".
                System.out.println("page " + page.baseUrl + ": "
                        + page.data.replaceAll("(?s)<script.*?</script>|<head>.*?</head>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Depth-first with children in index order: returns the first Button met, which may be the
     * view itself, or null when the tree has none.
     */
    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = button(((ViewGroup) view).getChildAt(i));
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    private static void screenshot(View root, String name) throws Exception {
        // At least 1×1, because a view not yet laid out reports 0 and Bitmap.createBitmap rejects
        // a zero size.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), name);
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot -> " + out.getAbsolutePath());
    }
}
