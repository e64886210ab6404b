/*
 * Holds a geocoded address with its point and viewport corners, and derives from the two corners a
 * center point and a rough span in meters; both return null unless both corners are set.
 */
package com.lv.imanara.core.module.data;

import com.google.android.gms.maps.model.LatLng;

public class AddressComponent {
    private String               address                  = null;
    private LatLng               latLng                   = null;
    private LatLng               viewportNorthEastLatLng  = null;
    private LatLng               viewportSouthWestLatLng  = null;

    @Override
    public String toString() {
        // Calls toString on every LatLng, so all three must be set before this is used.
        return "AddressComponent{" +
            "address='" + address + '\'' +
            ", latLng=" + latLng.toString() +
            ", viewportNorthEastLatLng=" + viewportNorthEastLatLng.toString() +
            ", viewportSouthWestLatLng=" + viewportSouthWestLatLng.toString() +
            '}';
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng(){
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getViewportNorthEastLatLng() {
        return viewportNorthEastLatLng;
    }

    public void setViewportNorthEastLatLng(LatLng viewportNorthEastLatLng) {
        this.viewportNorthEastLatLng = viewportNorthEastLatLng;
    }

    public LatLng getViewportSouthWestLatLng() {
        return viewportSouthWestLatLng;
    }

    public void setViewportSouthWestLatLng(LatLng viewportSouthWestLatLng) {
        this.viewportSouthWestLatLng = viewportSouthWestLatLng;
    }

    /**
     * Plain averages of the corners: NE (35.7, 139.8) and SW (35.6, 139.6) give (35.65, 139.7).
     */
    public LatLng getViewportCenterLatLng() {
        if (this.viewportSouthWestLatLng != null && this.viewportNorthEastLatLng != null) {
            double centerLatitude = (viewportNorthEastLatLng.latitude + viewportSouthWestLatLng.latitude) / 2.0;
            double centerLongitude = (viewportNorthEastLatLng.longitude + viewportSouthWestLatLng.longitude) / 2.0;
            return new LatLng(centerLatitude, centerLongitude);
        } else {
            return null;
        }

    }

    /**
     * Returns the larger side in whole meters, truncated: a 0.1 degree latitude span is about
     * 11100 and a 0.2 degree longitude span about 18200, so 18200 is returned.
     */
    public Integer getRange() {
        if (this.viewportSouthWestLatLng != null && this.viewportNorthEastLatLng != null) {
            double rangeLatitude  = Math.abs(viewportNorthEastLatLng.latitude  - viewportSouthWestLatLng.latitude);
            double rangeLongitude = Math.abs(viewportNorthEastLatLng.longitude - viewportSouthWestLatLng.longitude);
            rangeLatitude *= 111000;  // 緯度1度の差を約111kmとして換算
            rangeLongitude *= 91000;  // 経度1度の差を約91kmとして換算
            if (rangeLatitude < rangeLongitude) {
                return (int) rangeLongitude;
            } else {
                return (int) rangeLatitude;
            }
        } else {
            return null;
        }
    }
}
