/*
 * Holds the shop count from coupon_count. A missing element leaves the int at 0.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * クーポンカウント APIレスポンス(最終位置の周辺でクーポンを配信中の店舗数)
 */
@Root(name = "info", strict = false)
public class MaBaasApiCouponCountResult extends MaBaasApiBaseResult {

    @Element(name = "coupon_count", required = false)
    public int couponCount;
}
