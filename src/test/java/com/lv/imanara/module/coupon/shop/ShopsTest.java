/*
 * Exercises the shop screens under Robolectric against the stub platform server: search by area,
 * keyword and tags, the nearest-first list, a shop page's links, favourites, and an empty list
 * when the server is in maintenance or stopped. Most tests open a screen through command, which
 * runs a command through Logic and starts the screen from the next intent. Input screens are
 * started for a result, and returnTo hands their result back to the search screen by hand, so the
 * search shows a choice only after that call. Asynchronous answers are awaited with until, and
 * dialogs are answered by their message text in answer.
 */
package com.lv.imanara.module.coupon.shop;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.page;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.shop.activity.SelectShopSearchMultiConditionActivity;
import jp.co.telralor.mosburger.shop.activity.ShopSearchKeywordInputActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.Observer;
import stubs.platform.PlatformServer;

/**
 * Shops (J14): the shop search (keyword, prefecture → municipality, search tags) lists the platform's shops, nearest
 * first; a shop's detail page calls it, shares it, shows it on the map and adds or removes it as a favourite on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    /**
     * Set anew before each test, after the location is cleared and before the favourites are
     * emptied.
     */
    private TopActivity top;

    @Before
    public void newMemberOnTheTopScreen() {
        User.getInstance().setCurrentLocation(null); // the app has not found where it is
        top = ContentScreens.top();
        // The favourites are read once, then each shop id in that list is deleted.
        for (String shopId : User.getInstance().getFavoriteList(top)) {
            User.getInstance().deleteFavorite(top, shopId); // the phone's favourites outlive a test: a new member has none
        }
    }

    @Test
    public void searchByPrefectureAndMunicipality() {
        CouponMainActivity search = command("shop_search", CouponMainActivity.class);
        // The area text opens the prefecture chooser; the Tokyo row is found by its label so the
        // test does not rely on row order.
        search.findViewById(R.id.area_text).performClick();
        Intent prefectureRequest = next(search);
        ShopSearchPrefectureInputActivity prefectures = start(ShopSearchPrefectureInputActivity.class, prefectureRequest);
        ListView prefectureList = prefectures.findViewById(R.id.list);
        click(prefectureList, texts(prefectureList, R.id.category_text).indexOf("東京都"));

        Intent municipalityRequest = next(prefectures);
        ShopSearchMunicipalityInputActivity municipalities = start(ShopSearchMunicipalityInputActivity.class, municipalityRequest);
        ListView municipalityList = municipalities.findViewById(R.id.list);
        // The municipalities come from the server, so the adapter is awaited; row 0 is the
        // all-municipalities choice, row 1 Shinjuku.
        until("the municipalities", () -> municipalityList.getAdapter() != null);
        assertEquals(List.of("すべての市区町村", "新宿区", "渋谷区", "豊島区", "品川区"), texts(municipalityList, R.id.category_text));
        click(municipalityList, 1);
        // Results go back innermost first, municipality screen to prefecture screen, then
        // prefecture screen to search, so the area text joins prefecture and municipality.
        returnTo(prefectures, municipalityRequest, municipalities);
        returnTo(search, prefectureRequest, prefectures);
        assertEquals("エリア：東京都新宿区", text(search, R.id.area_text));

        assertEquals(List.of("モスバーガー新宿東口店", "モスカフェ新宿西口店"), shopNames(search(search)));
    }

    @Test
    public void searchByKeywordRemembersItAndAnEmptyKeywordIsNoSearch() {
        CouponMainActivity search = command("shop_search", CouponMainActivity.class);
        ShopSearchKeywordInputActivity keyword = enterKeyword(search, "池袋");
        assertEquals("キーワード：池袋", text(search, R.id.keyword_text));
        // The search returns only the shop whose name has the keyword.
        assertEquals(List.of("モスバーガー池袋西口店"), shopNames(search(search)));

        // the next keyword input offers the keyword from its history; an empty keyword changes nothing
        search.findViewById(R.id.keyword_text).performClick();
        // The history list lists the earlier keyword.
        keyword = start(ShopSearchKeywordInputActivity.class, next(search));
        ListView history = keyword.findViewById(R.id.search_result_list);
        assertEquals(List.of("池袋"), texts(history, R.id.category_text));
        // An empty submission leaves the input screen open, so nothing goes back to the search.
        keyword.submitKeyword("");
        assertFalse(keyword.isFinishing());
    }

    @Test
    public void searchTagsNarrowTheSearchDownToNoMatch() {
        CouponMainActivity search = command("shop_search", CouponMainActivity.class);
        // selectTags ticks the tag by title, decides, and passes the result back; the label reads
        // the tag's name.
        selectTags(search, "ドライブスルー");
        assertEquals("こだわり条件：ドライブスルー", text(search, R.id.service_text));
        assertEquals(List.of("モスバーガー池袋西口店", "モスバーガー品川港南店", "モスバーガー横浜みなとみらい店"), shopNames(search(search)));

        selectTags(search, "24時間営業");
        // Ticking the second tag narrows the three drive-through shops to one.
        assertEquals(List.of("モスバーガー横浜みなとみらい店"), shopNames(search(search)));

        // with a keyword no shop has both tags
        enterKeyword(search, "池袋");
        // The keyword combines with the tags; the list shows its empty text in place of rows.
        ShopListActivity none = search(search);
        assertEquals(List.of(), shopNames(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_text).getVisibility());
        assertEquals("該当する店舗はありません", text(none, R.id.empty_text));
    }

    @Test
    public void shopListNearestFirstWithDistance() {
        User.getInstance().setCurrentLocation(new LVLocation(35.6585, 139.6981)); // at the Shibuya shop
        // shop_list sorts by distance from the location set above, nearest first.
        ShopListActivity list = command("shop_list", ShopListActivity.class);
        List<String> names = shopNames(list);
        assertEquals(List.of("モスバーガー渋谷道玄坂店", "モスバーガー新宿東口店", "モスカフェ新宿西口店", "モスバーガー品川港南店",
                "モスバーガー池袋西口店", "モスバーガー横浜みなとみらい店"), names);
        // The shop itself shows 0m and the farther shops show kilometres with one decimal; only
        // the first three rows are compared.
        assertEquals(List.of("0m", "3.5km", "3.7km"), texts((ListView) list.findViewById(R.id.list), R.id.shop_distance_text).subList(0, 3));
        // the shop's fields for its page carry that distance worked out on the phone, not the server's
        Shop second = (Shop) ((ListView) list.findViewById(R.id.list)).getAdapter().getItem(1);
        // Compares the phone-side distance, boxed as an Integer, with the value toMap puts under
        // Shop.DISTANCE.
        assertEquals(Integer.valueOf(second.getDistance()), second.toMap().get(Shop.DISTANCE));
    }

    @Test
    public void shopDetailCallsSharesAndShowsTheShopOnTheMap() {
        ShopListActivity list = command("shop_list", ShopListActivity.class);
        // The row is found by name, since no location is set here to fix the order.
        click((ListView) list.findViewById(R.id.list), shopNames(list).indexOf("モスバーガー渋谷道玄坂店"));
        ShopDetailHtmlActivity detail = start(ShopDetailHtmlActivity.class, next(list));
        assertTrue(page(detail), page(detail).contains("<h1 id=\"company_name\">モスバーガー渋谷道玄坂店</h1>"));
        assertTrue(page(detail), page(detail).contains("東京都渋谷区道玄坂2-6-1"));

        // The call link starts a dial intent, not a direct call, with the shop's number.
        tapLink(detail, "callTelephonetoSelectedShop");
        Intent call = next(detail);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:03-0000-1003", call.getDataString());

        tapLink(detail, "showShareMenuBySelectedShopData");
        // The started intent wraps the share intent under EXTRA_INTENT; its text names the shop.
        Intent share = next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("モスバーガー渋谷道玄坂店"));

        tapLink(detail, "transShopMap");
        ShopMapActivity map = start(ShopMapActivity.class, next(detail));
        // The map screen is titled with the shop's name.
        assertEquals("モスバーガー渋谷道玄坂店", ((Toolbar) map.findViewById(R.id.tool_bar)).getTitle().toString());
    }

    @Test
    public void checkPointMapShowsTheStampRallysCheckPoint() {
        // what the stamp rally keeps when its check point is tapped
        Shop checkPoint = new Shop();
        checkPoint.setCompanyName("新宿駅東口広場");
        checkPoint.setShopGpsLat("35.6910");
        checkPoint.setShopGpsLon("139.7005");
        // The check point is stored on the user; transCheckPointMap gets an empty parameter map,
        // and the title shows it used the stored check point.
        User.getInstance().setSelectedCheckPoint(top, checkPoint);
        new Logic(top).transCheckPointMap(new HashMap<>());
        ShopMapActivity map = start(ShopMapActivity.class, next(top));
        assertEquals("新宿駅東口広場", ((Toolbar) map.findViewById(R.id.tool_bar)).getTitle().toString());
    }

    @Test
    public void addAndRemoveAFavouriteShop() {
        FavoriteShopListActivity favorites = command("shop_favorite", FavoriteShopListActivity.class);
        // No favourites yet, so the list shows its empty text.
        assertEquals("お気に入り店舗はありません", text(favorites, R.id.empty_text));

        // shop_detail:1001 → its page adds it: kept on the phone and sent to the server (its benefit is offered)
        ShopDetailHtmlActivity detail = command("shop_detail:1001", ShopDetailHtmlActivity.class);
        tapLink(detail, "addFavorite");
        answer("この店舗をお気に入りに登録しますか？", DialogInterface.BUTTON_POSITIVE);
        answer("お気に入りに登録しました。", DialogInterface.BUTTON_POSITIVE);
        // serverFavouriteBenefits asks the server directly, so this shows the favourite reached
        // the server and not only the phone.
        assertEquals(List.of("新宿東口店 モーニングドリンク無料"), serverFavouriteBenefits());
        favorites = command("shop_favorite", FavoriteShopListActivity.class);
        assertEquals(List.of("モスバーガー新宿東口店"), shopNames(favorites));

        // its page now removes it
        click((ListView) favorites.findViewById(R.id.list), 0);
        detail = start(ShopDetailHtmlActivity.class, next(favorites));
        tapLink(detail, "delFavorite");
        answer("この店舗をお気に入りから削除しますか？", DialogInterface.BUTTON_POSITIVE);
        answer("お気に入りから削除しました。", DialogInterface.BUTTON_POSITIVE);
        // After removal the detail screen finishes itself, and both the server and the phone lose
        // the favourite.
        assertTrue(detail.isFinishing());
        assertEquals(List.of(), serverFavouriteBenefits());
        assertFalse(User.getInstance().isFavoriteIn(top, "1001"));
    }

    @Test
    public void favouritePromptAddsTheShopOnceOnly() {
        HashMap<String, String> param = new HashMap<>();
        param.put("PARAM_KEY_SHOP_ID", "1002");
        // The prompt takes the shop id from the parameter map under PARAM_KEY_SHOP_ID.
        new Logic(top).addFavoriteInduction(param);
        answer("この店舗をお気に入りに登録しますか？", DialogInterface.BUTTON_POSITIVE);
        answer("お気に入りに登録しました。", DialogInterface.BUTTON_POSITIVE);
        assertTrue(User.getInstance().isFavoriteIn(top, "1002"));

        // A second prompt for the same shop only says it is already a favourite; there is no add
        // to confirm.
        new Logic(top).addFavoriteInduction(param);
        answer("この店舗はすでにお気に入りに登録されています。", DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void nearestShopOpensItsDetail() {
        // the device finds itself at Ikebukuro station
        Location location = new Location("gps");
        location.setLatitude(35.7300);
        location.setLongitude(139.7100);
        // The location is stored on the user and also passed to onLocationFound; the nearest shop
        // then appears asynchronously and is awaited.
        User.getInstance().setCurrentLocation(new LVLocation(location.getLatitude(), location.getLongitude()));
        top.onLocationFound(location);
        until("the nearest shop", () -> User.getInstance().getNearestShopEntity(top) != null);
        tapLink(top, "transNearestShopInfo");
        ShopDetailHtmlActivity detail = start(ShopDetailHtmlActivity.class, next(top));
        assertTrue(page(detail), page(detail).contains("<h1 id=\"company_name\">モスバーガー池袋西口店</h1>"));
    }

    @Test
    public void serverInMaintenanceOrUnreachableListsNoShop() throws Exception {
        // the server's error answer is shown to the member
        HttpURLConnection settings = (HttpURLConnection) new URL("http://127.0.0.1:" + PlatformServer.DEFAULT_PORT + "/stub/settings").openConnection();
        // A POST to the stub's settings path turns maintenance on with a message; the form body is
        // URL-encoded so the message arrives intact.
        settings.setRequestMethod("POST");
        settings.setDoOutput(true);
        settings.getOutputStream().write(("maintenance=true&maintenance_message=" + URLEncoder.encode("メンテナンス中です", "UTF-8")).getBytes());
        // Reading the response code sends the request; 200 confirms the stub took the settings.
        assertEquals(200, settings.getResponseCode());
        ShopListActivity inMaintenance = command("shop_list", ShopListActivity.class);
        assertEquals(List.of(), shopNames(inMaintenance));
        // The list stays empty and the maintenance message comes up as an alert to confirm.
        answer("メンテナンス中です", DialogInterface.BUTTON_POSITIVE);

        // With the servers stopped the next request cannot connect; the list still shows no shops
        // and turns its empty text visible.
        servers.stop();
        ShopListActivity list = command("shop_list", ShopListActivity.class);
        assertEquals(List.of(), shopNames(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text).getVisibility());
    }

    /** runs the command as a push or URL scheme does and returns the screen it opens */
    private <T extends Activity> T command(String command, Class<T> screen) {
        new Logic(top).gcmCommandTranslate(command, false, false);
        // The screen is built from the intent the command produced, as the app would start it.
        return start(screen, next(top));
    }

    private static ShopSearchKeywordInputActivity enterKeyword(CouponMainActivity search, String word) {
        search.findViewById(R.id.keyword_text).performClick();
        Intent request = next(search);
        ShopSearchKeywordInputActivity keyword = start(ShopSearchKeywordInputActivity.class, request);
        ((SearchView) keyword.findViewById(R.id.search_view)).setQuery(word, true);
        // setQuery with submit true sends the word; the input screen then finishes and returnTo
        // hands its result to the search.
        returnTo(search, request, keyword);
        return keyword;
    }

    /** ticks the search tags (rows of the platform's tag list) and decides */
    private static void selectTags(CouponMainActivity search, String... tags) {
        // The service text opens the tag list for a result.
        search.findViewById(R.id.service_text).performClick();
        Intent request = next(search);
        SelectShopSearchMultiConditionActivity conditions = start(SelectShopSearchMultiConditionActivity.class, request);
        ListView list = conditions.findViewById(R.id.list);
        for (String tag : tags) {
            // Each tag's row is found by title; getView with no convertView builds a new row for
            // that position, and clicking it ticks the tag.
            int position = texts(list, R.id.title_text).indexOf(tag);
            list.getAdapter().getView(position, null, list).performClick();
        }
        // The decision button finishes the conditions screen with the ticked tags as its result.
        conditions.findViewById(R.id.decision_button).performClick();
        returnTo(search, request, conditions);
    }

    private static ShopListActivity search(CouponMainActivity search) {
        // The search button starts the list screen, which is then built from that intent.
        search.findViewById(R.id.search_button).performClick();
        return start(ShopListActivity.class, next(search));
    }

    /** the shops the list shows, once the search has answered */
    private static List<String> shopNames(Activity list) {
        ListView shops = list.findViewById(R.id.list);
        // The adapter is awaited because the list sets it once the search has answered.
        until("the shops", () -> shops.getAdapter() != null);
        return texts(shops, R.id.shop_name_text);
    }

    private static List<String> texts(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Builds each row with getView and no convertView, so rows off screen are read as well.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void click(ListView list, int position) {
        // Passes no view and uses the position as the id too.
        list.performItemClick(null, position, position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** the screen started for a result has finished: its result goes back to the screen that asked */
    private static void returnTo(Activity parent, Intent request, Activity child) {
        // The child must have finished; its result code and intent then go to the parent through
        // the shadow, and idling the main looper runs what that delivery posts.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits for the dialog with the message and presses its button */
    private static void answer(String message, int button) {
        // Polls until the newest dialog is a showing AlertDialog with exactly this message, so an
        // older dialog cannot match.
        until(message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The looper is idled so work posted by the button runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the benefits the server offers for the member's favourite shops (act=get_shop_benefit without a shop) */
    private List<String> serverFavouriteBenefits() {
        List<String> titles = new ArrayList<>();
        boolean[] done = {false};
        // Asks for 20 entries from offset 0 with the top screen's window id and user agent;
        // onCompleted sets done, so the wait below ends after every onNext call.
        MaBaasApiUtil.execGetShopBenefit(null, null, 20, 0, null, top.getWindowId(), top.getUserAgent(), new Observer<MaBaasApiGetShopBenefitResult>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(MaBaasApiGetShopBenefitResult result) {
                // A null benefit list counts as no benefits rather than failing.
                for (BenefitData benefit : result.benefitDataList == null ? List.<BenefitData>of() : result.benefitDataList) {
                    titles.add(benefit.benefitTitle);
                }
            }
        }, cause -> cause);
        until("the shop benefits", () -> done[0]);
        return titles;
    }
}
