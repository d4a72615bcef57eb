package com.obmedex.watch.cloudlibrary;

import com.obmedex.watch.cloudlibrary.entity.City;

import java.util.List;

import rx.Observable;

/**
 * Place lookups. In PlaceInformationManager, getPlaceList and getCityEnglishName pass sessionToken
 * on to the Google service. getPlaceListByCityName uses the weather service and needs no token.
 * getCityEnglishName reads the given City's place id.
 */
public interface IPlaceInformationManager extends IBaseServiceManager {


    /**
     * get the place information
     *
     * @param place        placeName
     * @param sessionToken session token
     */
    Observable<List<City>> getPlaceList(String place, String sessionToken);

    /**
     * get the place information
     *
     * @param placeName placeName
     */
    Observable<List<City>> getPlaceListByCityName(String placeName);


    /**
     * get the city English name
     *
     * @param city         the city
     * @param sessionToken session token
     */
    Observable<City> getCityEnglishName(City city, String sessionToken);


}
