/*
 * Gathers each inline benefit element under info into a BenefitData entry. The list stays null
 * when the response has none.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 店舗福利厚生取得 APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetShopBenefitResult extends MaBaasApiBaseResult {

    @ElementList(entry = "benefit", inline = true, required = false)
    public List<BenefitData> benefitDataList;
}
