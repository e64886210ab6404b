/*
 * Gson-mapped response of the tag-list call, adding the shop_search_tag array to the common base
 * result fields.
 */
package jp.co.telralor.mosburger.shop.api.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import java.util.List;

/**
 * 店舗検索タグ一覧取得
 */
public class MaBaasApiGetShopSearchTagListResult extends MaBaasApiBaseResult {
    
    /**
     * Stays null when the response JSON has no shop_search_tag key, so readers must check before
     * iterating.
     */
    @Expose
    @SerializedName("shop_search_tag")
    public List<ShopSearchTag> shopSearchTagList;

    public List<ShopSearchTag> getShopSearchTagList() {
        return shopSearchTagList;
    }

    public void setShopSearchTagList(List<ShopSearchTag> shopSearchTagList) {
        this.shopSearchTagList = shopSearchTagList;
    }
}
