package com.lv.imanara.module.basic;

import static com.lv.imanara.module.ContentScreens.dialog;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static com.lv.imanara.module.basic.AppScreens.awaitMessage;
import static com.lv.imanara.module.basic.AppScreens.changeModuleSetting;
import static com.lv.imanara.module.basic.AppScreens.context;
import static com.lv.imanara.module.basic.AppScreens.startTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.dortalor.R;
import com.google.gson.JsonObject;
import com.lv.imanara.core.base.logic.FloatingAdvertisementFetcher;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The top screen the start reaches: its page's links run Logic commands, its tab bar runs each tab's command, and it
 * sends its page the badges, the nearest shop and the current point computed from the stand-in servers' answers;
 * the "add to favourites" prompt and the floating advertisement.
 */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    @Test
    public void pageLinksOpenTheirScreens() throws Exception {
        TopActivity top = startTop();
        // LinkedHashMap keeps insertion order, so the links are tapped in the listed order and a
        // failure can be repeated.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("transBenefitsList", BenefitsListActivity.class);
        screens.put("transCommonCouponList", CommonCouponActivity.class);
        screens.put("transMap", CouponMainActivity.class);
        screens.put("transNews", NewsActivity.class);
        screens.put("transPushBox", PushBoxActivity.class);
        screens.put("transMembershipCard", MembershipCardActivity.class);
        screens.put("transScratch", WebServiceActivity.class);
        screens.put("transSetting", SettingActivity.class);

        for (Map.Entry<String, Class<?>> link : screens.entrySet()) {
            tapLink(top, link.getKey());
            // The link name is the failure message. Each tap's intent is taken before the next
            // tap, so the pairs stay matched.
            assertEquals(link.getKey(), link.getValue().getName(), next(top).getComponent().getClassName());
        }
    }

    @Test
    public void tabsRunTheirCommands() throws Exception {
        TopActivity top = startTop();
        AHBottomNavigation tabs = top.findViewById(R.id.ah_bottom_navigation);
        // There are five tabs, indices 0 to 4; the indices used below depend on this order.
        assertEquals(5, tabs.getItemsCount());

        tabs.setCurrentItem(4); // INFO: transSetting
        assertEquals(SettingActivity.class.getName(), next(top).getComponent().getClassName());

        tabs.setCurrentItem(1); // ネット注文: transWebContents_TabBar2 after the member's token is checked
        Intent web = next(top);
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(top.getString(R.string.nos_landing_url), web.getStringExtra(WebServiceActivity.EXTRA_KEY_URL));
        assertEquals("WT02", web.getStringExtra(WebServiceActivity.EXTRA_KEY_WINDOW_ID));
    }

    @Test
    public void badgesAreComputedFromTheServersAnswers() throws Exception {
        TopActivity top = startTop();

        // app_info: the 4 news released so far are new; coupon_count: 2 shops hand out a coupon (no last position);
        // push_history: pushes came since the box was last opened
        // get_user_individual_coupon: common coupons are handed out
        awaitMessage(top, message -> message.has("news")
                && message.getAsJsonObject("news").get("badge").getAsInt() == 4
                && message.getAsJsonObject("lastpos").get("badge").getAsInt() == 2
                && message.getAsJsonObject("push_box").get("badge").getAsBoolean()
                && message.getAsJsonObject("common_coupon").get("badge").getAsBoolean());
    }

    @Test
    public void currentPointOfTheMemberIsShown() throws Exception {
        TopActivity top = startTop();
        // the member read a receipt: the server gives its points (act=upload_receipt)
        ContentScreens.readReceipts(top, 1);

        // back on the top screen: CurrentPointFetcher -> onCurrentPointFetched -> the page
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(top);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(top);
        // Earlier point_card messages with other values are passed over until current_point is 10.
        JsonObject point = awaitMessage(top, message -> message.has("point_card")
                && message.getAsJsonObject("point_card").get("current_point").getAsInt() == 10).getAsJsonObject("point_card");
        // The soonest-expiring count equals the 10 points of the one receipt.
        assertEquals(10, point.get("point_newest_expiration_count").getAsInt());
    }

    @Test
    public void nearestShopIsShownAndTheMemberIsAskedToAddAFavourite() throws Exception {
        // Both settings are changed before startTop. The searched text includes the newline and
        // the eight spaces, so it must match the file's indentation exactly.
        changeModuleSetting("<show_favorite_induction>false</show_favorite_induction>", "<show_favorite_induction>true</show_favorite_induction>");
        changeModuleSetting("<func name=\"favorite\">\n        <use>false</use>", "<func name=\"favorite\">\n        <use>true</use>");
        // The position is set before the start, which looks for the nearest shop.
        atShinjukuStation();

        TopActivity top = startTop();

        JsonObject nearest = awaitMessage(top, message -> message.has("nearest_shop")).getAsJsonObject("nearest_shop");
        assertEquals("モスバーガー新宿東口店", nearest.get("company_name").getAsString());

        // the prompt lists the shops around (new_shop_list); choosing one adds it to the favourites on the server
        AlertDialog prompt = dialog(AlertDialog.class, dialog -> dialog.findViewById(R.id.induction_add_favorite_recycler) != null);
        RecyclerView shops = prompt.findViewById(R.id.induction_add_favorite_recycler);
        // The rows are filled after the dialog shows, so this waits for them.
        until("the shops around", () -> shops.getChildCount() > 0);
        ViewGroup firstShop = (ViewGroup) shops.getChildAt(0); // nearest_shop_item: the shop's name, its distance
        // The shop's name is the row's first child, so this depends on the layout's child order.
        assertEquals("モスバーガー新宿東口店", ((TextView) firstShop.getChildAt(0)).getText().toString());
        firstShop.performClick();

        // Shop 1001 is the nearest shop, and choosing it stores it at once.
        assertTrue(User.getInstance().isFavoriteIn(top, "1001"));
        // once the server has the favourites (act=member_info_favorite_shop) and the benefits are fetched again,
        // the member is told it was added
        dialog(AlertDialog.class, dialog -> dialog != prompt);
    }

    @Test
    public void nearestShopIsCalledAndSharedFromItsPage() throws Exception {
        atShinjukuStation();
        TopActivity top = startTop();
        // Waiting for nearest_shop first ensures the page has a shop before its link is tapped.
        awaitMessage(top, message -> message.has("nearest_shop"));

        // its link opens the shop's page (the shop becomes the selected one), whose commands call and share it
        tapLink(top, "transNearestShopInfo");
        assertEquals(ShopDetailHtmlActivity.class.getName(), next(top).getComponent().getClassName());
        // The parameter map is empty; the command uses the selected shop.
        new Logic(top).callTelephonetoSelectedShop(new HashMap<>());
        assertEquals("tel:03-0000-1001", next(top).getDataString());
        new Logic(top).showShareMenuBySelectedShopData(new HashMap<>());
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = next(top).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("モスバーガー新宿東口店"));
    }

    @Test
    public void floatingAdvertisementIsShownCountedAndOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission is granted but location is off, so the start runs without a position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);

        // the start fetched the advertisement (act=commercial); the top screen shows it
        TopActivity top = startTop();
        AppCompatDialog ad = dialog(AppCompatDialog.class, dialog -> dialog.findViewById(R.id.cmImage) != null);
        assertEquals("とびきりチーズ 新登場", ((TextView) ad.findViewById(R.id.text)).getText().toString());

        // its view was counted (act=view_click_cm): the server now offers the member the advertisement seen less
        boolean[] answered = {true};
        FloatingAdvertisementFetcher fetcher = new FloatingAdvertisementFetcher(top, () -> answered[0] = true);
        until("the advertisement seen less", () -> {
            // A new fetch goes out only after the last answer came, so requests never overlap. The
            // loop stops once CM_ID is "902".
            if (answered[0] && !"902".equals(PreferencesManager.getCM_ID())) { // asks again once the last answer came
                answered[0] = false;
                fetcher.fetch();
            }
            return "902".equals(PreferencesManager.getCM_ID());
        });

        // its link opens in the browser
        Button detail = ad.findViewById(R.id.detail_button);
        detail.performClick();
        Intent browser = next(top);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The dialog already shown keeps the link of advertisement 901 even after CM_ID has moved
        // to 902.
        assertEquals("http://localhost:18081/web/cm/901", browser.getDataString());
    }

    @Test
    public void dPointButtonOpensTheDConnectLogin() throws Exception {
        TopActivity top = startTop();

        top.findViewById(R.id.custom_btn_mos_card_dpoint).performClick();

        Intent web = next(top);
        assertEquals(WebServiceActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(top.getString(R.string.dconnect_auth_url), web.getStringExtra(WebServiceActivity.EXTRA_KEY_URL));
    }

    /** the device knows where it is (near the shop 1001) and the app may use it */
    private static void atShinjukuStation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        // GPS is enabled because the fix below is posted on GPS_PROVIDER.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.6900);
        location.setLongitude(139.7010);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }
}
