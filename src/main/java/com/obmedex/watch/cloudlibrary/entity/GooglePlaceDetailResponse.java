/*
 * Top level of a place-detail reply, holding one GoogleAddressResult.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class GooglePlaceDetailResponse {
    private GoogleAddressResult result;

    public GoogleAddressResult getResult() {
        return result;
    }
}
