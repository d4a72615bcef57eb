/*
 * Converts a weather response into a list of WeatherInfoDetail, one entry per forecast day. The
 * response is re-serialised with Gson, then query.results.channel is read with org.json, taking
 * either the single object or the first array element. processWeatherInformation builds the list,
 * converting Fahrenheit to Celsius with integer arithmetic and mapping codes through
 * processWeatherCode. It then overwrites the first entry with the current condition. Every failure
 * path emits a WeatherServiceException with the RESULT_NOT_FOUND code.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import com.google.gson.Gson;
import com.obmedex.watch.cloudlibrary.entity.WeatherError;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.exceptions.WeatherServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * The helper class for operation of weather info
 */

public class WeatherInfoHelper
{

    /**
     * Get weather info detail including forecast from the Yahoo Weather Service response
     *
     * @param response
     * @return detailed weather info
     */

    public static Observable<List<WeatherInfoDetail>> getWeatherInfoDetail(final Object response)
    {
        Observable<List<WeatherInfoDetail>> o = Observable.<List<WeatherInfoDetail>>fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>()
        {
            @Override
            public void call(AsyncEmitter<List<WeatherInfoDetail>> emitter)
            {
                // A null response never reaches Gson; it is reported as not-found straight away.
                if (response == null)
                {
                    emmitResultNotFound(emitter);
                } else
                {
                    Gson gson = new Gson();
                    // The untyped response is turned back into JSON text so that org.json can
                    // navigate it by key.
                    String JsonString = gson.toJson(response);
                    JSONObject rootObject = null;
                    try
                    {
                        rootObject = new JSONObject(JsonString);
                        // getJSONObject, unlike the opt lookups, throws when "query" is missing;
                        // the catch below turns that into not-found.
                        JSONObject queryObject = rootObject.getJSONObject("query");
                        JSONObject resultObject = queryObject.optJSONObject("results");
                        if (resultObject != null)
                        {
                            JSONObject channelObject = resultObject.optJSONObject("channel");
                            // "channel" may be a single object or an array; for an array only
                            // index 0 is used, and an empty array makes getJSONObject(0) throw,
                            // which also ends as not-found.
                            JSONArray channelArray = resultObject.optJSONArray("channel");
                            if (channelObject != null)
                            {
                                // "location" is required and throws if absent, whereas a missing
                                // "item" is passed on as null and rejected in
                                // processWeatherInformation.
                                JSONObject location = channelObject.getJSONObject("location");
                                JSONObject weatherItem = channelObject.optJSONObject("item");
                                processWeatherInformation(location, weatherItem, emitter);

                            } else if (channelArray != null)
                            {
                                JSONObject jResult = channelArray.getJSONObject(0);
                                JSONObject location = jResult.getJSONObject("location");
                                JSONObject weatherItem = jResult.optJSONObject("item");
                                processWeatherInformation(location, weatherItem, emitter);

                            } else
                            {

                                emmitResultNotFound(emitter);
                            }
                        } else
                        {
                            emmitResultNotFound(emitter);
                        }
                    } catch (JSONException e)
                    {
                        emmitResultNotFound(emitter);
                    }
                }
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;
    }


    /**
     * onError terminates the stream, so no caller emits anything after calling this.
     */
    private static void emmitResultNotFound(AsyncEmitter<?> emitter)
    {
        WeatherError e = WeatherError.RESULT_NOT_FOUND;
        WeatherServiceException weatherServiceException =
                new WeatherServiceException(e.getValue(), e.getErrorMessage(e.getValue()));
        emitter.onError(weatherServiceException);
    }

    private static void processWeatherInformation(final JSONObject location,
                                                  final JSONObject weatherItem,
                                                  final AsyncEmitter<List<WeatherInfoDetail>> emitter)
    {
        // Without an item there is no condition or forecast to read, so the result is not-found.
        if (weatherItem == null)
        {
            emmitResultNotFound(emitter);
        } else
        {


            // The city name comes from location and is the same on every entry; it is an empty
            // string when "city" is absent.
            String city = location.optString("city");
            JSONObject condition = weatherItem.optJSONObject("condition");
            JSONArray forecast = weatherItem.optJSONArray("forecast");
            // A condition and at least one forecast entry are required, which also guarantees that
            // the get(0) further down has an element.
            if (condition == null || forecast == null || forecast.length() == 0)
            {
                emmitResultNotFound(emitter);
                return;
            }

            List<WeatherInfoDetail> weatherInfoDetailList = new ArrayList<WeatherInfoDetail>();

            try
            {

                // The current temperature is read once, but it is parsed and stored on every
                // forecast entry, so all entries carry the same current values.
                String currentTemperatureString = condition.optString("temp");

                for (int i = 0; i < forecast.length(); i++)
                {
                    JSONObject weatherInfo = forecast.getJSONObject(i);
                    String code = weatherInfo.optString("code");
                    String date = weatherInfo.optString("date");
                    String day = weatherInfo.optString("day");
                    String high = weatherInfo.optString("high");
                    String low = weatherInfo.optString("low");
                    String text = weatherInfo.optString("text");

                    // The strings are parsed as whole numbers: a "temp" of "75" gives 75 °F and,
                    // through convertFahrenheitToCelsius, 23 °C.
                    int currentTemperatureFahrenheit = Integer.parseInt(currentTemperatureString);
                    int currentTemperatureCelsius = convertFahrenheitToCelsius(currentTemperatureFahrenheit);
                    int highFahrenheit = Integer.parseInt(high);
                    int lowFahrenheit = Integer.parseInt(low);
                    int codeInt = Integer.parseInt(code);
                    int highCelsius = convertFahrenheitToCelsius(highFahrenheit);
                    int lowCelsius = convertFahrenheitToCelsius(lowFahrenheit);

                    codeInt = processWeatherCode(codeInt);

                    // The constructor takes Celsius before Fahrenheit for both the high/low pair
                    // and the current pair; all of these are ints, so swapping two arguments still
                    // compiles.
                    WeatherInfoDetail weatherInfoDetail = new WeatherInfoDetail(city,
                            codeInt,
                            date,
                            day,
                            highCelsius,
                            lowCelsius,
                            highFahrenheit,
                            lowFahrenheit,
                            text,
                            currentTemperatureCelsius,
                            currentTemperatureFahrenheit);

                    weatherInfoDetailList.add(weatherInfoDetail);
                }

                // The current condition's code and text replace those of the first forecast entry,
                // so element 0 describes the weather now but keeps its forecast date, day and
                // high/low values.
                String code = condition.optString("code");

                String text = condition.optString("text");

                int codeInt = Integer.parseInt(code);

                codeInt = processWeatherCode(codeInt);

                WeatherInfoDetail info = weatherInfoDetailList.get(0);
                info.setCode(codeInt);
                info.setText(text);


                emitter.onNext(weatherInfoDetailList);
                emitter.onCompleted();
            } catch (JSONException e)
            {
                emmitResultNotFound(emitter);
            }
        }

    }


    /**
     * Integer division truncates toward zero: 75 gives 43 * 5 / 9 = 215 / 9 = 23, and 20 gives -12
     * * 5 / 9 = -60 / 9 = -6.
     */
    private static int convertFahrenheitToCelsius(int temperatureInFahrenheit)
    {
        int temperatureInCelsisus = (temperatureInFahrenheit - 32) * 5 / 9;
        return temperatureInCelsisus;
    }


    /**
     * Map a Yahoo weather code to the display code; unknown codes map to 19
     */
    private static int processWeatherCode(int yahooWeatherCode)
    {
        // Codes 32 and 34 also map to 19 explicitly, so a result of 19 does not tell those apart
        // from codes that have no case.
        int displayCode = 19;
        // Several input codes share one display code: 3 and 4 give 3, 5 to 7 give 4, and 11, 12,
        // 35, 39 and 40 give 8. Case order has no effect, so 3200 can sit among the small codes.
        switch (yahooWeatherCode)
        {
            case 0:
                displayCode = 0;
                break;
            case 1:
                displayCode = 1;
                break;
            case 2:
                displayCode = 2;
                break;
            case 3:
                displayCode = 3;
                break;
            case 4:
                displayCode = 3;
                break;
            case 5:
                displayCode = 4;
                break;
            case 6:
                displayCode = 4;
                break;
            case 7:
                displayCode = 4;
                break;
            case 3200:
                displayCode = 5;
                break;
            case 8:
                displayCode = 6;
                break;
            case 9:
                displayCode = 7;
                break;
            case 10:
                displayCode = 6;
                break;
            case 11:
                displayCode = 8;
                break;
            case 12:
                displayCode = 8;
                break;
            case 35:
                displayCode = 8;
                break;
            case 39:
                displayCode = 8;
                break;
            case 40:
                displayCode = 8;
                break;
            case 13:
                displayCode = 9;
                break;
            case 14:
                displayCode = 9;
                break;
            case 15:
                displayCode = 10;
                break;
            case 16:
                displayCode = 11;

                break;
            case 17:
                displayCode = 11;
                break;
            case 18:
                displayCode = 12;
                break;
            case 19:
                displayCode = 13;
                break;
            case 20:
                displayCode = 13;
                break;
            case 21:
                displayCode = 13;
                break;
            case 22:
                displayCode = 13;
                break;
            case 23:
                displayCode = 14;
                break;
            case 24:
                displayCode = 14;
                break;
            case 25:
                displayCode = 14;
                break;
            case 26:
                displayCode = 15;
                break;
            case 27:
                displayCode = 16;
                break;
            case 28:
                displayCode = 17;
                break;
            case 29:
                displayCode = 16;
                break;
            case 30:
                displayCode = 17;
                break;
            case 31:
                displayCode = 18;
                break;
            case 32:
                displayCode = 19;
                break;
            case 33:
                displayCode = 18;
                break;
            case 34:
                displayCode = 19;
                break;
            case 36:
                displayCode = 21;
                break;
            case 37:
                displayCode = 22;
                break;
            case 38:
                displayCode = 22;
                break;
            case 41:
                displayCode = 24;
                break;
            case 42:
                displayCode = 23;
                break;
            case 43:
                displayCode = 24;
                break;
            case 44:
                displayCode = 16;
                break;
            case 45:
                displayCode = 20;
                break;
            case 46:
                displayCode = 23;
                break;
            case 47:
                displayCode = 20;
                break;

        }

        return displayCode;


    }
}
