/*
 * Gathers each inline stamp_rally element under info into a StampRally entry. The list stays null
 * when the response has none.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.StampRally;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * スタンプラリーカード情報取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetStampRallyCardResult extends MaBaasApiBaseResult {

    @ElementList(entry = "stamp_rally", inline = true, required = false)
    public List<StampRally> stampRallyList;
}
