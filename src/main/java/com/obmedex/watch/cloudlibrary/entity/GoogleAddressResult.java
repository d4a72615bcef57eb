/*
 * One place-detail result, holding the address parts and the geometry. The geometry leads on to a
 * GoogleLocation through GoogleGeometry.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class GoogleAddressResult {
    private List<GoogleAddressComponent> address_components;
    private GoogleGeometry geometry;

    public List<GoogleAddressComponent> getAddressComponents() {
        return address_components;
    }

    public GoogleGeometry getGeometry() {
        return geometry;
    }
}
