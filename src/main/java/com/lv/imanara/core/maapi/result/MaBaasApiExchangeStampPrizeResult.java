package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * スタンプ景品交換 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiExchangeStampPrizeResult extends MaBaasApiBaseResult {
}
