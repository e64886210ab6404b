package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * コモンクーポン閲覧数加算 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiCommonCouponViewIncResult extends MaBaasApiBaseResult {
}
