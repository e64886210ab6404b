/*
 * Supplies the keywords of the shop detail page from the shop selected in User. Every
 * String-valued entry of the shop's map becomes a keyword, and then the image, the favorite flag
 * and the limited-coupon flag are added.
 */
package com.lv.imanara.module.coupon.shop;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

import java.util.Map;

/**
 * 店舗詳細（ウインドウ CS03、HTML html/ShopDetailHtmlActivity.html）。<br>
 * 選択中の店舗（Logic.transShopDetail / transNearestShopInfo が User に保持）の項目とお気に入りか否かをページのキーワードにする。
 * ページのリンクは Logic.addFavorite、delFavorite、callTelephonetoSelectedShop、transShopMap、getCoupon、showShareMenuBySelectedShopData を呼ぶ。
 */
public class ShopDetailHtmlActivity extends MACommonResourceHtmlActivity {

    @Override
    protected void onAddingKeywords() {
        Shop shop = User.getInstance().getSelectedShopEntity(this);
        if (shop == null) {
            return;
        }
        // Values that are not Strings are skipped because addKeyword takes Strings; the three
        // keywords after the loop are added explicitly, with the two booleans written as "true" or
        // "false".
        for (Map.Entry<String, Object> item : shop.toMap().entrySet()) {
            if (item.getValue() instanceof String) {
                addKeyword(item.getKey(), (String) item.getValue());
            }
        }
        addKeyword("shop_image", shop.getShopImage());
        // Favorite status is looked up by shop id each time the page is built.
        addKeyword("is_favorite", String.valueOf(User.getInstance().isFavoriteIn(this, shop.getShopId())));
        addKeyword("has_limited_coupon", String.valueOf(shop.hasLimitedCoupon()));
    }
}
