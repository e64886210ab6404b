package jp.co.telralor.mosburger.api.lv;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

/**
 * MaShop - 外部サービス連携カード情報処理(API)
 *
 */
public class MaBaasApiLinkupCardResult extends MaBaasApiBaseResult {
}
