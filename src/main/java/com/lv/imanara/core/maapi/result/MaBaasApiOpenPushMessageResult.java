package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * プッシュメッセージ開封記録 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiOpenPushMessageResult extends MaBaasApiBaseResult {
}
