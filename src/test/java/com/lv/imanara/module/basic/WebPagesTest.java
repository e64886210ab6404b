/*
 * Drives the app's top screen and its browser screen under Robolectric, with the servers the rule
 * holds, and checks where each web address or command ends up. Most tests have the top screen's
 * page call a Logic command through command, take the started intent with next, open it and reach
 * its WebView with browserView. Link handling is checked by calling the installed WebViewClient's
 * shouldOverrideUrlLoading directly through follow: true means the screen took the link over,
 * false means the WebView loads it itself. The failed-load and location tests call the client and
 * chrome client callbacks by hand, in the order a real load or prompt would bring them, so the
 * screen's state between calls is what is checked.
 */
package com.lv.imanara.module.basic;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.started;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.basic.AppScreens.loadUrl;
import static com.lv.imanara.module.basic.AppScreens.open;
import static com.lv.imanara.module.basic.AppScreens.page;
import static com.lv.imanara.module.basic.AppScreens.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.module.ContentScreens;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.activity.MosLoginActivity;
import jp.co.telralor.mosburger.activity.MosMemberRegisterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Web pages the app opens: its own and the net order's pages in its browser screen (WebServiceActivity) after the
 * member's token is checked, other sites outside; the scratch page with the install's ids; the menu tab; the hooks
 * of the browser screen (registration, telephone, hosts outside the allow-list), its page after a failed load and a
 * page's question for the location; another app's download site.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * JUnit needs a rule field to be public and non-static; every test here runs with the servers
     * this rule holds.
     */
    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void ownPagesOpenInTheAppAndOtherSitesOutside() throws Exception {
        TopActivity top = startTop();
        String own = "http://www.burger-shop.example:18082/mos/news/1";
        // The browse type int asks for the in-app browser, and the address is URI-encoded so its
        // colon, slashes and port stay one parameter value instead of splitting the command's
        // query.
        command(top, "transWebContents&PARAM_KEY_BROWSE_TYPE=int&PARAM_KEY_OUTSIDE_URL=" + Uri.encode(own));
        Intent web = next(top); // after TokenService.checkToken
        // The started screen must be the browser screen, and its WebView must have loaded exactly
        // the given address, port and path included.
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(own, shadowOf(browserView(open(web))).getLastLoadedUrl());

        String other = "https://www.example.org/campaign";
        // With no browse type and a host outside the app's own, the same command hands the address
        // to another app as an ACTION_VIEW intent whose data is the address.
        command(top, "transWebContents&PARAM_KEY_OUTSIDE_URL=" + Uri.encode(other));
        Intent outside = next(top);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(other, outside.getDataString());
    }

    @Test
    public void menuTabOpensTheMenuPage() throws Exception {
        TopActivity top = startTop();
        ((AHBottomNavigation) top.findViewById(R.id.ah_bottom_navigation)).setCurrentItem(3);
        // Selecting bottom item 3 starts the browser screen with the menu address from resources
        // and window id WT04; the extras are read from the intent without opening the screen.
        Intent web = next(top);
        assertEquals(top.getString(R.string.mos_menu), web.getStringExtra(WebServiceActivity.EXTRA_KEY_URL));
        assertEquals("WT04", web.getStringExtra(WebServiceActivity.EXTRA_KEY_WINDOW_ID));
    }

    @Test
    public void netOrderTabKeepsTheNetOrdersPagesInTheApp() {
        // The net order screen is started here from the intent that bottom item 1 produces, on a
        // top screen from ContentScreens.top rather than startTop.
        TopActivity top = ContentScreens.top();
        ((AHBottomNavigation) top.findViewById(R.id.ah_bottom_navigation)).setCurrentItem(1);
        WebServiceActivity order = ContentScreens.start(WebServiceActivity.class, ContentScreens.next(top));
        // follow returns false for the menu address, so the WebView loads it in place; started
        // returning null shows no other screen was launched.
        assertFalse(follow(browserView(order), top.getString(R.string.mos_menu)));
        assertNull(ContentScreens.started(order));
    }

    @Test
    public void payPayLinkOpensTheNetOrderPage() throws Exception {
        TopActivity top = startTop();
        // the command the start makes of a PayPay link (https://<mos_paypay_deep_link_host>/?url=...)
        String landing = "http://order.burger-shop.example:18082/nos/sp/mapps_landing?from=paypay";
        // The landing address is URL-encoded after the command's colon, so its own colon and query
        // stay inside the single argument; the browser screen gets it back decoded, with window id
        // WT02.
        new Logic(top).gcmCommandTranslate(Logic.COMMAND_LANDING_PAYPAY + ":" + URLEncoder.encode(landing, "UTF-8"), false, true);
        Intent web = next(top);
        assertEquals(landing, web.getStringExtra(WebServiceActivity.EXTRA_KEY_URL));
        assertEquals("WT02", web.getStringExtra(WebServiceActivity.EXTRA_KEY_WINDOW_ID));

        // a push's command may carry the page's address as it is, colon and all
        new Logic(top).gcmCommandTranslate(Logic.COMMAND_LANDING_PAYPAY + ":" + landing, false, false);
        // Here the address goes in raw, so the equality shows the command's argument keeps
        // everything after its first colon, including the address's own colons.
        assertEquals(landing, next(top).getStringExtra(WebServiceActivity.EXTRA_KEY_URL));
    }

    @Test
    public void scratchPageIsAskedWithTheInstallsIds() throws Exception {
        TopActivity top = startTop();
        // tapLink runs the page's transScratch link; the expected address is the resource prefix
        // with the two query pairs joined straight on, so it only matches if the prefix already
        // ends where a parameter can start.
        tapLink(top, "transScratch");
        WebView page = browserView(open(next(top)));
        assertEquals(top.getString(R.string.scratch_landing_page_url) + "a_install_id=" + PreferencesManager.getInstallId()
                + "&n_shop_account_app_id=" + top.getString(R.string.shop_account_app_id), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void browserScreenHooksRegistrationLoginTelephoneAndOutsideHosts() throws Exception {
        TopActivity top = startTop();
        // The start page is on the app's own host, so the browser screen and not an outside app
        // receives it.
        command(top, "transWebContents&PARAM_KEY_BROWSE_TYPE=int&PARAM_KEY_OUTSIDE_URL=" + Uri.encode("https://www.burger-shop.example/"));
        Activity browser = open(next(top));
        WebView page = browserView(browser);

        // the allow-list's hosts stay in the screen, other hosts open outside too
        assertFalse(follow(page, "https://form.burger-shop.example/entry"));
        assertNull(started(browser));
        // true means the screen took the link over; the next intent from the browser carries the
        // outside address as its data.
        assertTrue(follow(page, "https://www.example.org/"));
        assertEquals("https://www.example.org/", next(browser).getDataString());

        // A tel: link is taken over and passed on as an intent with the same URI.
        assertTrue(follow(page, "tel:0312345678"));
        assertEquals("tel:0312345678", next(browser).getDataString());

        // The net order's registration path is not loaded: the screen starts the member
        // registration screen instead.
        assertTrue(follow(page, "http://order.burger-shop.example:18082/nos/sp/official_member_register"));
        assertEquals(MosMemberRegisterActivity.class.getName(), next(browser).getComponent().getClassName());

        // the net order's login hook: a member not logged in logs in first, then comes back to the page
        String auth = "http://order.burger-shop.example:18082/nos/sp/mapps_auth?x=1";
        assertTrue(follow(page, auth));
        Intent login = next(browser);
        assertEquals(MosLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the full hooked address, query included, under its web URL
        // extra.
        assertEquals(auth, login.getStringExtra(MosLoginActivity.MOS_INTENT_KEY_LOGIN_WEB_URL));

        // on a phone with no dialer or mail app the link does nothing (the screen stays)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(follow(page, "tel:0312345678"));
        assertTrue(follow(page, "mailto:info@example.org"));
        assertNull(started(browser));
    }

    @Test
    public void pageAfterAFailedOneIsShown() throws Exception {
        TopActivity top = startTop();
        command(top, "transWebContents&PARAM_KEY_BROWSE_TYPE=int&PARAM_KEY_OUTSIDE_URL=" + Uri.encode("https://www.burger-shop.example/"));
        WebView page = browserView(open(next(top)));
        // The client is the one the browser screen installed on its WebView; its callbacks are
        // called directly below.
        WebViewClient client = shadowOf(page).getWebViewClient();

        // a page that cannot be loaded: the screen hides the page and says so
        String failed = "https://www.burger-shop.example/news";
        // Started, error and finished for the same address: the WebView stays GONE after finished,
        // so the error must outlast the finish callback.
        client.onPageStarted(page, failed, null);
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", failed);
        client.onPageFinished(page, failed);
        assertEquals(View.GONE, page.getVisibility());

        // the next page loads fine and is shown
        String next = "https://www.burger-shop.example/";
        // A start and finish with no error in between shows the WebView again, so the error does
        // not stick to later pages.
        client.onPageStarted(page, next, null);
        client.onPageFinished(page, next);
        assertEquals("the next page is shown", View.VISIBLE, page.getVisibility());
    }

    @Test
    public void pageGetsTheLocationOnlyWhenTheUserAllowsIt() throws Exception {
        TopActivity top = startTop();
        command(top, "transWebContents&PARAM_KEY_BROWSE_TYPE=int&PARAM_KEY_OUTSIDE_URL=" + Uri.encode("https://www.burger-shop.example/"));
        WebView page = browserView(open(next(top)));
        // The callback records origin and allow flag in call order, so the list keeps each answer
        // in the order it came.
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow);
        String question = "https://www.example.orgが現在地の利用を求めています。許可しますか？";

        // The chrome client only brings up the question; the empty list right after shows no
        // answer is given before a button is pressed.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.org", callback);
        assertEquals("nothing is granted before the user answers", List.of(), answers);
        // alert finds the dialog by its message, which names the asking origin; the negative
        // button answers false for it.
        alert(question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.org", callback);
        // A second prompt for the same origin gets the positive button; idling the main looper
        // runs any posted work before both answers are compared in order.
        alert(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("https://www.example.org false", "https://www.example.org true"), answers);
    }

    @Test
    public void missingOtherAppIsFetchedFromItsDownloadSite() throws Exception {
        TopActivity top = startTop();
        String site = "https://www.example.org/app";
        // The package is not installed on the test device, so the command falls back to viewing
        // the download site, whose address arrives decoded as the intent's data.
        command(top, "runOtherApp&ANDROID_PACKAGE_NAME=jp.example.notinstalled&ANDROID_DL_SITE=" + Uri.encode(site));
        assertEquals(site, next(top).getDataString());
    }

    /** the screen's page calls the Logic command (method and its parameters) */
    static void command(Activity screen, String methodAndParams) throws InterruptedException {
        // The command becomes the method query parameter on the screen's page base URL, and the
        // assertion needs loadUrl to report that the page took it.
        assertTrue(loadUrl(screen, page(screen).baseUrl + "?method=" + methodAndParams));
    }

    private static boolean follow(WebView page, String url) {
        // Returns what the screen's client answers for the address: true when the screen handled
        // the link itself, false when the WebView loads it.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    /** the browser screen's WebView (HTML5WebView) */
    private static WebView browserView(Activity browser) {
        // Searches the window's whole view tree from the decor view, since the WebView sits nested
        // inside the screen's layout; a screen without one fails here.
        WebView found = find(browser.getWindow().getDecorView());
        assertTrue("no WebView", found != null);
        return found;
    }

    private static WebView find(View view) {
        // Depth-first, first child first: the first WebView in layout order is returned, and a
        // leaf that is neither a WebView nor a group gives null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
