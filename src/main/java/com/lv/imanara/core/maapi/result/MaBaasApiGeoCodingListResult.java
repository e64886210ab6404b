/*
 * Maps the geocoding response. Every item element becomes one GeoCoding holding an address, its
 * point and its viewport corners, all kept as strings for callers to parse.
 */
package com.lv.imanara.core.maapi.result;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * ジオコーディングリスト APIレスポンス
 */
@Root(name = "info", strict = false)
public class MaBaasApiGeoCodingListResult extends MaBaasApiBaseResult {

    /**
     * Inline means the item elements sit directly under info with no wrapping element. The field
     * stays null when no item arrives.
     */
    @ElementList(entry = "item", inline = true, required = false)
    public List<GeoCoding> geoCodingList;

    /**
     * 住所1件分の座標と表示範囲
     */
    @Root(name = "item", strict = false)
    public static class GeoCoding {

        @Element(name = "address", required = false)
        public String address;

        @Element(name = "lat", required = false)
        public String lat;

        @Element(name = "lon", required = false)
        public String lon;

        /**
         * The northeast and southwest corners together bound the area a map should show for this
         * address.
         */
        @Element(name = "viewport_northeast_lat", required = false)
        public String viewportNortheastLat;

        @Element(name = "viewport_northeast_lon", required = false)
        public String viewportNortheastLon;

        @Element(name = "viewport_southwest_lat", required = false)
        public String viewportSouthwestLat;

        @Element(name = "viewport_southwest_lon", required = false)
        public String viewportSouthwestLon;
    }
}
