package com.obmedex.watch.cloudlibrary;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;

import java.util.List;

import rx.Observable;

/**
 * Weather lookups return a List of WeatherInfoDetail in the requested units.
 * getWeatherWithLocationFromWWO takes latitude first, then longitude; both are doubles, so a swap
 * still compiles. The selected-city methods return directly and need a Context, unlike the
 * Observable calls.
 */
public interface IWeatherInformationManager extends IBaseServiceManager {


    /**
     * get the weather info for the city
     *
     * @param city        the city to got with
     * @param weatherType the weather units that you want
     */
    Observable<List<WeatherInfoDetail>> getWeatherWithCity(City city, SupportedWeatherType weatherType);

    /**
     * get the weather info from world weather online
     *
     * @param latitude    latitude
     * @param longitude   longitude
     * @param weatherType the weather units that you want
     */
    Observable<List<WeatherInfoDetail>> getWeatherWithLocationFromWWO(double latitude,
                                                                      double longitude,
                                                                      SupportedWeatherType weatherType);

    /**
     * save selected city
     *
     * @param city    selected city
     * @param context default context
     */
    void saveSelectedCity(City city, Context context);

    /**
     * retrieve the selected city information
     *
     * @param context context default context
     */
    City getSelectedCity(Context context);
}
