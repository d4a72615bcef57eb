/*
 * Coordinate lookups run in two chained stages on the io scheduler. The first stage keeps the
 * weather list. It then picks either a fresh geocode or a single null placeholder, depending on
 * how far the caller has moved. The second stage turns that result into a city name, stamps the
 * kept list and saves the name. City lookups skip geocoding and preferences and stamp the City's
 * own name. Both public fetches build a cold Observable.fromEmitter that starts its own inner
 * subscription per subscriber and forwards every event outward. The selected City lives
 * separately, as JSON in the default preferences.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.GoogleAddressComponent;
import com.obmedex.watch.cloudlibrary.entity.GoogleAddressComponentType;
import com.obmedex.watch.cloudlibrary.entity.GoogleAddressComponents;
import com.obmedex.watch.cloudlibrary.entity.GoogleGeocodingInfo;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.services.GoogleServiceOperator;
import com.obmedex.watch.cloudlibrary.services.WorldWeatherOnlineServiceOperator;

import java.util.ArrayList;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fetches weather from World Weather Online and stamps every entry with a city name. The last
 * geocoded position and the last city name are cached in the "saved_location_key" preferences.
 */
public class WeatherInformationManager extends ServiceAbstract implements IWeatherInformationManager {
    /**
     * Gives the anonymous classes below a short handle to this instance, so they can reach the
     * inherited retrofitFactory and context.
     */
    private WeatherInformationManager root = this;
    /**
     * Key for the selected City's JSON. It is stored in the default preferences, not in the
     * saved_location_key file.
     */
    private static final String SELECTED_CITY = "selected_city";
    /**
     * Name of the preferences file that holds the saved latitude, longitude and city name read and
     * written by the coordinate path.
     */
    private static final String SharedPreferenceKeyForLocation = "saved_location_key";
    private static final String SharedPreferenceKeyForCity = "save_city_key";
    private static final String SavedLatitude = "saved_latitude";
    private static final String SavedLongitude = "saved_longitude";
    private static final String SavedCityName = "saved_city_name";
    private List<WeatherInfoDetail> weatherInfoDetailList = new ArrayList<>();

    public WeatherInformationManager(Context context, AppInfo appInfo, String appId, String appPassword, boolean isProductionMode) {
        super(context, appInfo, appId, appPassword, isProductionMode);
    }

    /**
     * Nothing runs until a subscriber arrives. Each subscription then makes its own weather
     * request and, if needed, its own geocode request. Every weather list the operator emits
     * passes through both concatMap stages in order and comes out as one stamped list.
     */
    @Override
    public Observable<List<WeatherInfoDetail>> getWeatherWithLocationFromWWO(final double latitude,final double longitude,final SupportedWeatherType weatherType) {
        Observable<List<WeatherInfoDetail>> locationWeatherObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> weatherInfoDetailListEmitter) {
                // Shared between the two stages, because the second stage receives only the
                // geocode result and needs this list to stamp.
                final List<WeatherInfoDetail> weatherInfoDetailList = new ArrayList<>();
                final WorldWeatherOnlineServiceOperator worldWeatherOnlineServiceOperator = new WorldWeatherOnlineServiceOperator(root.retrofitFactory, root.context);
                Observable<List<WeatherInfoDetail>> weatherInfoDetailObservable = worldWeatherOnlineServiceOperator.getWeatherWithLocationInformation(latitude,longitude,weatherType);
                // subscribeOn, observeOn and unsubscribeOn are all io, so the preference reads and
                // writes in both stages stay off the caller's thread.
                Subscription subscription = weatherInfoDetailObservable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<List<WeatherInfoDetail>, Observable<GoogleGeocodingInfo>>() {
                            @Override
                            public Observable<GoogleGeocodingInfo> call(List<WeatherInfoDetail> weatherInfoList) {
                                // Clearing first makes each new weather emission replace the kept
                                // entries instead of appending to them.
                                weatherInfoDetailList.clear();
                                weatherInfoDetailList.addAll(weatherInfoList);
                                // Mode 0 is Context.MODE_PRIVATE.
                                SharedPreferences sharedPreferencesForLocation = root.context.getSharedPreferences(SharedPreferenceKeyForLocation, 0);
                                // Coordinates are stored as strings. Before anything is saved,
                                // both default to "0", so the first call compares against latitude
                                // 0, longitude 0 and, from almost anywhere, goes on to geocode.
                                double savedLatitude = Double.parseDouble(sharedPreferencesForLocation.getString(SavedLatitude, "0"));
                                double savedLongitude = Double.parseDouble(sharedPreferencesForLocation.getString(SavedLongitude, "0"));
                                Observable<GoogleGeocodingInfo> googleGeocodingInfoObservable;
                                // distance returns miles. The 10-mile threshold is about 0.145
                                // degrees of longitude at the equator. Within it, the saved name
                                // is reused and no geocode request is made.
                                if ((distance(savedLatitude, savedLongitude, latitude,longitude)) > 10) {
                                    // The new position is stored only once a geocode result
                                    // arrives. The next comparison is therefore against the last
                                    // geocoded spot.
                                    GoogleServiceOperator googleServiceOperator = new GoogleServiceOperator(root.retrofitFactory, root.context);
                                    googleGeocodingInfoObservable = googleServiceOperator.getCityName(latitude,longitude);
                                } else {
                                    // Emits a single null and completes, so the second stage still
                                    // runs once and takes its saved-name branch.
                                    googleGeocodingInfoObservable = Observable.fromEmitter(new Action1<AsyncEmitter<GoogleGeocodingInfo>>() {
                                        @Override
                                        public void call(final AsyncEmitter<GoogleGeocodingInfo> googleGeocodingInfoAsyncEmitter) {
                                            googleGeocodingInfoAsyncEmitter.onNext(null);
                                            googleGeocodingInfoAsyncEmitter.onCompleted();
                                        }
                                    }, AsyncEmitter.BackpressureMode.BUFFER);
                                }
                                return googleGeocodingInfoObservable;
                            }
                        })
                        .concatMap(new Func1<GoogleGeocodingInfo, Observable<List<WeatherInfoDetail>>>() {
                            @Override
                            public Observable<List<WeatherInfoDetail>> call(GoogleGeocodingInfo googleGeocodingInfo) {
                                SharedPreferences sharedPreferencesForLocation = root.context.getSharedPreferences(SharedPreferenceKeyForLocation, 0);
                                // Defaults to an empty string when no name has been saved yet.
                                String city = sharedPreferencesForLocation.getString(SavedCityName, "");
                                String cityName = "";
                                if (googleGeocodingInfo != null) {
                                    List<GoogleAddressComponents> googleAddressComponentsList = googleGeocodingInfo.getResults();
                                    // Walks every result, component and type. Each locality match
                                    // overwrites cityName, so the last locality found wins. If
                                    // there is none, cityName stays empty.
                                    for (GoogleAddressComponents googleAddressComponents : googleAddressComponentsList) {
                                        List<GoogleAddressComponent> googleAddressComponentList = googleAddressComponents.getAddressComponents();
                                        for (GoogleAddressComponent addressComponent : googleAddressComponentList) {
                                            List<GoogleAddressComponentType> addressComponentTypeList = addressComponent.getTypes();
                                            for (GoogleAddressComponentType type : addressComponentTypeList) {
                                                // The null check skips null entries in a component's
                                                // type list.
                                                if (type != null && type.equals(GoogleAddressComponentType.locality)) {
                                                    cityName = addressComponent.getLong_name();
                                                }
                                            }
                                        }
                                    }
                                    // Runs whether or not a locality was found. A later call
                                    // within 10 miles then reuses whatever name is stored below,
                                    // even an empty one.
                                    saveLatitudeAndLongitude(latitude,longitude);
                                } else {
                                    cityName = city;
                                }
                                // Mutates the entries the weather operator emitted, in place.
                                for (WeatherInfoDetail weatherInfoDetail1 : weatherInfoDetailList) {
                                    weatherInfoDetail1.setCityName(cityName);
                                }
                                // Written on both branches, so the fallback branch simply rewrites
                                // the same name. apply() persists asynchronously.
                                SharedPreferences.Editor sharedPreferencesForLocationEditor = sharedPreferencesForLocation.edit();
                                sharedPreferencesForLocationEditor.putString(SavedCityName, cityName);
                                sharedPreferencesForLocationEditor.apply();
                                // Wraps the stamped list as a one-item stream that completes right
                                // away, so concatMap moves on to the next geocode result.
                                Observable<List<WeatherInfoDetail>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
                                    @Override
                                    public void call(final AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                                        emitter.onNext(weatherInfoDetailList);
                                        emitter.onCompleted();
                                    }
                                }, AsyncEmitter.BackpressureMode.BUFFER);
                                return observable;
                            }
                        })
                        .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                            @Override
                            public void onCompleted() {
                                weatherInfoDetailListEmitter.onCompleted();
                            }
                            @Override
                            public void onError(Throwable e) {
                                weatherInfoDetailListEmitter.onError(e);
                            }
                            @Override
                            public void onNext(List<WeatherInfoDetail> weatherInfoDetail) {
                                weatherInfoDetailListEmitter.onNext(weatherInfoDetail);
                            }
                        });
                // Hands the inner subscription, together with the operator that created the
                // request, to the base class's handleSubscription.
                handleSubscription(subscription, worldWeatherOnlineServiceOperator);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        // BUFFER mode queues forwarded lists when the subscriber requests fewer than are emitted.
        return locationWeatherObservable;
    }

    /**
     * Stored with Double.toString, so Double.parseDouble in the first stage reads the exact value
     * back. Called only after a geocode result arrives.
     */
    private void saveLatitudeAndLongitude(double latitude, double longitude) {
        SharedPreferences sharedPreferencesForLocation = context.getSharedPreferences(SharedPreferenceKeyForLocation, 0);
        SharedPreferences.Editor sharedPreferencesForLocationEditor = sharedPreferencesForLocation.edit();
        sharedPreferencesForLocationEditor.putString(SavedLatitude, Double.toString(latitude));
        sharedPreferencesForLocationEditor.putString(SavedLongitude, Double.toString(longitude));
        sharedPreferencesForLocationEditor.apply();
    }

    /**
     * Haversine great-circle distance in miles, since 3958.75 is the Earth's radius in miles. For
     * example, (0,0) to (0,1) gives lngDiff of 0.017453 rad, a of about 7.615e-5 and c of about
     * 0.017453, so about 69.1 miles.
     */
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double latDiff = Math.toRadians(lat2 - lat1);
        double lngDiff = Math.toRadians(lng2 - lng1);
        double sinLatDiff = Math.sin(latDiff / 2);
        double sinLngDiff = Math.sin(lngDiff / 2);
        // a is the squared half-chord between the points. The cosines shrink the longitude term
        // toward the poles.
        double a = Math.pow(sinLatDiff, 2) +
                Math.pow(sinLngDiff, 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // The atan2 form gives the central angle in radians and stays well-behaved when a is near
        // 0 or 1.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = earthRadius * c;
        return distance;
    }

    /**
     * The same cold emitter pattern as the coordinate path, minus geocoding. It neither reads nor
     * writes the saved location or city name.
     */
    @Override
    public Observable<List<WeatherInfoDetail>> getWeatherWithCity(final City city, final SupportedWeatherType weatherType) {
        Observable<List<WeatherInfoDetail>> locationWeatherObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> weatherInfoDetailListEmitter) {
                // A new operator per subscription, later passed with the subscription to
                // handleSubscription.
                final WorldWeatherOnlineServiceOperator worldWeatherOnlineServiceOperator = new WorldWeatherOnlineServiceOperator(root.retrofitFactory, root.context);
                Observable<List<WeatherInfoDetail>> weatherInfoDetailObservable = worldWeatherOnlineServiceOperator.getWeatherWithCityName(city,weatherType);
                Subscription subscription = weatherInfoDetailObservable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                            @Override
                            public void onCompleted() {
                                weatherInfoDetailListEmitter.onCompleted();
                            }
                            @Override
                            public void onError(Throwable e) {
                                weatherInfoDetailListEmitter.onError(e);
                            }
                            @Override
                            public void onNext(List<WeatherInfoDetail> weatherInfoDetailList) {
                                // Each list's entries get the City's name on the io thread before
                                // the list is forwarded.
                                for (WeatherInfoDetail weatherInfoDetail1 : weatherInfoDetailList) {
                                    weatherInfoDetail1.setCityName(city.getCityName());
                                }
                                weatherInfoDetailListEmitter.onNext(weatherInfoDetailList);
                            }
                        });
                handleSubscription(subscription, worldWeatherOnlineServiceOperator);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return locationWeatherObservable;
    }

    /**
     * Serializes the City with Gson into the default preferences of the passed context, not this
     * instance's context. apply() writes asynchronously.
     */
    @Override
    public void saveSelectedCity(City selectedCity, Context context) {
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(selectedCity);
        prefsEditor.putString(SELECTED_CITY, json);
        prefsEditor.apply();
    }

    /**
     * getString defaults to an empty string when nothing was saved. Gson returns null for an empty
     * document, so callers get null in that case.
     */
    @Override
    public City getSelectedCity(Context context) {
        SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(SELECTED_CITY, "");
        City obj = gson.fromJson(json, City.class);
        return obj;
    }
}
