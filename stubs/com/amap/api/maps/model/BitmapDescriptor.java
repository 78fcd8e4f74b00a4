// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker icon. Only the default pin is used,
// so it is described by its hue.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
