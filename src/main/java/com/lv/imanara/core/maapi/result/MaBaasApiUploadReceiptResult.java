package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * レシートアップロード APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiUploadReceiptResult extends MaBaasApiBaseResult {
}
