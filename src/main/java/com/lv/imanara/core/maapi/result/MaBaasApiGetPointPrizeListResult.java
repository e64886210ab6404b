/*
 * Collects each inline prize element under info into a PrizeData entry. The list is null when none
 * are returned.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * ポイント景品リスト取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetPointPrizeListResult extends MaBaasApiBaseResult {

    @ElementList(entry = "prize", inline = true, required = false)
    public List<PrizeData> prizeList;
}
