package com.obmedex.watch.cloudlibrary.entity;

/**
 * The ip-api answer; only the country code is read.
 */
public class IpLocation {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
