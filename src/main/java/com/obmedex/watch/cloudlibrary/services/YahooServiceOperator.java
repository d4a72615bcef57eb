/*
 * Builds cold RxJava 1 streams that query the Yahoo weather service through a Retrofit-made
 * YahooService: forecasts by coordinates, by city and country code or by woeid, and place searches
 * by name or by coordinates. Each public method fills one of the query templates at the bottom of
 * the class, using Locale.US formatting, and sends the request only when the returned Observable
 * is subscribed. Each raw response is turned into a list by WeatherInfoHelper or PlaceInfoHelper
 * through concatMap, and the lists, completion or error are relayed to that method's own emitter.
 * Requests, parsing and emitter callbacks all run on the io scheduler, and each method stores its
 * inner chain in the inherited subscription field.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.services.helper.PlaceInfoHelper;
import com.obmedex.watch.cloudlibrary.services.helper.Utilities;
import com.obmedex.watch.cloudlibrary.services.helper.WeatherInfoHelper;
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
 * Depends on BaseService for retrofitFactory, logger and the shared subscription field, which
 * every method below uses.
 */
public class YahooServiceOperator extends BaseService {

    /**
     * Taken once from the default locale when the operator is built, so a later locale change on
     * the device is not seen by an existing instance; place queries use it for their lang value.
     */
    private Locale locale = Locale.getDefault();

    public YahooServiceOperator(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Get weather information based on the user's location
     */
    public Observable<List<WeatherInfoDetail>>
    getWeatherWithLocationInformation(final double latitude, final double longitude){
        // fromEmitter defers the whole body until subscription, so each subscriber starts its own
        // request; BUFFER queues emitted lists while downstream has requested fewer than have
        // arrived.
        Observable<List<WeatherInfoDetail>> weatherResult = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                YahooService service = retrofitFactory.getWeatherService();
                String languageLocale = Utilities.getLanguageLocale(locale);
                // Locale.US keeps the decimal separator a dot; %1f means width 1 with the default
                // precision of 6, so a latitude of 23.81 is written as "23.810000" inside the
                // text="(lat,lon)" part of the query.
                String query = String.format(Locale.US, QUERY_WITH_LOCATION, latitude, longitude);
                // The query text plus the fixed format, diagnostics and callback constants form
                // the whole request; the response arrives as an untyped Object for the helper to
                // interpret.
                Observable<Object> observableID = service.getWeatherInformation(query, DEFAULT_FORMAT,
                        DEFAULT_DIAGNOSTICS, DEFAULT_CALLBACK);

                // Passing the chain to setSubscription means unsubscribing from the returned
                // Observable also unsubscribes the inner request; the same chain overwrites
                // whatever the inherited subscription field held before. subscribeOn puts the
                // request on io and observeOn keeps parsing and the emitter callbacks on io, so
                // callers that touch views must switch threads themselves.
                emitter.setSubscription(subscription  = observableID.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Object, Observable<List<WeatherInfoDetail>>>() {
                            @Override
                            public Observable<List<WeatherInfoDetail>> call(Object result) {
                                // concatMap processes responses one at a time in arrival order, so
                                // every list from one response is emitted before any list from the
                                // next.
                                return WeatherInfoHelper.getWeatherInfoDetail(result);
                            }
                        })
                        .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                            @Override
                            public void onCompleted() {
                                // Each callback forwards to the emitter first and only then logs,
                                // so subscribers see the event no matter what logging does.
                                emitter.onCompleted();
                                logger.info("get weather info is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is passed on unchanged; only its message text goes to
                                // the error log.
                                emitter.onError(e);
                                logger.info("error while getting weather information");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<WeatherInfoDetail> weatherInfoDetail) {
                                emitter.onNext(weatherInfoDetail);
                                logger.info("get weather information on next");
                            }
                        }));

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);


        return weatherResult;
    }

    /**
     * Get weather information based on City and and two character of Country e.g. Dhaka, BD
     */
    public Observable<List<WeatherInfoDetail>>
    getWeatherWithCityInformation(@NonNull final String cityName, @NonNull final String countryCode){
        Observable<List<WeatherInfoDetail>> weatherResult = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                YahooService service = retrofitFactory.getWeatherService();
                // Both values go into plain %s slots, so "Dhaka" and "BD" give text="(Dhaka, BD)"
                // in the geo.places subquery.
                String query = String.format(Locale.US, QUERY_WITH_CITY, cityName, countryCode);
                Observable<Object> observableID = service.getWeatherInformation(query, DEFAULT_FORMAT,
                        DEFAULT_DIAGNOSTICS, DEFAULT_CALLBACK);
                // Same pipeline as the coordinate variant: request and parsing on io, results
                // relayed through the emitter, and the chain stored in the inherited subscription
                // field.
                subscription  = observableID.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Object, Observable<List<WeatherInfoDetail>>>() {
                            @Override
                            public Observable<List<WeatherInfoDetail>> call(Object result) {
                                return WeatherInfoHelper.getWeatherInfoDetail(result);
                            }
                        })
                        .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get weather info is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting weather information");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<WeatherInfoDetail> weatherInfoDetail) {
                                emitter.onNext(weatherInfoDetail);
                                logger.info("get weather information on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);


        return weatherResult;
    }

    /**
     * Get weather information based on woeid
     */
    public Observable<List<WeatherInfoDetail>>
    getWeatherWithWoeid(@NonNull final String woeid){
        Observable<List<WeatherInfoDetail>> weatherResult = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                YahooService service = retrofitFactory.getWeatherService();
                String languageLocale = Utilities.getLanguageLocale(locale);
                // The woeid string is inserted as is after woeid=, so "123" gives "where
                // woeid=123".
                String query = String.format(Locale.US, QUERY_WITH_WOEID, woeid, languageLocale);
                Observable<Object> observableID = service.getWeatherInformation(query, DEFAULT_FORMAT,
                        DEFAULT_DIAGNOSTICS, DEFAULT_CALLBACK);
                subscription  = observableID.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Object, Observable<List<WeatherInfoDetail>>>() {
                            @Override
                            public Observable<List<WeatherInfoDetail>> call(Object result) {
                                // Uses the same helper as the other forecast methods, so all three
                                // emit lists of the same shape.
                                return WeatherInfoHelper.getWeatherInfoDetail(result);
                            }
                        })
                        .subscribe(new Subscriber<List<WeatherInfoDetail>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get weather info is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting weather information");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<WeatherInfoDetail> weatherInfoDetailList) {
                                emitter.onNext(weatherInfoDetailList);
                                logger.info("get weather information on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);


        return weatherResult;
    }


    /**
     * Search places matching the given name
     */
    public Observable<List<City>> getPlaces(@NonNull final String placeName) {

        Observable<List<City>> yahooCities = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>() {
            @Override
            public void call(final AsyncEmitter<List<City>> emitter) {

                YahooService service = retrofitFactory.getWeatherService();
                String languageLocale = Utilities.getLanguageLocale(locale);

                // placeName fills text="..." and the language string fills lang="...", so place
                // names are requested in the language taken from locale.
                String query = String.format(Locale.US, QUERY_PLACES, placeName, languageLocale);

                Observable<Object> observableID = service.getPlacesInformation(query, DEFAULT_FORMAT,
                        DEFAULT_DIAGNOSTICS, DEFAULT_CALLBACK);

                emitter.setSubscription(subscription  = observableID.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Object, Observable<List<City>>>() {
                            @Override
                            public Observable<List<City>> call(Object result) {
                                // Place responses go through PlaceInfoHelper instead of
                                // WeatherInfoHelper; the stream otherwise matches the forecast
                                // methods.
                                return PlaceInfoHelper.composeYahooCityList(result);
                            }
                        })
                        .subscribe(new Subscriber<List<City>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get yahoo place info is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting yahoo place");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<City> cityList) {
                                emitter.onNext(cityList);
                                logger.info("get yahoo place on next");
                            }
                        }));
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return yahooCities;
    }

    /**
     * Search places around the given coordinates
     */
    public Observable<List<City>> getPlacesWithLocationInfo(final double latitude, final double longitude) {

        Observable<List<City>> yahooCities = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>() {
            @Override
            public void call(final AsyncEmitter<List<City>> emitter) {

                YahooService service = retrofitFactory.getWeatherService();
                String languageLocale = Utilities.getLanguageLocale(locale);

                // BigDecimal.toPlainString is locale independent, keeps full precision and never
                // uses E notation, e.g. 0.0001 stays "0.0001", giving text such as
                // "(47.3769, 0.0001)".
                String searchKeyWord = "(" + BigDecimal.valueOf(latitude).toPlainString() + ", "
                        + BigDecimal.valueOf(longitude).toPlainString() + ")";

                // Coordinates are searched through the same name template as getPlaces, with the
                // parenthesised pair taking the place of the name.
                String query = String.format(Locale.US, QUERY_PLACES, searchKeyWord, languageLocale);

                Observable<Object> observableID = service.getPlacesInformation(query, DEFAULT_FORMAT,
                        DEFAULT_DIAGNOSTICS, DEFAULT_CALLBACK);

                subscription  = observableID.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<Object, Observable<List<City>>>() {
                            @Override
                            public Observable<List<City>> call(Object result) {
                                // Results map to City lists the same way as a name search, so
                                // callers can treat both place searches alike.
                                return PlaceInfoHelper.composeYahooCityList(result);
                            }
                        })
                        .subscribe(new Subscriber<List<City>>() {
                            @Override
                            public void onCompleted() {
                                emitter.onCompleted();
                                logger.info("get yahoo place info (with lat long) is completed");
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                                logger.info("error while getting yahoo place (with lat long)");
                                logger.error(e.getMessage());
                            }

                            @Override
                            public void onNext(List<City> cityList) {
                                emitter.onNext(cityList);
                                logger.info("get yahoo place (with lat long) on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return yahooCities;
    }

    /**
     * The coordinate and city templates both look up a woeid in geo.places in a subquery and then
     * select the forecast for that woeid.
     */
    private static final String QUERY_WITH_LOCATION = "select * from weather.forecast where woeid " +
            "in (SELECT woeid FROM geo.places WHERE text=\"(%1f,%2f)\")";

    private static final String QUERY_WITH_CITY = "select * from weather.forecast where woeid " +
            "in (SELECT woeid FROM geo.places WHERE text=\"(%1s, %2s)\")";

    private static final String QUERY_WITH_WOEID = "select * from weather.forecast where woeid=%1s";

    /**
     * The first slot is the search text and the second the language string; both are placed inside
     * double quotes.
     */
    private static final String QUERY_PLACES = "select * from geo.places where text=\"%1s\" and lang=\"%2s\"";

    /**
     * Sent with every request from this class, together with the diagnostics flag and the callback
     * value below.
     */
    private static final String DEFAULT_FORMAT = "json";

    private static final boolean DEFAULT_DIAGNOSTICS = true;

    private static final String DEFAULT_CALLBACK = "";
}
