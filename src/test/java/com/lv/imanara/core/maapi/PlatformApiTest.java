/*
 * Calls the platform API the way the app does, against a local PlatformServer started before each
 * test and stopped after it, and checks the parsed result classes. Each call goes through await,
 * which hands a recording Observer to an exec call and runs the main looper until there is an
 * answer or an error. post changes the server's settings over HTTP, and activity supplies a real
 * AppCompat screen for the checks that show toasts and dialogs. Results that earlier calls change
 * on the server, such as stamps and coupons, are read back through the coupon and stampCard
 * helpers.
 */
package com.lv.imanara.core.maapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.logic.ErrorCode;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.lv.imanara.core.maapi.result.entity.StampRally;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiNewShopListResult;

import net.danlew.android.joda.JodaTimeAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;
import rx.Subscription;
import stubs.platform.PlatformServer;

/**
 * The platform API as the app calls it (MaBaasApiUtil, the shop MaBaasApiUtil and ApiConnectManager) against the
 * platform stand-in: the answers parse into the result classes and follow the server's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformApiTest {

    /**
     * Both constants go with every exec call: WINDOW as given, and UA in the place where the app
     * passes CoreUtil.getUserAgent.
     */
    private static final String WINDOW = "B02";
    private static final String UA = "test-agent";

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The same fixed port every time, so stopServer must free it before the next test starts.
        server = PlatformServer.start(PlatformServer.DEFAULT_PORT);
        // what MAApplication.init sets up for the API calls (settings with the endpoint, preferences, header data)
        Context context = RuntimeEnvironment.getApplication();
        // The test's application is plain Application, so none of the app's own start-up runs and
        // these steps do it by hand.
        JodaTimeAndroid.init(context);
        PreferencesManager.init(context);
        LocalStorage.copyFromAssets(context);
        ModuleSettingManager.getInstance().init(context);
        LiteralManager.getInstance().init(context);
        ApiConnectManager.init(context);
    }

    @After
    public void stopServer() {
        // Stops at once, without waiting for open exchanges, so the port is free for the next
        // test's server.
        server.stop(0);
    }

    @Test
    public void versionAnswerAndItsErrorsThroughCheckApiFailure() throws Exception {
        MaBaasApiVersionResult version = await(o -> MaBaasApiUtil.execVersionApi("Z01", "S01", "L01", WINDOW, UA, o, e -> e));
        assertEquals("ok", version.stat);
        assertEquals("4.7.9", version.latestVersion);
        assertEquals("4.0.0", version.minimumVersion);
        // the server's resources are the app's own assets: no common resource update
        assertEquals(ModuleSettingManager.getInstance().getSettingFileVersion(), version.settingVersion);
        assertEquals(LiteralManager.getInstance().getLiteralFileVersion(), version.literalVersion);
        assertNotNull(version.zipFileVersion);
        // the first answer's install id is kept and sent from then on
        assertEquals(version.installId, PreferencesManager.getInstallId());

        // A set-up AppCompat activity, because checkApiFailure needs an activity to show its toast
        // or dialog on.
        AppCompatActivity activity = activity();
        MaBaasApiPointPrizeExchangeResult shortage = await(o -> MaBaasApiUtil.execPointPrizeExchange("801", 3, WINDOW, UA, o, e -> e));
        assertEquals("ng", shortage.stat);
        // An "ng" that is not a maintenance error ends as a toast with the server's errorMsg and
        // no dialog.
        MaBaasApiUtil.checkApiFailure(shortage, activity, null);
        assertEquals(shortage.errorMsg, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Switches the server into maintenance with a URL-encoded message; from here on the
        // version call answers "ng" with the maintenance code.
        post("/stub/settings", "maintenance=true&maintenance_message=" + URLEncoder.encode("メンテナンス中です", "UTF-8"));
        MaBaasApiVersionResult down = await(o -> MaBaasApiUtil.execVersionApi("Z01", "S01", "L01", WINDOW, UA, o, e -> e));
        assertEquals("ng", down.stat);
        assertEquals(ErrorCode.UNDER_MAINTENANCE.getCode(), down.errorCode);
        // Maintenance instead opens a dialog that is already showing, its message being the text
        // posted to the server.
        MaBaasApiUtil.checkApiFailure(down, activity, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("メンテナンス中です", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void apiCallsWorkOnADeviceWhoseModelNameIsNotAscii() throws Exception {
        // A model name with full-width characters goes into the user agent, and the call must
        // still come back "ok".
        ShadowBuild.setModel("ＡＱＵＯＳ sense");
        String ua = CoreUtil.getUserAgent(RuntimeEnvironment.getApplication());
        MaBaasApiVersionResult version = await(o -> MaBaasApiUtil.execVersionApi("Z01", "S01", "L01", WINDOW, ua, o, e -> e));
        assertEquals("ok", version.stat);
    }

    @Test
    public void shopsInXmlAndInJson() throws Exception {
        // Asks for two shops by id; both come back, and exactly one of them has a discount.
        MaBaasApiShopDetailResult detail = await(o -> MaBaasApiUtil.execShopDetail(Arrays.asList("1003", "1004"), WINDOW, UA, o, e -> e));
        List<Shop> shops = detail.getShopList();
        assertEquals(2, shops.size());
        assertEquals("モスバーガー渋谷道玄坂店", shops.get(0).getCompanyName());
        // BadgeUpdater's favourite coupon count: shops with a discount
        assertEquals(1, CoreUtil.getShopListHasCouponValue(shops));

        // NearestShopFetcher's search: the nearest shop within the span
        MaBaasApiNewShopListResult nearest = await(o -> jp.co.telralor.mosburger.shop.api.MaBaasApiUtil.execNewShopList(
                "35.6920", "139.6990", 3000, null, "0", null, null, 0, 1, null, null, null, null, WINDOW, UA, o, e -> e));
        // The coordinates with a span of 3000 narrow the list to a single shop, 1002, which
        // carries one search tag.
        assertEquals("ok", nearest.stat);
        assertEquals(1, nearest.getShopList().size());
        Shop shop = nearest.getShopList().get(0);
        assertEquals("1002", shop.getShopId());
        assertEquals(1, shop.shopSearchTags.size());

        // A search without coordinates, with "13" and "1,2" in other argument places, matches only
        // shop 1004, which has one image.
        MaBaasApiNewShopListResult tagged = await(o -> jp.co.telralor.mosburger.shop.api.MaBaasApiUtil.execNewShopList(
                null, null, 0, "13", null, null, null, 0, 10, null, "1,2", null, null, WINDOW, UA, o, e -> e));
        assertEquals(1, tagged.getShopList().size());
        Shop driveThrough = tagged.getShopList().get(0);
        assertEquals("1004", driveThrough.getShopId());
        assertEquals(1, driveThrough.getShopImageList().size());
    }

    @Test
    public void stampCardFillsByCheckInsAndIsExchangedForItsCoupon() throws Exception {
        // Ten check-ins at shop 1001, one stamp each, clear the card exactly once: afterwards it
        // reports 10 stamps and one completion.
        for (int i = 0; i < 10; i++) {
            MaBaasApiCheckInResult checkIn = await(o -> MaBaasApiUtil.execCheckIn("1001", null, null, null, null, null, null,
                    null, null, null, null, null, null, null, WINDOW, UA, o, e -> e));
            // the card gets a stamp every time, the rally only at its first check-in there
            assertEquals(i == 0 ? 2 : 1, checkIn.checkInResultList.size());
            assertEquals(1, checkIn.checkInResultList.get(0).addStampCount);
        }
        StampCard card = stampCard();
        assertTrue(card.isJustCleared());
        assertEquals(1, card.getCompleteNumberOfTimes());
        assertEquals(10, card.getCheckedInStampCountOfThisTime());

        // The rally gets a stamp only from the first check-in and still lacks 2, so it can't be
        // exchanged yet.
        MaBaasApiGetStampRallyCardResult rallies = await(o -> MaBaasApiUtil.execGetStampRallyCard(WINDOW, UA, o, e -> e));
        StampRally rally = rallies.stampRallyList.get(0);
        assertEquals(2, rally.getRemainStampCount());
        assertTrue(rally.stampDataList.get(0).isCheckedIn);
        assertFalse(rally.isExchangable());

        // Exchanging the full card's prize resets the current card to 0 of 10 stamps and puts
        // coupon 105 into the member's list with an exchange id.
        assertEquals("ok", exchangeStampPrize().stat);
        card = stampCard();
        assertFalse(card.isExchangable());
        assertEquals(0, card.getCheckedInStampCountOfThisTime());
        assertEquals(10, card.getRemainStampCountOfThisTime());
        // the prize is a coupon of the member's list
        assertNotNull(coupon("105").exchangeId);
        // A second exchange has no full card left to spend and is refused with "ng".
        assertEquals("ng", exchangeStampPrize().stat);
    }

    // ---- helpers

    private CommonCoupon coupon(String couponId) throws Exception {
        // Fetches the whole individual coupon list with every filter null and scans it for the id;
        // a missing coupon fails the test.
        MaBaasApiGetUserIndividualCouponResult list = await(o -> MaBaasApiUtil.execGetUserIndividualCoupon(
                null, null, null, null, null, null, null, WINDOW, UA, o, e -> e));
        for (CommonCoupon coupon : list.commonCouponList) {
            if (couponId.equals(coupon.commonCouponId)) {
                return coupon;
            }
        }
        throw new AssertionError("no coupon " + couponId);
    }

    private MaBaasApiExchangeStampPrizeResult exchangeStampPrize() throws Exception {
        // Always the same prize arguments, so calling it twice asks for the same exchange.
        return await(o -> MaBaasApiUtil.execExchangeStampPrize("601", "701", 1, WINDOW, UA, o, e -> e));
    }

    private StampCard stampCard() throws Exception {
        MaBaasApiGetStampCardResult cards = await(o -> MaBaasApiUtil.execGetStampCard(WINDOW, UA, o, e -> e));
        // The tests only look at the first card of the list.
        return cards.stampCardList.get(0);
    }

    private static AppCompatActivity activity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme has to be set before setup, because an AppCompatActivity without one
        // fails to create its views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** calls an exec* of MaBaasApiUtil and lets the main looper run until its observer has the answer */
    private static <T> T await(Function<Observer<T>, Subscription> call) throws Exception {
        // Atomic holders let the observer hand its value out of the callbacks. onCompleted is
        // ignored because onNext or onError already decides the outcome.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        call.apply(new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }

            @Override
            public void onNext(T t) {
                result.set(t);
            }
        });
        // Either callback ends the wait; an onNext that delivers null counts as no answer and runs
        // into the timeout.
        waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            // Any error the call reports becomes a test failure, with that error as its cause.
            throw new AssertionError("request failed", error.get());
        }
        return result.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds in all; between checks the main looper runs its queued tasks, where the
        // answers are delivered, and then the thread sleeps 20 ms.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no answer from the platform stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void post(String path, String form) throws Exception {
        // Goes straight to the server's port over its own HTTP connection, outside the app's API
        // code.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply; anything but 200
        // fails the test.
        assertEquals(200, connection.getResponseCode());
    }
}
