/*
 * Carries the code from shop_account_user_cd, alongside the shared status fields from the base
 * class.
 */
package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ショップアカウントユーザーコード取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetShopAccountUserCodeResult extends MaBaasApiBaseResult {

    @Element(name = "shop_account_user_cd", required = false)
    public String shopAccountUserCode;
}
