package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * お気に入り店舗更新 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMemberInfoFavoriteShopResult extends MaBaasApiBaseResult {
}
