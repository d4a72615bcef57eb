/*
 * Wraps three place lookups in Observables that do nothing until subscribed. On each subscription
 * a new GoogleServiceOperator or GetWeather is built from the inherited retrofitFactory and
 * context. Its Observable is subscribed on the io scheduler, and each onNext, onError and
 * onCompleted is passed straight to the AsyncEmitter. The inner Subscription and the service
 * object are then registered through handleSubscription, so the inherited cancelCurrentRequest and
 * cancelAllRequests can stop them.
 */
package com.obmedex.watch.cloudlibrary;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.AppInfo;
import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.services.GetWeather;
import com.obmedex.watch.cloudlibrary.services.GoogleServiceOperator;

import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlaceInformationManager extends ServiceAbstract implements IPlaceInformationManager {

    /**
     * All arguments go to ServiceAbstract, which configures the retrofit factory and TokenStorage
     * before any request here can run.
     */
    public PlaceInformationManager(Context context, AppInfo appInformation,
                                   String appId, String appPassword, boolean isProduction) {
        super(context, appInformation,appId,appPassword,isProduction);
    }


    @Override
    public Observable<List<City>> getPlaceList(final String place, final String sessionToken) {
        // fromEmitter defers the body to subscription time, so each subscriber starts its own
        // request. BUFFER holds emitted lists until the downstream requests them instead of
        // dropping them.
        Observable<List<City>> result = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>() {
            @Override
            public void call(final AsyncEmitter<List<City>> emitter) {

                // A new operator per subscription lets handleSubscription track and cancel this
                // request apart from earlier ones.
                GoogleServiceOperator getPlaceInfo = new GoogleServiceOperator(retrofitFactory, context);
                Observable<List<City>> observable = getPlaceInfo.getPlaces(place, sessionToken);
                // Subscribing, unsubscribing and delivery all run on io threads, so the caller
                // gets the emitter's events on an io thread unless it adds its own observeOn.
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<City>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onNext(List<City> placeSearchList) {
                                emitter.onNext(placeSearchList);
                            }
                        });
                // Linking the inner subscription to the emitter means that when the caller
                // unsubscribes, the inner request is unsubscribed too.
                emitter.setSubscription(subscription);
                // Registration happens after subscribe returns, so currentSubscription and
                // currentService point at this request for cancelCurrentRequest.
                handleSubscription(subscription, getPlaceInfo);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return result;
    }

    @Override
    public Observable<List<City>> getPlaceListByCityName(final String placeName) {
        Observable<List<City>> result = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>() {
            @Override
            public void call(final AsyncEmitter<List<City>> emitter) {
                // Same forwarding as getPlaceList, but the lookup goes through GetWeather with
                // only the name and no session token.
                GetWeather getJSonList = new GetWeather(retrofitFactory, context);
                Observable<List<City>> observable = getJSonList.getPlaces(placeName);
                Subscription subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<List<City>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get vendor place list info is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error reaches the caller before the log line, and the log
                                // records only a fixed message, not the Throwable.
                                emitter.onError(e);
                                logger.info("error while getting vendor place list");
                            }

                            @Override
                            public void onNext(List<City> placeList) {
                                emitter.onNext(placeList);
                                logger.info("get vendor place list on next");
                            }
                        });
                emitter.setSubscription(subscription);
                handleSubscription(subscription, getJSonList);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return result;
    }

    @Override
    public Observable<City> getCityEnglishName(final City selectedCity, final String sessionToken) {

        Observable<City> result = Observable.fromEmitter(new Action1<AsyncEmitter<City>>() {
            @Override
            public void call(final AsyncEmitter<City> emitter) {
                GoogleServiceOperator googlePlaceDetail = new GoogleServiceOperator(retrofitFactory, context);

                // The place id and the whole selected City are passed with the session token, and
                // the City emitted by the detail call is what the caller receives.
                Observable<City> detail = googlePlaceDetail.getPlacesDetail(selectedCity.getPlaceId(), selectedCity, sessionToken);

                Subscription subscription = detail.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Subscriber<City>() {

                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }

                            @Override
                            public void onNext(City city) {
                                emitter.onNext(city);
                            }
                        });

                // Registers the detail request so the inherited cancel methods can stop it.
                handleSubscription(subscription, googlePlaceDetail);
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);


        return result;
    }
}
