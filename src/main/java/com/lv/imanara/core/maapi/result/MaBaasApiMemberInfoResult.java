package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * ユーザー情報 更新 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMemberInfoResult extends MaBaasApiBaseResult {
}
