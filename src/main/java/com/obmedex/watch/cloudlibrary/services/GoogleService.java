package com.obmedex.watch.cloudlibrary.services;

import com.obmedex.watch.cloudlibrary.entity.GoogleGeocodingInfo;
import com.obmedex.watch.cloudlibrary.entity.GooglePlaceDetailResponse;
import com.obmedex.watch.cloudlibrary.entity.GooglePlaceResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Service interface for the Google Maps web services: place autocomplete, place details and
 * reverse geocoding.
 */
public interface GoogleService {
    /**
     * Ends with "/" so the relative paths below resolve under /maps/api/.
     */
    String BASED_URL = "https://maps.googleapis.com/maps/api/";
    String API_KEY = "YOUR_GOOGLE_API_KEY";

    @GET("place/autocomplete/json")
    Observable<GooglePlaceResponse> getPlaces(@Query("input") String input,
                                              @Query("language") String language,
                                              @Query("sessiontoken") String sessionToken,
                                              @Query("key") String key);

    @GET("place/details/json")
    Observable<GooglePlaceDetailResponse> getPlaceDetail(@Query("placeid") String placeId,
                                                         @Query("sessiontoken") String sessionToken,
                                                         @Query("key") String key);

    /**
     * latlng is "latitude,longitude".
     */
    @GET("geocode/json")
    Observable<GoogleGeocodingInfo> getGeocodingInfo(@Query("latlng") String latlng,
                                                     @Query("key") String key);
}
