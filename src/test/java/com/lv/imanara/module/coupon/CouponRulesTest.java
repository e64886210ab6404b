/*
 * Checks the per-coupon exchange limits of CouponExchangeManager, the sorting and label text of
 * CommonCouponUtils, and CommonCoupon.isExpired, all on the Robolectric application context. The
 * manager comes from getInstance, and what updateExpireTime stores is read back by later calls
 * within a test, so each test's steps must stay in order. The current time is passed in as a
 * DateTime, and null stands for having no time.
 */
package com.lv.imanara.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.coupon.CouponExchangeManager;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the coupon screens rest on: the exchange's time limit, coupon order, term and labels. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CouponExchangeManager manager = CouponExchangeManager.getInstance();

    @Test
    public void exchangeTimeLimitIsThirtyMinutesAndHoldsWithoutTrueTime() {
        // The exchange happens at 12:00, so its limit falls at 12:30.
        DateTime exchanged = new DateTime(2030, 5, 1, 12, 0);
        // No limit is stored for 101 before updateExpireTime.
        assertFalse("not exchanged here", manager.inTime(context, "101", exchanged));
        manager.updateExpireTime(context, "101", exchanged);
        // The limit is exclusive: 29 minutes is still in time, 30 minutes is not.
        assertTrue(manager.inTime(context, "101", exchanged.plusMinutes(29)));
        assertFalse(manager.inTime(context, "101", exchanged.plusMinutes(30)));
        // At 12:20, 10 minutes remain and the count adds one second: 600000 + 1000 = 601000 ms.
        assertEquals(10 * 60_000L + 1000L, manager.getRemainTimeMillis(context, "101", exchanged.plusMinutes(20)));

        // TrueTime without a time: a stored limit counts as in time, nothing is stored or deleted, no count-down
        assertTrue(manager.inTime(context, "101", null));
        // Without a time, updating stores nothing, so 102 has no limit.
        manager.updateExpireTime(context, "102", null);
        assertFalse(manager.inTime(context, "102", null));
        // Without a time, deleteIfExpire removes nothing, even given an empty server list, so
        // 101's limit survives.
        manager.deleteIfExpire(context, new ArrayList<>(), null);
        assertTrue(manager.inTime(context, "101", null));
        assertEquals(0L, manager.getRemainTimeMillis(context, "101", null));

        // with a time, limits past it or of coupons the server no longer lists are dropped
        manager.updateExpireTime(context, "102", exchanged.plusMinutes(20));
        // At 12:40, 101's limit of 12:30 has passed and it is dropped, while 102's limit of 12:50
        // still holds.
        manager.deleteIfExpire(context, List.of(coupon("101", "1", 0), coupon("102", "1", 0)), exchanged.plusMinutes(40));
        assertFalse(manager.inTime(context, "101", null));
        assertTrue(manager.inTime(context, "102", null));
        // A server list without 102 drops its limit even at 12:00, well before that limit.
        manager.deleteIfExpire(context, List.of(coupon("101", "1", 0)), exchanged);
        assertFalse(manager.inTime(context, "102", null));
    }

    @Test
    public void couponsOrderedByTypeAndOutOfTermByStatus() {
        // Coupon types 1, 2, 6, 3, 5, 4, 1 come out as c e f d b a g, that is types 6, 5, 4, 3, 2,
        // 1, 1: descending type, with equal types (a, g) kept in input order.
        List<CommonCoupon> sorted = CommonCouponUtils.sortCouponList(List.of(coupon("a", "1", 0), coupon("b", "2", 0),
                coupon("c", "6", 0), coupon("d", "3", 0), coupon("e", "5", 0), coupon("f", "4", 0), coupon("g", "1", 0)));
        List<String> ids = new ArrayList<>();
        for (CommonCoupon coupon : sorted) {
            ids.add(coupon.commonCouponId);
        }
        assertEquals(List.of("c", "e", "f", "d", "b", "a", "g"), ids);

        // before the download the listing's close date counts, after it the download's expire limit
        CommonCoupon coupon = coupon("101", "1", 0);
        // The close date is tomorrow and the expire limit a minute ago, so the two rules give
        // opposite answers.
        coupon.closeDate = MADateTimeUtil.convertToJSTyyyyMMddHHmmss(DateTime.now().plusDays(1));
        coupon.expireLimit = MADateTimeUtil.convertToJSTyyyyMMddHHmmss(DateTime.now().minusMinutes(1));
        // With status 0 the coupon is not yet downloaded, and the future close date keeps it in
        // term.
        assertFalse(coupon.isExpired());
        coupon.status = CommonCoupon.STATUS_DOWNLOADED;
        // Once downloaded, the past expire limit applies.
        assertTrue(coupon.isExpired());
        coupon.closeDate = null;
        // A downloaded coupon with a past expire limit is still not expired once its close date is
        // null.
        assertFalse("no close date, no end", coupon.isExpired());
    }

    @Test
    public void labelsOfSheetsDownloadAndExchange() throws Exception {
        // Initialised before any label is built, since the tests compare the label text.
        LiteralManager.getInstance().init(context);
        DateTime now = new DateTime(2030, 5, 1, 12, 0);
        CommonCoupon coupon = coupon("201", "1", 0);
        coupon.exchangeType = 0;
        assertEquals("見せるクーポン", label(coupon, now));
        coupon.exchangeType = 1;
        assertEquals("枚数無制限", label(coupon, now));
        // 3 sheets minus 1 downloaded leaves 2 remaining.
        coupon.maxSheet = 3;
        coupon.downloadCount = 1;
        assertEquals("残り 2枚", label(coupon, now));
        // Downloads equal to the maximum give the distribution-ended label.
        coupon.downloadCount = 3;
        assertEquals("配布終了", label(coupon, now));
        // Downloaded status overrides the sheet counts.
        coupon.status = CommonCoupon.STATUS_DOWNLOADED;
        assertEquals("取得済み", label(coupon, now));

        // Exchanged with a limit of 12:30: at 12:10, or with no time, the usable-today label is
        // shown; at 12:31, the used label.
        coupon.status = CommonCoupon.STATUS_EXCHANGED;
        manager.updateExpireTime(context, "201", now);
        assertEquals("本日のみ利用可", label(coupon, now.plusMinutes(10)));
        assertEquals("本日のみ利用可", label(coupon, null));
        assertEquals("利用済み", label(coupon, now.plusMinutes(31)));
    }

    private String label(CommonCoupon coupon, DateTime now) {
        TextView view = new TextView(context);
        // The label is read back from the TextView's text, with the current time passed through as
        // given.
        CommonCouponUtils.initCommonCouponDownloadCount(view, coupon, now);
        return String.valueOf(view.getText());
    }

    /**
     * Sets only the id, type and status; every other field keeps its default, so the tests set
     * what they need.
     */
    private static CommonCoupon coupon(String id, String type, int status) {
        CommonCoupon coupon = new CommonCoupon();
        coupon.commonCouponId = id;
        coupon.couponType = type;
        coupon.status = status;
        return coupon;
    }
}
