/*
 * Holds only the address_components list of one geocoding result. The getter uses camelCase while
 * the field keeps the API key.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class GoogleAddressComponents {
    private List<GoogleAddressComponent> address_components;

    public List<GoogleAddressComponent> getAddressComponents() {
        return address_components;
    }
}
