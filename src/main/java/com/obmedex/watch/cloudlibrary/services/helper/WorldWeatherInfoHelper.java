/*
 * Turns a parsed weather response into one forecast entry per day, delivered through an RxJava
 * Observable. getWeatherInfoDetail builds the list when subscribed. The first day uses the current
 * condition, and each later day uses its first hourly forecast. Every raw weather code is mapped
 * to an icon index by processWeatherCode. Missing data ends the stream with a single error from
 * emmitResultNotFound instead of a list.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import com.obmedex.watch.cloudlibrary.entity.SupportedWeatherType;
import com.obmedex.watch.cloudlibrary.entity.WeatherCurrentCondition;
import com.obmedex.watch.cloudlibrary.entity.WeatherData;
import com.obmedex.watch.cloudlibrary.entity.WeatherDetail;
import com.obmedex.watch.cloudlibrary.entity.WeatherError;
import com.obmedex.watch.cloudlibrary.entity.WeatherForcast;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.exceptions.WeatherServiceException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

public class WorldWeatherInfoHelper {

    /**
     * Will return the forecast info of every listed day for one location
     */
    public static Observable<List<WeatherInfoDetail>> getWeatherInfoDetail(final WeatherData response,
                                                                           final boolean isForCurrentLocation,
                                                                           final SupportedWeatherType weatherType) {
        // The emitter body runs on each subscription, not when this method is called, so the clock
        // is read and the list is rebuilt for every subscriber. BUFFER holds the one list until
        // the subscriber requests it.
        return Observable.fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>() {
            @Override
            public void call(AsyncEmitter<List<WeatherInfoDetail>> emitter) {
                List<WeatherInfoDetail> weatherInfoDetailList = new ArrayList<>();
                // A null response, an empty current-condition list and a null or empty weather list
                // all end with the same error, and nothing is emitted.
                if (response == null) {
                    emmitResultNotFound(emitter);
                    return;
                }
                List<WeatherCurrentCondition> currentConditionList = response.getCurrentCondition();
                if (currentConditionList != null && currentConditionList.size() > 0) {
                    // Only the first current condition is used; any further entries in the list
                    // are ignored.
                    WeatherCurrentCondition currentCondition = currentConditionList.get(0);
                    List<WeatherDetail> weatherDetails = response.getWeatherList();
                    if (weatherDetails == null || weatherDetails.isEmpty()) {
                        emmitResultNotFound(emitter);
                        return;
                    }
                    // The hour comes from the device's default time zone, not from the forecast
                    // location, so a distant place is judged by local clock time.
                    Calendar calendar = Calendar.getInstance();// current time
                    boolean isAtNight = false;
                    // Only 18:00 to 23:59 counts as night: at 20:00 isAtNight is true, and at
                    // 02:00 it is false. The flag is taken once and passed for every day, but it
                    // changes the result only for codes 113 and 116 under MAXIMUM for a current
                    // location.
                    if (calendar.get(Calendar.HOUR_OF_DAY) >= 18) {
                        isAtNight = true;// From 18:00, night
                    }
                    // first day uses the current condition
                    WeatherDetail firstDayWeather = weatherDetails.get(0);
                    // The first day's icon comes from the current condition's code. Its
                    // temperatures pair that day's max and min with the current temperature rather
                    // than an hourly one, and the first day's hourly list is never read.
                    int firstDayWeatherCode = processWeatherCode(currentCondition.getWeatherCode(), isForCurrentLocation, isAtNight, weatherType);
                    WeatherInfoDetail weatherInfoDetail = new WeatherInfoDetail("", firstDayWeatherCode, firstDayWeather.getDate(), "",
                            firstDayWeather.getMaxtempC(), firstDayWeather.getMintempC(), firstDayWeather.getMaxtempF(), firstDayWeather.getMintempF(), "", currentCondition.getTempC(), currentCondition.getTempF());
                    weatherInfoDetailList.add(weatherInfoDetail);

                    // following days start from 1 and use the first hourly element of each day
                    for (int i = 1; i < weatherDetails.size(); i++) {
                        WeatherDetail weatherDetail = weatherDetails.get(i);
                        // get element at index 0
                        List<WeatherForcast> weatherForcast = weatherDetail.getHourlyWeatherCondition();
                        // A later day with a null or empty hourly list is skipped without error,
                        // so the emitted list can be shorter than the weather list. For example,
                        // three days where day two has no hours yield two entries, for day one and
                        // day three.
                        if (weatherForcast != null && !weatherForcast.isEmpty()) {
                            WeatherForcast weatherForcastForTheDay = weatherForcast.get(0);
                            // Each later day's icon and temperature come from its first hourly
                            // entry only.
                            int weatherCode = processWeatherCode(weatherForcastForTheDay.getWeatherCode(), isForCurrentLocation, isAtNight, weatherType);
                            WeatherInfoDetail weatherInfoInDetail = new WeatherInfoDetail("", weatherCode, weatherDetail.getDate(), "",
                                    weatherDetail.getMaxtempC(), weatherDetail.getMintempC(), weatherDetail.getMaxtempF(), weatherDetail.getMintempF(),
                                    "", weatherForcastForTheDay.getTempC(), weatherForcastForTheDay.getTempF());
                            weatherInfoDetailList.add(weatherInfoInDetail);
                        }
                    }
                    // send data to outside
                    emitter.onNext(weatherInfoDetailList);
                    // Completing right after the single onNext means each subscription receives
                    // exactly one whole list, never partial ones.
                    emitter.onCompleted();
                } else {
                    emmitResultNotFound(emitter);
                    return;
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);
    }

    /**
     * Ends the stream with a WeatherServiceException carrying the RESULT_NOT_FOUND code and the
     * message looked up for that code. By the Rx contract no onNext may follow onError, which is
     * why each call site returns right after calling this.
     */
    private static void emmitResultNotFound(AsyncEmitter<?> emitter) {
        WeatherError nullResult = WeatherError.RESULT_NOT_FOUND;
        emitter.onError(new WeatherServiceException(nullResult.getValue(),
                nullResult.getErrorMessage(nullResult.getValue())));
    }

    /*
       Maps a weather code to an icon index.
       MAXIMUM uses the full icon set, any other type a reduced set.
    */
    private static int processWeatherCode(int weatherCode, boolean isForCurrentLocation, boolean isAtNight, SupportedWeatherType weatherType){
        // 19 is the MAXIMUM fallback for any code not listed, the same value code 113 gets by day.
        // The reduced branch overwrites it in every case, with its own default of 2.
        int result = 19;
        // Any weatherType other than MAXIMUM, including null, takes the reduced mapping.
        if(weatherType == SupportedWeatherType.MAXIMUM){
            switch (weatherCode){
                case 359:
                case 356:
                    result = 3;
                    break;
                case 182:
                case 377:
                case 365:
                case 320:
                    result = 4;
                    break;
                case 185:
                case 260:
                case 281:
                case 284:
                case 311:
                case 374:
                case 314:
                    result = 6;
                    break;
                case 176:
                case 263:
                case 266:
                case 293:
                case 296:
                    result = 7;
                    break;
                case 386:
                case 353:
                case 302:
                case 299:
                    result = 8;
                    break;
                case 179:
                case 392:
                case 368:
                case 326:
                case 323:
                    result = 9;
                    break;
                case 227:
                case 230:
                    result = 10;
                    break;
                case 332:
                case 329:
                    result = 11;
                    break;
                case 362:
                case 350:
                case 317:
                    result = 12;
                    break;
                case 143:
                case 248:
                    result = 13;
                    break;
                case 119:
                case 122:
                    result = 15;
                    break;
                // The night variant needs both flags: with code 116, a current location at 20:00
                // gives 16, while another location, or 10:00, gives 17.
                case 116:
                    if(isForCurrentLocation && isAtNight){
                        result = 16;
                    }else{
                        result = 17;
                    }
                    break;
                case 113:
                    if(isForCurrentLocation && isAtNight){
                        result = 18;
                    }else{
                        result = 19;
                    }
                    break;
                case 200:
                case 389:
                case 308:
                    result = 20;
                    break;
                case 305:
                    result = 22;
                    break;
                case 335:
                    result = 23;
                    break;
                case 371:
                case 338:
                case 395:
                    result = 24;
                    break;
            }

        } else {
            // The reduced set uses indices 0 to 6 and merges codes the full set keeps apart; for
            // example, 302 maps to 8 above but to 5 here. Code 113 is not listed, so it falls to
            // the default 2, and 116 always gives 0 whatever the time.
            switch (weatherCode) {
                case 359:
                case 356:
                case 200:
                case 389:
                case 308:
                case 305:
                case 335:
                    result = 6;
                    break;
                case 182:
                case 377:
                case 365:
                case 320:
                case 185:
                case 260:
                case 281:
                case 284:
                case 311:
                case 374:
                case 314:
                case 176:
                case 263:
                case 266:
                case 293:
                case 296:
                case 362:
                case 350:
                case 317:
                    result = 4;
                    break;
                case 386:
                case 353:
                case 302:
                case 299:
                case 179:
                case 392:
                case 368:
                case 326:
                case 323:
                case 227:
                case 230:
                case 332:
                case 329:
                case 371:
                case 338:
                case 395:
                    result = 5;
                    break;
                case 143:
                case 248:
                    result = 3;
                    break;
                case 119:
                case 122:
                    result = 1;
                    break;
                case 116:
                    result = 0;
                    break;
                default:
                    result = 2;
                    break;
            }
        }
        return result;
    }
}
