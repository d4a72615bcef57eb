/*
 * Declares the Retrofit endpoints for the World Weather Online forecast API, each returning an
 * RxJava Observable of the parsed WeatherDataRoot. Both methods hit the same path with the same
 * query set and differ only in what the caller places in the q parameter.
 */
package com.obmedex.watch.cloudlibrary.services;

import com.obmedex.watch.cloudlibrary.entity.WeatherDataRoot;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Service interface for World Weather Online.
 */
public interface WorldWeatherOnlineService {
    /**
     * Base URL for the Retrofit instance. The trailing slash lets the relative path
     * premium/v1/weather.ashx resolve beneath it instead of replacing its last segment.
     */
    String BASED_URL = "https://api.worldweatheronline.com/";
    String API_KEY = "YOUR_WORLD_WEATHER_ONLINE_API_KEY";

    /**
     * Retrofit turns the int arguments into text, so 5 days at interval 24 go out as num_of_days=5
     * and tp=24.
     */
    @GET("premium/v1/weather.ashx")
    Observable<WeatherDataRoot> getWeatherWithLocationInformation(@Query("key") String key,
                                                                     @Query("q") String locationInformation,
                                                                     @Query("format") String format,
                                                                     @Query("num_of_days") int numOfDays,
                                                                     @Query("tp") int tp);
    @GET("premium/v1/weather.ashx")
    Observable<WeatherDataRoot> getWeatherWithCityName(@Query("key") String key,
                                                         @Query("q") String cityName,
                                                         @Query("format") String format,
                                                         @Query("num_of_days") int numOfDays,
                                                         @Query("tp") int tp);
}
