/*
 * Gson result of the new-shop list search: the base class carries the answer's status, and the
 * shop array under the key "shop" lands in shopList.
 */
package jp.co.telralor.mosburger.shop.api.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

/**
 * 新着店舗一覧(店舗検索)
 */
public class MaBaasApiNewShopListResult extends MaBaasApiBaseResult {

    @Expose
    @SerializedName("shop")
    public List<Shop> shopList;

    public List<Shop> getShopList() {
        return shopList;
    }
}
