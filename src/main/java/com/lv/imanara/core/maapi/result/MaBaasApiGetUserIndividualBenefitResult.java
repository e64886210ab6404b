/*
 * Gathers each inline benefit element under info into a BenefitData entry, the same element type
 * the shop benefit response uses.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 個別福利厚生リスト APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGetUserIndividualBenefitResult extends MaBaasApiBaseResult {

    @ElementList(entry = "benefit", inline = true, required = false)
    public List<BenefitData> benefitDataList;
}
