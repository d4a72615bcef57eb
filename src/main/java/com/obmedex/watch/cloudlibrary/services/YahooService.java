/*
 * Declares Retrofit endpoints for the Yahoo public yql query. Both methods build an identical GET
 * from a query string, format, diagnostics flag and callback name, and differ only by name. Each
 * returns the body as a plain Object whose shape depends on the converter Retrofit is built with.
 */
package com.obmedex.watch.cloudlibrary.services;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Used for connection with yahoo API
 */
public interface YahooService {
    String BASED_URL = "https://query.yahooapis.com/v1/public/";

    /**
     * The boolean diagnostics argument is sent as the text true or false.
     */
    @GET("yql")
    Observable<Object> getWeatherInformation(@Query("q") String query,
                                             @Query("format") String format,
                                             @Query("diagnostics") boolean diagnostics,
                                             @Query("callback") String callback);

    @GET("yql")
    Observable<Object> getPlacesInformation(@Query("q") String query,
                                            @Query("format") String format,
                                            @Query("diagnostics") boolean diagnostics,
                                            @Query("callback") String callback);
}
