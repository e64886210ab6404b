/*
 * Fills the keywords of the HTML coupon detail page from the downloaded coupon currently selected
 * in User, which MyCouponActivity.showCoupon stores before starting this screen.
 */
package com.lv.imanara.module.coupon.shop;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

/**
 * 店舗クーポン詳細（ウインドウ CS04、HTML html/ShopCouponHtmlActivity.html）。<br>
 * 取得した（選んだ）店舗クーポン（User が保持）をページのキーワードにする。ページから店舗へ電話
 * （Logic.callTelephoneToSelectedMyCoupon）・店舗の地図（Logic.transMyCouponMap）。
 */
public class ShopCouponHtmlActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        Shop shop = User.getInstance().getSelectedDownloadedCoupon(this);
        // When nothing is selected, no keyword is added at all.
        if (shop == null) {
            return;
        }
        addKeyword("company_name", shop.getCompanyName());
        addKeyword("discount_word", shop.getDiscountWord());
        addKeyword("coupon_contents", shop.getCouponContents());
        addKeyword("coupon_use_condition", shop.getCouponUseCondition());
        // The expiry is held as a JST yyyyMMddHHmm string; it is parsed into a date-time first and
        // then formatted again for display.
        addKeyword("coupon_to", MADateTimeUtil.convertToJSTPresentationDateTimeString(
                MADateTimeUtil.convertFromJSTyyyyMMddHHmm(shop.getCouponTo())));
        addKeyword("cipher_code", shop.getCipherCode());
        addKeyword("last_upd", shop.getLastUpd());
        addKeyword("tel", shop.getTel());
    }
}
