/*
 * Carries the common response plus a list of address components that starts empty.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.AddressComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * ジオコーディングリスト結果
 */
public class ApiGeocodingListResult extends CommonResult {

    private final List<AddressComponent> addressComponentList = new ArrayList<>();

    public ApiGeocodingListResult(CommonResult common) {
        super(common);
    }

    public List<AddressComponent> getAddressComponentList() {
        // Returns the same list the result holds, so adding to the returned list changes this
        // result.
        return addressComponentList;
    }
}
