/*
 * One part of a Google geocoding address, holding long and short names and a list of types. The
 * snake_case field names match the JSON keys the Google API uses.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class GoogleAddressComponent {
    private String long_name;
    private String short_name;
    private List<GoogleAddressComponentType> types;

    public String getLong_name() {
        return long_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public List<GoogleAddressComponentType> getTypes() {
        return types;
    }
}
