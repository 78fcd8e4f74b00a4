// Stand-in for the AMap location SDK (com.amap.api.location): one fix, an android.location.Location (which
// gives latitude, longitude and accuracy) with the address found for it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_TYPE_GPS = 1;
    private final String address;

    AMapLocation(Location location, String address) {
        super(location);
        this.address = address;
    }

    /** 0 means success; the client reports only the fixes Android delivers, so it is always 0. */
    public int getErrorCode() {
        return 0;
    }

    /** The address of the fix, or null when none was found. */
    public String getAddress() {
        return address;
    }

    /** Every fix comes from the GPS provider. */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }
}
