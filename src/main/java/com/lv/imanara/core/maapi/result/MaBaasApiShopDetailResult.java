/*
 * Maps shop elements under info into Shop objects. getShopList returns that same list, or null
 * when no shop element arrived.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 店舗詳細取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiShopDetailResult extends MaBaasApiBaseResult {

    @ElementList(entry = "shop", inline = true, required = false)
    public List<Shop> shopList;

    public List<Shop> getShopList() {
        return shopList;
    }
}
