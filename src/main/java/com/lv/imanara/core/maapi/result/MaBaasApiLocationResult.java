package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * 位置情報(店舗詳細・クーポン到達)記録 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiLocationResult extends MaBaasApiBaseResult {
}
