package com.lv.imanara.core.base.manager;

/**
 * ModuleSetting.xml の一覧データ名定義
 */
public interface IfListName {
    /** 店舗検索の都道府県 */
    String LIST_NAME_SHOP_SEARCH_PREFECTURE = "shop_search_prefecture";
}
