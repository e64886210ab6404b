/*
 * Gathers each inline stamp_card element under info into a StampCard entry. The list stays null
 * when none arrive.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.StampCard;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * スタンプカード情報取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetStampCardResult extends MaBaasApiBaseResult {

    @ElementList(entry = "stamp_card", inline = true, required = false)
    public List<StampCard> stampCardList;
}
