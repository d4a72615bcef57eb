package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.GoogleGeocodingInfo;
import com.obmedex.watch.cloudlibrary.entity.GooglePlaceDetailResponse;
import com.obmedex.watch.cloudlibrary.entity.GooglePlaceResponse;
import com.obmedex.watch.cloudlibrary.services.helper.PlaceInfoHelper;
import com.obmedex.watch.cloudlibrary.services.helper.Utilities;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Wraps the Google place and geocoding requests. Each request is sent when the returned
 * Observable is subscribed, and every new subscription sends a new request.
 */
public class GoogleServiceOperator extends BaseService {

    private Locale locale = Locale.getDefault();

    public GoogleServiceOperator(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Places whose name starts with input, in the phone's language, as cities carrying their
     * place id.
     */
    public Observable<List<City>> getPlaces(final String input, final String sessionToken) {
        Observable<List<City>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>() {
            @Override
            public void call(final AsyncEmitter<List<City>> emitter) {
                GoogleService googleService = retrofitFactory.getGoogleService();
                String language = Utilities.getLanguageLocaleForGoogle(locale);
                Observable<GooglePlaceResponse> observable = googleService.getPlaces(input, language, sessionToken, GoogleService.API_KEY);
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<GooglePlaceResponse, Observable<List<City>>>() {
                            @Override
                            public Observable<List<City>> call(GooglePlaceResponse googlePlaceResponse) {
                                return PlaceInfoHelper.composeGoogleCityList(googlePlaceResponse);
                            }
                        })
                        .subscribe(new Subscriber<List<City>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get place list is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting place list");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<City> cities) {
                                emitter.onNext(cities);
                                logger.info("get place list on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }

    /**
     * The details of placeId, recomposed into a copy of city with its English name, country code
     * and coordinates.
     */
    public Observable<City> getPlacesDetail(final String placeId, final City city, final String sessionToken) {
        Observable<City> observable = Observable.fromEmitter(new Action1<AsyncEmitter<City>>() {
            @Override
            public void call(final AsyncEmitter<City> emitter) {
                GoogleService googleService = retrofitFactory.getGoogleService();
                Observable<GooglePlaceDetailResponse> observable = googleService.getPlaceDetail(placeId, sessionToken, GoogleService.API_KEY);
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<GooglePlaceDetailResponse, Observable<City>>() {
                            @Override
                            public Observable<City> call(GooglePlaceDetailResponse googlePlaceDetailResponse) {
                                return PlaceInfoHelper.recomposeCityInfo(googlePlaceDetailResponse, city);
                            }
                        })
                        .subscribe(new Subscriber<City>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get place detail is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting place detail");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(City detailedCity) {
                                emitter.onNext(detailedCity);
                                logger.info("get place detail on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }

    /**
     * Reverse geocoding of a position. The answer is passed on as the service gives it.
     */
    public Observable<GoogleGeocodingInfo> getCityName(final double latitude, final double longitude) {
        Observable<GoogleGeocodingInfo> observable = Observable.fromEmitter(new Action1<AsyncEmitter<GoogleGeocodingInfo>>() {
            @Override
            public void call(final AsyncEmitter<GoogleGeocodingInfo> emitter) {
                GoogleService googleService = retrofitFactory.getGoogleService();
                // BigDecimal.toPlainString always writes '.' and no exponent, so the comma stays the only separator.
                String latlng = BigDecimal.valueOf(latitude).toPlainString() + "," + BigDecimal.valueOf(longitude).toPlainString();
                Observable<GoogleGeocodingInfo> observable = googleService.getGeocodingInfo(latlng, GoogleService.API_KEY);
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<GoogleGeocodingInfo>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get city name is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting city name");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(GoogleGeocodingInfo googleGeocodingInfo) {
                                emitter.onNext(googleGeocodingInfo);
                                logger.info("get city name on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }
}
