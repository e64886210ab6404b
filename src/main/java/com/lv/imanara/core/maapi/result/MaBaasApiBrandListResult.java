/*
 * Maps the info XML root: status fields come from MaBaasApiBaseResult, and each inline brand
 * element becomes one Brand.
 */
package com.lv.imanara.core.maapi.result;

import com.lv.imanara.core.maapi.result.entity.Brand;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * ブランドリスト APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiBrandListResult extends MaBaasApiBaseResult {

    @ElementList(entry = "brand", inline = true, required = false)
    public List<Brand> brandList;
}
