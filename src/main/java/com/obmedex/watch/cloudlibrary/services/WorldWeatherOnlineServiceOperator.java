/*
 * Fetches multi-day weather forecasts from World Weather Online, either for a latitude and
 * longitude pair or for a city's English name, and turns each response into a list of
 * WeatherInfoDetail through WorldWeatherInfoHelper. Both public methods follow the same path. A
 * fromEmitter action, run once per subscription, gets the service from the retrofit factory, sends
 * the request with the shared key, format, day count and interval, and maps the response data with
 * concatMap. It then relays the resulting lists, completion or error to the caller. The request,
 * the mapping and the delivery all run on io scheduler threads.
 */
package com.obmedex.watch.cloudlibrary.services;

import android.content.Context;

import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherData;
import com.obmedex.watch.cloudlibrary.entity.WeatherDataRoot;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.services.helper.WorldWeatherInfoHelper;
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

public class WorldWeatherOnlineServiceOperator extends BaseService {

    // Weather forecast time interval in hours
    private static int tp = 24;
    // Number of forecast days requested
    private static int num_of_days = 5;
    // Response format
    private static String jsonFormat = "json";
    private Locale locale = Locale.getDefault();

    public WorldWeatherOnlineServiceOperator(IRetrofitFactory retrofitFactory, Context context) {
        super(retrofitFactory, context);
    }

    /**
     * Coordinates are not range-checked. Whatever doubles arrive are formatted and sent as q, and
     * weatherType is only handed on to the helper.
     */
    public Observable<List<WeatherInfoDetail>> getWeatherWithLocationInformation(final double latitude, final double longitude, final SupportedWeatherType weatherType) {
        Observable<List<WeatherInfoDetail>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                // The service lookup and the HTTP request happen inside the emitter action, so
                // nothing is sent until subscription, and each subscriber triggers its own
                // request.
                WorldWeatherOnlineService worldWeatherOnlineService = retrofitFactory.getWorldWeatherService();
                // BigDecimal.toPlainString always uses '.' whatever the locale and no exponent, so the
                // comma stays an unambiguous separator. For example, 46.52 and 6.63 give "46.52,6.63".
                String localeInString = BigDecimal.valueOf(latitude).toPlainString() + "," + BigDecimal.valueOf(longitude).toPlainString();
                // Every request uses the class-wide statics, which all instances share, so with
                // the values above it asks for 5 days at a 24-hour interval in JSON.
                Observable<WeatherDataRoot> observable = worldWeatherOnlineService.getWeatherWithLocationInformation(WorldWeatherOnlineService.API_KEY, localeInString, jsonFormat, num_of_days, tp);

                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<WeatherDataRoot, Observable<List<WeatherInfoDetail>>>() {
                            @Override
                            public Observable<List<WeatherInfoDetail>> call(WeatherDataRoot weatherDataRoot) {
                                WeatherData weatherData = weatherDataRoot.getData();
                                // The literal true and weatherType are passed to the helper
                                // unchanged. An error the helper emits flows on to onError below.
                                return WorldWeatherInfoHelper.getWeatherInfoDetail(weatherData, true, weatherType);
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
                            public void onNext(List<WeatherInfoDetail> sumWeatherInfos) {
                                emitter.onNext(sumWeatherInfos);
                                logger.info("get weather information on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }

    /**
     * The city argument is dereferenced only inside the emitter action, so a null city fails at
     * subscription time rather than when getWeatherWithCityName is called.
     */
    public Observable<List<WeatherInfoDetail>> getWeatherWithCityName(final City city, final SupportedWeatherType weatherType) {
        Observable<List<WeatherInfoDetail>> observable = Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(final AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                WorldWeatherOnlineService worldWeatherOnlineService = retrofitFactory.getWorldWeatherService();
                String cityNameInEnglish = city.getCityNameInEnglish();
                // The English city name is sent as-is in q. Retrofit percent-encodes it, so a
                // space in "New York" is escaped in the query string.
                Observable<WeatherDataRoot> observable = worldWeatherOnlineService.getWeatherWithCityName(WorldWeatherOnlineService.API_KEY, cityNameInEnglish, jsonFormat, num_of_days, tp);
                // Same pipeline as the coordinate variant: the request runs on io, each response
                // is mapped through the helper with concatMap, and the results are relayed to the
                // emitter with BUFFER backpressure.
                subscription = observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .concatMap(new Func1<WeatherDataRoot, Observable<List<WeatherInfoDetail>>>() {
                            @Override
                            public Observable<List<WeatherInfoDetail>> call(WeatherDataRoot weatherDataRoot) {
                                WeatherData weatherData = weatherDataRoot.getData();
                                return WorldWeatherInfoHelper.getWeatherInfoDetail(weatherData, true, weatherType);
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
                            public void onNext(List<WeatherInfoDetail> sumWeatherInfos) {
                                emitter.onNext(sumWeatherInfos);
                                logger.info("get weather information on next");
                            }
                        });
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
        return observable;
    }

}
