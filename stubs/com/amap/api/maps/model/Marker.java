// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a marker on the map.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
