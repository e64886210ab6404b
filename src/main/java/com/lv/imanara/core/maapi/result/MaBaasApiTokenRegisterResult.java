package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * トークン登録 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiTokenRegisterResult extends MaBaasApiBaseResult {
}
