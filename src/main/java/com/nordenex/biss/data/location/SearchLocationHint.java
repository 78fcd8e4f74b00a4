package com.nordenex.biss.data.location;

import com.amap.api.services.core.LatLonPoint;

/**
 * One input tip shown under the search box: the place name, its district and its point.
 */
public class SearchLocationHint {
    private String locationName;
    private String district;
    private LatLonPoint latLonPoint;

    public SearchLocationHint(String locationName, String district, LatLonPoint latLonPoint) {
        this.locationName = locationName;
        this.district = district;
        this.latLonPoint = latLonPoint;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
