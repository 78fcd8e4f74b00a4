// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): builds marker icons.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    /** The default pin tinted with the given hue (0-360 degrees). */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
