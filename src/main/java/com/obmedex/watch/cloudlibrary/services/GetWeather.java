package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.services.helper.PlaceInfoHelper;
import com.obmedex.watch.cloudlibrary.services.retrofit.AuthenticationType;
import com.obmedex.watch.cloudlibrary.services.retrofit.IRetrofitFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Searches the cloud's place service by city name for the weather screens. The answer is a list of
 * {display_name, lat, lon, osm_id}, which PlaceInfoHelper turns into cities.
 */
public class GetWeather extends BaseService {

    /**
     * Relative, so Retrofit resolves it against the cloud base address of the service.
     */
    private static final String PLACE_SEARCH_PATH = "place/search?q=";

    public GetWeather(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    public Observable<List<City>> getPlaces(@NonNull final String name) {
        Observable<List<City>> placeObservable = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>() {
            @Override
            public void call(final AsyncEmitter<List<City>> emitter) {
                String url;
                try {
                    url = PLACE_SEARCH_PATH + URLEncoder.encode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    emitter.onError(e);
                    return;
                }
                final KronozService kronozService = retrofitFactory.getKronozService(AuthenticationType.NONE);
                final Observable<Object> observable = kronozService.getPlaceListWithCityName(url);

                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Object, Observable<List<City>>>() {
                            @Override
                            public Observable<List<City>> call(Object response) {
                                return PlaceInfoHelper.composeObmeDexCityList(response);
                            }
                        })
                        .subscribe(new Subscriber<List<City>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get place list by name is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting place list by name");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<City> cities) {
                                emitter.onNext(cities);
                                logger.info("get place list by name on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return placeObservable;
    }
}
