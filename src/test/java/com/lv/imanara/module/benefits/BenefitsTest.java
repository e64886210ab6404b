/*
 * Tests the benefits screens against the test servers. Opening the list first runs
 * BenefitRepositoryImpl.fetchAll, as the start screen does, and then follows the top page's link.
 * Helpers find each category tab's RecyclerView through its fragment's "benefit_category"
 * argument, read row titles through ContentScreens.texts and click rows by title. Every
 * asynchronous step is awaited with until, which is passed a description and a condition, before
 * the test goes on.
 */
package com.lv.imanara.module.benefits;

import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.page;
import static com.lv.imanara.module.ContentScreens.rows;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.texts;
import static com.lv.imanara.module.ContentScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Benefits (J15): the benefits the opening screen fetched, in a tab per category, paged and refreshed per category
 * against the platform; a benefit's detail; the benefit commands of pushes and URL schemes.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitsTest {

    /**
     * Every title of category 1 across all its pages, in display order. The list shows all six
     * only after paging has reached the last page.
     */
    private static final List<String> NEW_PRODUCTS = List.of("新商品 とびきりチーズ登場", "季節のシェイク", "ライスバーガー 焼肉",
            "アイスコーヒー 新しい豆に", "テリヤキチキン 復活", "フィッシュバーガー 期間限定");

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    /**
     * Set afresh before each test by openTheTopScreen.
     */
    private TopActivity top;

    @Before
    public void openTheTopScreen() {
        top = ContentScreens.top();
    }

    @Test
    public void categoryTabsPagedToTheLastPageAndRefreshed() throws Exception {
        BenefitsListActivity benefits = openBenefitsList();
        TabLayout tabs = benefits.findViewById(R.id.tabs);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("新商品", "キャンペーン", "お気に入り店舗"), tabNames);

        // the opening fetched 5 of them; scrolling through the list fetches the category's next pages, up to the last
        RecyclerView newProducts = list(benefits, "1");
        // The count reaches six only after the next page's fetch appends to the rows the opening
        // fetch loaded.
        until("the next page", () -> titles(newProducts).size() == NEW_PRODUCTS.size());
        assertEquals(NEW_PRODUCTS, titles(newProducts));
        // The fixed pause lets any further page fetch run. The list still holding the same six
        // afterwards shows nothing is fetched or appended past the last page.
        Thread.sleep(500);
        assertEquals("past the last page", NEW_PRODUCTS, titles(newProducts));
        assertEquals(List.of("朝モス はじめました", "ネット注文で待たずに受け取り", "ポテト増量ウィーク", "キッズセット おもちゃ付き",
                "アプリ会員限定 スタンプ2倍"), titles(list(benefits, "2")));

        // pull to refresh fetches the category again
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) newProducts.getParent();
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection reads it to fire onRefresh as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first because the wait below ends only when the screen turns it
        // off after the refetch.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        until("the refresh", () -> !swipe.isRefreshing());
        // The refresh replaces the rows rather than appending them: the same six titles, with no
        // duplicates.
        assertEquals(NEW_PRODUCTS, titles(newProducts));

        // no favourite shop: the shop tab says so and leads to the shop search
        ((ViewPager) benefits.findViewById(R.id.container)).setCurrentItem(2);
        // Tab index 2 is the shop-benefit category. With no favourite shop, its first row is the
        // placeholder carrying no_benefit_title and no_detail_btn.
        RecyclerView shopBenefits = list(benefits, BenefitCategory.CATEGORY_ID_SHOP_BENEFIT);
        View noBenefit = rows(shopBenefits).get(0).itemView;
        assertEquals("お気に入り店舗のお得はありません", ((TextView) noBenefit.findViewById(R.id.no_benefit_title)).getText().toString());
        noBenefit.findViewById(R.id.no_detail_btn).performClick();
        assertEquals(CouponMainActivity.class.getName(), next(benefits).getComponent().getClassName());
    }

    @Test
    public void benefitDetailPageItsWebPageOrItsShops() {
        // the member has a favourite shop with a shop benefit
        User.getInstance().addFavorite(top, "1001");
        boolean[] sent = {false};
        User.getInstance().sendCurrentFavoriteShops(top.getWindowId(), top, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent[0] = msg.obj != null;
            }
        }, top.getUserAgent());
        until("the favourite shop", () -> sent[0]);

        BenefitsListActivity benefits = openBenefitsList();
        RecyclerView newProducts = list(benefits, "1");
        row(newProducts, "季節のシェイク").performClick();
        BenefitsDetailActivity detail = start(BenefitsDetailActivity.class, next(benefits));
        assertTrue(page(detail), page(detail).contains("<h1 id=\"benefit_title\">季節のシェイク</h1>"));
        assertTrue(page(detail), page(detail).contains("期間限定のフルーツシェイク。"));
        // The detail page is read as HTML. An app benefit's page has no
        // transShopListWithSelectedBenefit link.
        assertFalse("an app benefit has no shops", page(detail).contains("transShopListWithSelectedBenefit"));

        // a benefit with its own page opens it
        row(newProducts, "新商品 とびきりチーズ登場").performClick();
        // A benefit with its own web page does not open the detail screen; the intent it starts
        // carries that page as its data.
        assertEquals("http://localhost:18081/web/benefit/201", next(benefits).getDataString());

        // a shop benefit's page leads to the shop list of the benefit
        ((ViewPager) benefits.findViewById(R.id.container)).setCurrentItem(2);
        row(list(benefits, BenefitCategory.CATEGORY_ID_SHOP_BENEFIT), "新宿東口店 モーニングドリンク無料").performClick();
        BenefitsDetailActivity shopDetail = start(BenefitsDetailActivity.class, next(benefits));
        tapLink(shopDetail, "transShopListWithSelectedBenefit");
        // The shop list is started from the detail's intent, and its adapter is set only once the
        // benefit's shops have arrived.
        ListView shops = start(ShopListActivity.class, next(shopDetail)).findViewById(R.id.list);
        until("the benefit's shops", () -> shops.getAdapter() != null);
        assertEquals(1, shops.getAdapter().getCount());
        // Only the favourite shop, 1001, offers this shop benefit.
        assertEquals("1001", ((Shop) shops.getAdapter().getItem(0)).getShopId());
    }

    @Test
    public void benefitCommandsPickUpTheirBenefit() {
        // Each command is a benefit category and a benefit id joined by a colon, and opens the
        // pick-up screen showing that one benefit.
        assertEquals(List.of("朝モス はじめました"), pickUp("benefit_app:203", false));
        assertEquals(List.of("会員ランクアップ特典"), pickUp("benefit_individual:211", false));
        // a shop benefit of a shop that is not among the favourites
        assertEquals(List.of("お気に入り店舗のお得はありません"), pickUp("benefit_store:301", true));

        // The bare category name without an id opens the full benefits list instead.
        new Logic(top).gcmCommandTranslate("benefit_app", false, false);
        assertEquals(BenefitsListActivity.class.getName(), next(top).getComponent().getClassName());
    }

    /** fetches the benefits as the opening screen does, then follows the top page's link */
    private BenefitsListActivity openBenefitsList() {
        boolean[] fetched = {false};
        // The callback stores whether the fetch succeeded, and until waits for a successful one.
        BenefitRepositoryImpl.getInstance(top).fetchAll(succeeded -> fetched[0] = succeeded, top);
        until("the benefits", () -> fetched[0]);
        tapLink(top, "transBenefitsList");
        return start(BenefitsListActivity.class, next(top));
    }

    private List<String> pickUp(String command, boolean shopBenefit) {
        new Logic(top).gcmCommandTranslate(command, false, false);
        PickUpBenefitsListActivity pickUp = start(PickUpBenefitsListActivity.class, next(top));
        RecyclerView recycler = pickUp.findViewById(R.id.recycler);
        until("the benefit", () -> recycler.getAdapter().getItemCount() > 0);
        // For a shop benefit, the placeholder's detail button must be hidden here, unlike in the
        // list tab, and the placeholder title is returned in place of the benefit titles.
        if (shopBenefit) {
            View row = rows(recycler).get(0).itemView;
            assertEquals(View.GONE, row.findViewById(R.id.no_detail_btn).getVisibility());
            return List.of(((TextView) row.findViewById(R.id.no_benefit_title)).getText().toString());
        }
        return titles(recycler);
    }

    /** the list of the category's tab */
    private static RecyclerView list(BenefitsListActivity benefits, String categoryId) {
        RecyclerView[] list = new RecyclerView[1];
        // Fragments and their views appear asynchronously, so the search repeats until the tab's
        // fragment has a view. If several fragments match, the last one's list is kept.
        until("the tab " + categoryId, () -> {
            for (Fragment fragment : benefits.getSupportFragmentManager().getFragments()) {
                BenefitCategory category = fragment.getArguments().getParcelable("benefit_category");
                if (categoryId.equals(category.getId()) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.recycler);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.benefit_title);
    }

    private static View row(RecyclerView list, String title) {
        // Searches the rows rows returns, in order, and clicks the first whose benefit_title
        // matches exactly.
        for (RecyclerView.ViewHolder row : rows(list)) {
            if (title.equals(((TextView) row.itemView.findViewById(R.id.benefit_title)).getText().toString())) {
                return row.itemView;
            }
        }
        // Fails the test, naming the title, when no row shows it.
        throw new AssertionError("no benefit " + title);
    }
}
