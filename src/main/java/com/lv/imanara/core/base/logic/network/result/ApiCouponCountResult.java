/*
 * Carries the common response plus the coupon count, kept as the raw string from the server.
 */
package com.lv.imanara.core.base.logic.network.result;

/**
 * クーポンカウント結果
 */
public class ApiCouponCountResult extends CommonResult {

    private String couponCount;

    public ApiCouponCountResult(CommonResult common) {
        super(common);
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * クーポン数(取得できなかった場合は0)
     */
    public int getCouponCountToInt() {
        // Surrounding spaces are trimmed, so " 12 " gives 12; null, text such as "abc", or a
        // number beyond int range all give 0.
        try {
            return Integer.parseInt(couponCount.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
