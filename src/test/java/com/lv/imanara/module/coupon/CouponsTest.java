/*
 * Walks the coupon screens under Robolectric against the servers the rule holds: the common coupon
 * list and its category tabs, the detail dialog's download and exchange, the server's refusals, a
 * logged-in member's individual coupons and the shop coupon flow. Each test starts on a fresh top
 * screen from the @Before method, which also empties the downloaded-coupon table because that
 * database outlives a test. Lists fill in asynchronously, so helpers such as openList, list and
 * label poll with until instead of reading at once, and list pages the ViewPager until the wanted
 * tab's fragment has a view. Downloads and exchanges change server state that later steps and
 * newly opened lists see, so each test's steps depend on their order.
 */
package com.lv.imanara.module.coupon;

import static com.lv.imanara.module.ContentScreens.alert;
import static com.lv.imanara.module.ContentScreens.dialog;
import static com.lv.imanara.module.ContentScreens.next;
import static com.lv.imanara.module.ContentScreens.page;
import static com.lv.imanara.module.ContentScreens.rows;
import static com.lv.imanara.module.ContentScreens.start;
import static com.lv.imanara.module.ContentScreens.tapLink;
import static com.lv.imanara.module.ContentScreens.texts;
import static com.lv.imanara.module.ContentScreens.until;
import static jp.co.telralor.mosburger.activity.MosScreens.TARO;
import static jp.co.telralor.mosburger.activity.MosScreens.TARO_PASSWORD;
import static jp.co.telralor.mosburger.activity.MosScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortalor.R;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.module.ContentScreens;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.common.CommonCouponCategory;
import com.lv.imanara.module.coupon.common.CommonCouponDetailDialog;
import com.lv.imanara.module.coupon.common.CommonCouponDownloadedListFragment;
import com.lv.imanara.module.coupon.common.CommonCouponRepository;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopCouponHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;

import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.activity.MosCardListActivity;
import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observer;

/**
 * Coupons (J13): the common coupon list by category from the platform, a coupon's detail with download and exchange
 * (the exchange's time limit on TrueTime's time), the dialog's answers to the server's refusals; shop coupons from a
 * shop to the coupon page and the member's coupons; a member's individual coupons once he has logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * Id the list helper gives the downloaded tab, whose fragment carries no category argument; it
     * is compared against the server's category ids, so it must differ from all of them.
     */
    private static final String DOWNLOADED = "-1"; // the downloaded tab

    @Rule
    public final ContentScreens.Servers servers = new ContentScreens.Servers();

    /**
     * Set anew before each test; openList, confirmExchange and the command steps start from it.
     */
    private TopActivity top;

    @Before
    public void noCouponDownloadedOnTheTopScreen() {
        top = ContentScreens.top();
        // the app's database (DatabaseHelper, one per process) outlives a test: no coupons downloaded in another
        CommonCouponDao dao = new CommonCouponDao(top);
        // Each downloaded coupon is deleted by its id, type and exchange id, the three keys the
        // delete call takes.
        for (CommonCoupon coupon : dao.selectDLCommonCouponAll()) {
            dao.deleteDLCommonCoupon(coupon.commonCouponId, coupon.couponType, coupon.exchangeId);
        }
    }

    @Test
    public void listTabsShowTheServersCouponsByCategory() {
        CommonCouponActivity coupons = openList();
        TabLayout tabs = coupons.findViewById(R.id.tabs);
        List<String> tabNames = new ArrayList<>();
        // Tab titles are read in tab order; String.valueOf turns a tab with no text into "null"
        // instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("取得済み", "バーガー", "サイド", "ドリンク"), tabNames);
        // Category ids 1 to 3 are the server's categories; list pages to each tab's fragment
        // before its titles are read.
        assertEquals(List.of("モスバーガー 30円引き"), titles(list(coupons, "1")));
        // the winter soup is past its term; the potato has 3 sheets
        assertEquals(List.of("ポテトS 無料"), titles(list(coupons, "2")));
        // label waits until the row's count text is filled, so the remaining sheets can be
        // compared.
        assertEquals("残り 3枚", label(list(coupons, "2"), 0));
        // a check-in coupon before the check-in shows its inactive title
        assertEquals(List.of("チェックインで使えます"), titles(list(coupons, "3")));
        // The downloaded tab is empty because @Before cleared the table.
        assertEquals(List.of(), titles(list(coupons, DOWNLOADED)));

        // coupons the server sends without a category, or with the default one under its own name, are in the
        // default tab, which is there once
        CommonCouponRepository repository = CommonCouponRepository.getInstance();
        repository.getCommonCouponList().add(coupon("108", null, null));
        repository.getCommonCouponList().add(coupon("109", CommonCouponRepository.NO_CATEGORY_ID, "その他"));
        // Collects every category with the default id; exactly one is allowed, so a coupon with no
        // category and one with the default id under its own name share one tab.
        List<CommonCouponCategory> defaults = new ArrayList<>();
        for (CommonCouponCategory category : repository.getCategoryList(coupons)) {
            if (CommonCouponRepository.NO_CATEGORY_ID.equals(category.getId())) {
                defaults.add(category);
            }
        }
        assertEquals("default tabs", 1, defaults.size());
        List<String> ids = new ArrayList<>();
        // The default tab keeps the order the coupons were added in: 108, then 109.
        for (CommonCoupon coupon : repository.getListByCategory(coupons, defaults.get(0))) {
            ids.add(coupon.commonCouponId);
        }
        assertEquals("the default tab's coupons", List.of("108", "109"), ids);

        // a downloaded coupon the server no longer lists is in its category's tab; one it lists is there once
        CommonCouponDao dao = new CommonCouponDao(coupons);
        // 110 exists only in the database, while 101 is both downloaded and on the server's list;
        // the burger tab must hold each exactly once.
        dao.insertDLCommonCoupon(coupon("110", "1", "バーガー"));
        dao.insertDLCommonCoupon(coupon("101", "1", "バーガー"));
        List<String> burgers = new ArrayList<>();
        for (CommonCoupon coupon : repository.getListByCategory(coupons, new CommonCouponCategory("1", "バーガー", 1))) {
            burgers.add(coupon.commonCouponId);
        }
        // Sorted before comparing, since only the set of ids is checked, not how database and
        // server coupons are merged.
        burgers.sort(null);
        assertEquals("the burger tab's coupons", List.of("101", "110"), burgers);
        // Deleted by id and type with a null exchange id, so the downloaded tab is empty again for
        // the rest of this test.
        dao.deleteDLCommonCoupon("110", "1", null);
        dao.deleteDLCommonCoupon("101", "1", null);

        // a push's coupon command opens the list with the coupon's detail
        new Logic(top).gcmCommandTranslate("common_coupon:102", false, false);
        // The list screen is started from the command's intent and shows coupon 102's detail,
        // which detail finds.
        start(CommonCouponActivity.class, next(top));
        assertEquals("ポテトS 無料", text(detail(), R.id.dialog_common_coupon_title));
    }

    @Test
    public void detailDownloadThenExchangeWithinTheTimeLimit() {
        CommonCouponActivity coupons = openList();
        row(list(coupons, "1"), "モスバーガー 30円引き").performClick();
        CommonCouponDetailDialog detail = detail();
        // Before the download the download button is visible; tapping it and confirming the
        // success alert stores the coupon.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_download).getVisibility());
        detail.findViewById(R.id.button_download).performClick();
        alert("クーポンを取得しました。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView downloaded = list(coupons, DOWNLOADED);
        // The downloaded tab fills in only after the download finishes, so it is polled rather
        // than read once.
        until("the downloaded tab", () -> titles(downloaded).equals(List.of("モスバーガー 30円引き")));
        assertEquals("取得済み", label(downloaded, 0));

        row(downloaded, "モスバーガー 30円引き").performClick();
        CommonCouponDetailDialog downloadedDetail = detail();
        // Once downloaded the download button is gone and exchange is offered; confirmExchange
        // gets null, so the confirmation is accepted without typing a code.
        assertEquals(View.GONE, downloadedDetail.findViewById(R.id.button_download).getVisibility());
        downloadedDetail.findViewById(R.id.button_exchange).performClick();
        confirmExchange(null);
        // The remaining layout turning visible marks the server's exchange answer; then the label
        // reads today-only and the used stamp stays hidden.
        until("the exchange", () -> downloadedDetail.findViewById(R.id.common_coupon_remaining_layout).getVisibility() == View.VISIBLE);
        assertEquals("本日のみ利用可", text(downloadedDetail, R.id.dialog_common_coupon_download_count));
        assertEquals(View.INVISIBLE, downloadedDetail.findViewById(R.id.exchange_after_imageView).getVisibility());

        // the limit: 30 minutes from TrueTime's time of the exchange; past it the detail (as the list shows it with
        // TrueTime's time) shows the coupon as used; when TrueTime has no time it stays usable, without a count-down
        DateTime now = trueTime();
        // The first active coupon in the database is the one just exchanged, since @Before left
        // the table empty.
        CommonCoupon used = CommonCouponUtils.getActiveCouponsFromDB(coupons).get(0);
        // 29 minutes lies inside the 30-minute limit and 31 outside it: with now at 12:00 the
        // stamp stays hidden at 12:29 and shows at 12:31 with the used label.
        CommonCouponDetailDialog inTime = new CommonCouponDetailDialog(coupons, used, now.plusMinutes(29), () -> { });
        assertEquals(View.INVISIBLE, inTime.findViewById(R.id.exchange_after_imageView).getVisibility());
        CommonCouponDetailDialog late = new CommonCouponDetailDialog(coupons, used, now.plusMinutes(31), () -> { });
        assertEquals(View.VISIBLE, late.findViewById(R.id.exchange_after_imageView).getVisibility());
        assertEquals("利用済み", text(late, R.id.dialog_common_coupon_download_count));
        // A null time hides the limit and remaining layouts as well as the used stamp, so no
        // count-down appears.
        CommonCouponDetailDialog noTime = new CommonCouponDetailDialog(coupons, used, null, () -> { });
        assertEquals(View.INVISIBLE, noTime.findViewById(R.id.exchange_after_imageView).getVisibility());
        assertEquals(View.GONE, noTime.findViewById(R.id.common_coupon_limit_layout).getVisibility());
        assertEquals(View.GONE, noTime.findViewById(R.id.common_coupon_remaining_layout).getVisibility());
        // All four details are dismissed so none is still showing when the next detail dialog is
        // looked up.
        for (CommonCouponDetailDialog shown : List.of(downloadedDetail, inTime, late, noTime)) {
            shown.dismiss();
        }

        // the server keeps it exchanged: a new list shows it for use today only, without buttons
        CommonCouponActivity again = openList();
        assertEquals("本日のみ利用可", label(list(again, "1"), 0));
        row(list(again, "1"), "モスバーガー 30円引き").performClick();
        CommonCouponDetailDialog exchanged = detail();
        // The exchanged coupon's detail offers only the back button, no exchange.
        assertEquals(View.GONE, exchanged.findViewById(R.id.button_exchange).getVisibility());
        assertEquals(View.VISIBLE, exchanged.findViewById(R.id.button_back).getVisibility());
    }

    @Test
    public void wrongCodeAndSecondExchangeAreRefused() throws Exception {
        CommonCouponActivity coupons = openList();
        row(list(coupons, "2"), "ポテトS 無料").performClick();
        CommonCouponDetailDialog detail = detail();
        // Download-and-exchange with the wrong code 0000 is refused by the alert, yet the coupon
        // is left in the database with a download id, which the next step reads.
        detail.findViewById(R.id.button_download_and_exchange).performClick();
        confirmExchange("0000");
        alert("利用番号が違います。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // meanwhile the coupon was used with the right code (another tap): the next exchange is refused and
        // the coupon shows as used
        String downloadId = new CommonCouponDao(coupons).selectDLCommonCoupon("102", "1", null).downloadId;
        // One-element array so the observer lambda can store the result code; captured locals must
        // be effectively final.
        String[] result = new String[1];
        MaBaasApiUtil.execExchangeCommonCoupon(downloadId, "1", "1234", null, null, null, "CP01", "test",
                observer(r -> result[0] = r.result), e -> e);
        // The wait ends only when the server answers ECC000; any error reaches the observer's
        // onError and fails the test.
        until("the other exchange", () -> "ECC000".equals(result[0]));
        // The same dialog's button now tries again with the right code, and the answer is the
        // already-used alert.
        detail.findViewById(R.id.button_download_and_exchange).performClick();
        confirmExchange("1234");
        alert("このクーポンは利用済みです。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After that refusal the dialog closes by itself, and the downloaded tab lists the coupon
        // labelled as used.
        until("the dialog closes", () -> !detail.isShowing());
        RecyclerView downloaded = list(coupons, DOWNLOADED);
        until("the downloaded tab", () -> titles(downloaded).equals(List.of("ポテトS 無料")));
        assertEquals("利用済み", label(downloaded, 0));
    }

    @Test
    public void memberSeesHisIndividualCouponsAfterLoggingIn() {
        // a non-member (no manage code) is not given the members' birthday coupon
        assertEquals(List.of("モスバーガー 30円引き"), titles(list(openList(), "1")));

        // logIn returns the intent of the screen shown after login, which must be the card list.
        assertEquals(MosCardListActivity.class.getName(), logIn(top, TARO, TARO_PASSWORD, false).getComponent().getClassName());
        // The individual coupon command opens the list with coupon 104's detail showing.
        new Logic(top).gcmCommandTranslate("individual_coupon:104", false, false);
        CommonCouponActivity coupons = start(CommonCouponActivity.class, next(top));
        assertEquals("お誕生月 テリヤキバーガー無料", text(detail(), R.id.dialog_common_coupon_title));
        assertEquals(List.of("お誕生月 テリヤキバーガー無料", "モスバーガー 30円引き"), titles(list(coupons, "1"))); // by type, individual first
    }

    @Test
    public void shopCouponFromTheShopToItsPageAndMyCoupons() {
        // Shop 1005's coupon is refused; alert only has to find the dialog, whose button is left
        // unpressed.
        getCoupon("1005");
        alert("クーポンが存在しないか、有効期限が切れています。");

        // Shop 1001's coupon is got and confirmed; the detail screen's next intent opens the
        // coupon page.
        ShopDetailHtmlActivity detail = getCoupon("1001");
        alert("クーポンを取得しました。").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopCouponHtmlActivity coupon = start(ShopCouponHtmlActivity.class, next(detail));
        String page = page(coupon);
        assertTrue(page, page.contains("<h1 id=\"company_name\">モスバーガー新宿東口店</h1>"));
        assertTrue(page, page.contains("<p id=\"discount_word\">モスバーガー50円引き</p>"));
        // Only the code's form is checked, exactly eight characters 0-9 or A-F; (?s) lets .* run
        // across the page's line breaks.
        assertTrue(page, page.matches("(?s).*<span id=\"cipher_code\">[0-9A-F]{8}</span>.*"));
        tapLink(coupon, "callTelephoneToSelectedMyCoupon");
        // The telephone link passes the shop's number as a tel: URI.
        assertEquals("tel:03-0000-1001", next(coupon).getDataString());
        tapLink(coupon, "transMyCouponMap");
        Intent map = next(coupon);
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON", map.getStringExtra("PARAM_KEY_SHOW_MAP_TARGET"));

        tapLink(coupon, "showShareMenuBySelectedDownloadedCouponData");
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does, and the
        // shop name is in its text.
        Intent share = next(coupon).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("モスバーガー新宿東口店"));

        // My coupons is opened from the top screen; its one row is the coupon just got, and
        // tapping it reopens the same coupon page.
        tapLink(top, "transMyCoupon");
        MyCouponActivity myCoupons = start(MyCouponActivity.class, next(top));
        List<RecyclerView.ViewHolder> rows = rows(myCoupons.findViewById(R.id.recycler));
        assertEquals(1, rows.size());
        assertEquals("モスバーガー50円引き", text(rows.get(0).itemView, R.id.discount_word));
        rows.get(0).itemView.performClick();
        ShopCouponHtmlActivity again = start(ShopCouponHtmlActivity.class, next(myCoupons));
        assertTrue(page(again).contains("モスバーガー新宿東口店"));
    }

    /** the shop's detail page (shop_detail command), its link to its coupon (Logic.getCoupon), confirmed */
    private ShopDetailHtmlActivity getCoupon(String shopId) {
        // The shop_detail command opens the shop's page; its getCoupon link asks for confirmation
        // before getting the coupon.
        new Logic(top).gcmCommandTranslate("shop_detail:" + shopId, false, false);
        ShopDetailHtmlActivity detail = start(ShopDetailHtmlActivity.class, next(top));
        tapLink(detail, "getCoupon");
        alert("クーポンを取得しますか？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return detail;
    }

    private CommonCouponActivity openList() {
        tapLink(top, "transCommonCouponList");
        CommonCouponActivity coupons = start(CommonCouponActivity.class, next(top));
        TabLayout tabs = coupons.findViewById(R.id.tabs);
        // Waits for more than two tabs, a sign the server's categories have been added after the
        // downloaded tab.
        until("the categories", () -> tabs.getTabCount() > 2);
        return coupons;
    }

    /** a coupon as the server's list has it, in the given category */
    private static CommonCoupon coupon(String id, String categoryId, String categoryName) {
        // Only the id, title, type and category are set; type 1 matches the type the delete calls
        // in this test use.
        CommonCoupon coupon = new CommonCoupon();
        coupon.commonCouponId = id;
        coupon.commonCouponTitle = "クーポン " + id;
        coupon.couponType = "1";
        coupon.categoryId = categoryId;
        coupon.categoryName = categoryName;
        return coupon;
    }

    private static CommonCouponDetailDialog detail() {
        // The predicate accepts any CommonCouponDetailDialog, whichever coupon it shows.
        return dialog(CommonCouponDetailDialog.class, dialog -> true);
    }

    /** the exchange's confirmation: the shop's code (exchange type 2), then 使う */
    private void confirmExchange(String code) {
        // The confirmation is found by its message text from resources.
        AlertDialog confirm = alert(top.getString(R.string.mos_coupon_exchange_confirmation_text));
        // A null code leaves the text field untouched, for exchanges that ask for none.
        if (code != null) {
            editText(confirm.getWindow().getDecorView()).setText(code);
        }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText editText(View view) {
        // Depth-first, first child first: the first EditText in layout order is returned, or null
        // when the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the list of the category's tab (shown first, as a tap on the tab does) */
    private static RecyclerView list(CommonCouponActivity coupons, String categoryId) {
        ViewPager pager = coupons.findViewById(R.id.container);
        TabLayout tabs = coupons.findViewById(R.id.tabs);
        RecyclerView[] list = new RecyclerView[1];
        // Each round looks for a fragment with a view for the id; if none matches, the pager moves
        // one page on and wraps with the modulo, so every tab is tried: with 4 tabs on page 3 it
        // goes to (3 + 1) % 4 = 0.
        until("the tab " + categoryId, () -> {
            for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
                // Category fragments carry their category as the parcelable argument "category";
                // the downloaded fragment has none and is mapped to DOWNLOADED.
                String id = fragment instanceof CommonCouponDownloadedListFragment ? DOWNLOADED
                        : fragment.getArguments().<CommonCouponCategory>getParcelable("category").getId();
                // A fragment without a view has not been laid out by the pager yet, so its list
                // cannot be read.
                if (fragment.getView() != null && categoryId.equals(id)) {
                    list[0] = fragment.getView().findViewById(R.id.recycler);
                    return true;
                }
            }
            pager.setCurrentItem((pager.getCurrentItem() + 1) % tabs.getTabCount());
            return false;
        });
        return list[0];
    }

    private static List<String> titles(RecyclerView list) {
        return texts(list, R.id.common_coupon_title);
    }

    private static String label(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // Polls because the row's count text may still be empty just after binding; the assignment
        // inside the condition keeps the row for the return.
        until("the row's label", () -> (row[0] = rows(list).get(position)) != null
                && !text(row[0].itemView, R.id.download_count).isEmpty());
        return text(row[0].itemView, R.id.download_count);
    }

    private static View row(RecyclerView list, String title) {
        for (RecyclerView.ViewHolder row : rows(list)) {
            // Rows are matched by exact title; the first match is returned.
            if (title.equals(text(row.itemView, R.id.common_coupon_title))) {
                return row.itemView;
            }
        }
        // Fails with the title so a missing coupon names itself.
        throw new AssertionError("no coupon " + title);
    }

    private static String text(View view, int id) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    private static String text(android.app.Dialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }

    private static DateTime trueTime() {
        DateTime[] now = new DateTime[1];
        // The listener fills a one-element array; a failure throws inside the callback, and until
        // then waits for the success time.
        TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
            @Override
            public void onSuccess(DateTime trueTime) {
                now[0] = trueTime;
            }

            @Override
            public void onFailure() {
                throw new AssertionError("TrueTime has no time");
            }
        });
        until("TrueTime", () -> now[0] != null);
        return now[0];
    }

    private static <T> Observer<T> observer(java.util.function.Consumer<T> onNext) {
        // Observer for RxJava 1: completion is ignored, any error fails the test, and each value
        // goes to the consumer.
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T t) {
                onNext.accept(t);
            }
        };
    }
}
