package com.obmedex.watch.cloudlibrary.services;

import com.obmedex.watch.cloudlibrary.entity.IpLocation;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Service interface for ip-api: the location of the phone's public address.
 */
public interface IpService {
    String BASED_URL = "http://ip-api.com/";

    @GET("json")
    Observable<IpLocation> getIpLocation();
}
