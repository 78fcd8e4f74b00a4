package com.nordenex.biss.data.location;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A chosen place, stored by LitePal as a history row and passed between screens in a Bundle.
 */
public class Location extends LitePalSupport implements Serializable {
    /*
    * 地址
    * */
    private String location;
    private double lat;
    private double lon;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
