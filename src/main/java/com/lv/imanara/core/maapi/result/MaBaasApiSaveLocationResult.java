package com.lv.imanara.core.maapi.result;

import org.simpleframework.xml.Root;

/**
 * ロケーション情報更新 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiSaveLocationResult extends MaBaasApiBaseResult {
}
