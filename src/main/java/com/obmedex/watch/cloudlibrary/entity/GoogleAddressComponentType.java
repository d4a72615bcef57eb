/*
 * Lowercase constant names, written exactly as Google's address type strings, so that each name
 * matches its string.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum GoogleAddressComponentType {
    political,
    locality,
    administrative_area_level_1,
    administrative_area_level_2,
    country
}
