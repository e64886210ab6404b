package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * 会員情報リスト APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMemberInfoMultiListResult extends MaBaasApiBaseResult {
}
