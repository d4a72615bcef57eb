/*
 * Top level of a geocoding reply, where each entry in results keeps only its address parts.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class GoogleGeocodingInfo {
    private List<GoogleAddressComponents> results;

    public List<GoogleAddressComponents> getResults() {
        return results;
    }
}
