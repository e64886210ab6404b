/*
 * Maps the municipality list. Each inline municipality element becomes one Municipality holding
 * its id and name as strings, and the list is null when none arrive.
 */
package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 地域(市区町村)リスト APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiMunicipalityListResult extends MaBaasApiBaseResult {

    @ElementList(entry = "municipality", inline = true, required = false)
    public List<Municipality> municipalityList;

    /**
     * 市区町村1件
     */
    @Root(name = "municipality", strict = false)
    public static class Municipality {

        /**
         * Kept as a string exactly as sent, so comparisons against it are by text.
         */
        @Element(name = "municipality_id", required = false)
        public String municipalityId;

        @Element(name = "municipality_name", required = false)
        public String municipalityName;
    }
}
