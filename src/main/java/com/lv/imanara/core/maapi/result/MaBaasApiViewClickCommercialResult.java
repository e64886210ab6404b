package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * CM閲覧・クリック記録 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiViewClickCommercialResult extends MaBaasApiBaseResult {
}
