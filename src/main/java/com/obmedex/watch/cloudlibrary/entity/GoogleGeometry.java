/*
 * Wraps the location object of a Google result's geometry.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class GoogleGeometry {
    private GoogleLocation location;

    public GoogleLocation getLocation() {
        return location;
    }
}
