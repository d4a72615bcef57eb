package com.obmedex.watch.cloudlibrary.entity;

/**
 * The lat and lng of a Google place geometry.
 */
public class GoogleLocation {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
