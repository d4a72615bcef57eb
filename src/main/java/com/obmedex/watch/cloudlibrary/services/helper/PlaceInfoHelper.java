/*
 * Turns place-service responses into RxJava Observables of City objects, and also checks IP
 * locations, renames weather entries and picks a first city. Each public method wraps its work in
 * Observable.fromEmitter, so nothing runs until subscription, and it runs again for each
 * subscriber. Untyped responses are serialised to JSON text with Gson and then walked with
 * org.json optional lookups. Typed responses are read through their getters. A successful path
 * emits one value and then completes. Every not-found path goes through emmitResultNotFound, which
 * ends the stream with a PlaceServiceException.
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.google.gson.Gson;
import com.obmedex.watch.cloudlibrary.Logger;
import com.obmedex.watch.cloudlibrary.entity.City;
import com.obmedex.watch.cloudlibrary.entity.GoogleAddressComponent;
import com.obmedex.watch.cloudlibrary.entity.GoogleAddressComponentType;
import com.obmedex.watch.cloudlibrary.entity.GoogleAddressResult;
import com.obmedex.watch.cloudlibrary.entity.GoogleGeometry;
import com.obmedex.watch.cloudlibrary.entity.GoogleLocation;
import com.obmedex.watch.cloudlibrary.entity.GooglePlace;
import com.obmedex.watch.cloudlibrary.entity.GooglePlaceDetailResponse;
import com.obmedex.watch.cloudlibrary.entity.GooglePlaceResponse;
import com.obmedex.watch.cloudlibrary.entity.GoogleStructuredFormatting;
import com.obmedex.watch.cloudlibrary.entity.IpLocation;
import com.obmedex.watch.cloudlibrary.entity.PlaceError;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;
import com.obmedex.watch.cloudlibrary.exceptions.PlaceServiceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.AsyncEmitter;
import rx.Observable;
import rx.functions.Action1;

/**
 * The helper class for operation of place info
 */

public class PlaceInfoHelper
{

    /**
     * checkIfIpIsInChina calls equals on this constant rather than on the location's code, so a
     * null country code gives false instead of throwing.
     */
    private static final String ChinaCountryCode = "CN";

    /**
     * Compose city info from Yahoo Place service response
     * <p>
     * This may return two or more city info responses due to conflicting city names
     *
     * @param response
     * @return list of city
     */

    public static Observable<List<City>> composeYahooCityList(final Object response)
    {

        // The logger is created per call and captured by the emitter callback, which uses it only
        // to report JSON parse failures.
        final Logger log = new Logger();

        // BUFFER backpressure queues the emitted list if the subscriber is slower than the
        // emitter; at most one list is emitted per subscription here.
        Observable<List<City>> o = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>()
        {
            @Override
            public void call(AsyncEmitter<List<City>> emitter)
            {

                Gson gson = new Gson();
                // The response arrives as a plain Object, such as a converter-produced map, so it
                // is re-serialised to JSON text and walked generically rather than through typed
                // fields.
                String JsonString = gson.toJson(response);
                try
                {
                    JSONObject rootObject = new JSONObject(JsonString);
                    JSONObject queryObject = null;
                    JSONObject resultObject = null;
                    // optJSONObject returns null for a missing or non-object key instead of
                    // throwing, so a missing "query" or "results" level falls through to the
                    // not-found branch below.
                    queryObject = rootObject.optJSONObject("query");
                    resultObject = queryObject != null ? queryObject.optJSONObject("results") : null;
                    if (resultObject != null)
                    {
                        // The "place" key may hold either a single object or an array; both
                        // lookups are tried and at most one of them can be non-null.
                        JSONObject placeObject = resultObject.optJSONObject("place");
                        JSONArray placeArray = resultObject.optJSONArray("place");

                        if (placeObject != null)
                        {
                            // A single place is still wrapped in a one-element list, so
                            // subscribers always receive a List whatever the response shape.
                            City info = processPlaceInfo(placeObject);
                            List<City> cityList = new ArrayList<City>();
                            cityList.add(info);

                            emitter.onNext(cityList);
                            emitter.onCompleted();


                        } else if (placeArray != null)
                        {
                            // If every array element fails to parse, this list is empty but is
                            // still emitted as a normal result rather than as not-found.
                            List<City> cities = processListOfPlaceInfo(placeArray);

                            emitter.onNext(cities);
                            emitter.onCompleted();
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
                    // JSONException here comes from the JSONObject constructor, for example when
                    // the JSON text is a top-level array rather than an object.
                    log.info("cannot parse place list");

                    emmitResultNotFound(emitter);
                }

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;

    }


    /**
     * Compose city info from ObmeDex Place service response
     * <p>
     * This may return two or more city info responses due to conflicting city names
     *
     * @param response
     * @return list of city
     */

    public static Observable<List<City>> composeObmeDexCityList(final Object response)
    {

        final Logger log = new Logger();

        Observable<List<City>> o = Observable.fromEmitter(new Action1<AsyncEmitter<List<City>>>()
        {
            @Override
            public void call(AsyncEmitter<List<City>> emitter)
            {

                Gson gson = new Gson();
                String JsonString = gson.toJson(response);
                try
                {
                    LogUtil.e("jsonString:" + JsonString);
                    // This source is expected to return a top-level JSON array; any other shape
                    // makes the constructor throw, which the catch below turns into not-found.
                    JSONArray rootArray = new JSONArray(JsonString);
                    List<City> cities = new ArrayList<>();
                    // An empty array is reported as not-found rather than emitted as an empty
                    // list.
                    if (rootArray == null || rootArray.length() <= 0)
                    {
                        emmitResultNotFound(emitter);
                    } else
                    {
                        // Entries lacking display_name, lat or lon are skipped without logging, so
                        // a non-empty array can still produce an empty list that is emitted
                        // normally.
                        for (int i = 0; rootArray != null && i < rootArray.length(); i++)
                        {
                            JSONObject objResult = rootArray.getJSONObject(i);
                            String display_name = objResult.optString("display_name");
                            String lat = objResult.optString("lat");
                            String lon = objResult.optString("lon");
                            // The osm_id value is stored through setWoeid; optString yields an
                            // empty string when the key is absent.
                            String woeid = objResult.optString("osm_id");
                            if (!TextUtils.isEmpty(display_name) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon))
                            {
                                City cityObj = new City(display_name);
                                cityObj.setWoeid(woeid);
                                // The coordinate strings are parsed with Double.parseDouble, so
                                // "48.85" becomes 48.85; only JSONException is caught by this
                                // block.
                                cityObj.setLatitude(Double.parseDouble(lat));
                                cityObj.setLongitude(Double.parseDouble(lon));
                                cities.add(cityObj);
                            }
                        }
                        emitter.onNext(cities);

                        emitter.onCompleted();
                    }

                } catch (JSONException e)
                {
                    log.info("cannot parse place list");

                    emmitResultNotFound(emitter);
                }

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;

    }

    /**
     * Compose city info from Google Place Response
     *
     * @param response
     * @return list of city
     */

    public static Observable<List<City>> composeGoogleCityList(final GooglePlaceResponse response)
    {
        Observable<List<City>> o = Observable.<List<City>>fromEmitter(new Action1<AsyncEmitter<List<City>>>()
        {
            @Override
            public void call(AsyncEmitter<List<City>> emitter)
            {
                // A null response is not-found, while an empty predictions list gives an empty
                // city list that is emitted normally.
                if (response == null)
                {
                    emmitResultNotFound(emitter);
                } else
                {
                    List<GooglePlace> googlePlaceList = response.getPredictions();
                    List<City> cityList = new ArrayList<City>();
                    for (GooglePlace place : googlePlaceList)
                    {
                        // The city name is the structured main text when present, otherwise the
                        // full description; the display name is always the full description. For a
                        // prediction with main text "Paris" and description "Paris, France", the
                        // city name is "Paris" and the display name is "Paris, France".
                        GoogleStructuredFormatting formatting = place.getStructuredFormatting();
                        City city = null;
                        if (formatting != null)
                        {
                            city = new City(formatting.getMainText());
                        } else
                        {
                            city = new City(place.getDescription());
                        }
                        city.setPlaceId(place.getPlace_id());
                        city.setCityNameForDisplay(place.getDescription());

                        cityList.add(city);
                    }
                    emitter.onNext(cityList);
                    emitter.onCompleted();
                }
            }

        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;
    }

    /**
     * Check if the response tells that this ip is in China
     *
     * @param ipLocation
     * @return whether this ip is in China or not
     */

    public static Observable<Boolean> checkIfIpIsInChina(final IpLocation ipLocation)
    {
        Observable<Boolean> o = Observable.<Boolean>fromEmitter(new Action1<AsyncEmitter<Boolean>>()
        {
            @Override
            public void call(AsyncEmitter<Boolean> emitter)
            {
                // A null location ends the stream with an error instead of emitting false, so
                // callers must treat the error path separately from "not in China".
                if (ipLocation == null)
                {
                    emmitResultNotFound(emitter);
                } else if (ChinaCountryCode.equals(ipLocation.getCountryCode()))
                {
                    emitter.onNext(true);
                    emitter.onCompleted();
                } else
                {
                    emitter.onNext(false);
                    emitter.onCompleted();
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;
    }

    /**
     * Recompose a city with Google Place response
     * <p>
     * To ensure we get a city name in English
     *
     * @param placeList
     * @param city
     * @return a city
     */

    public static Observable<City> recomposeCityInfo(final GooglePlaceDetailResponse placeList,
                                                     final City city)
    {
        Observable<City> o = Observable.<City>fromEmitter(new Action1<AsyncEmitter<City>>()
        {
            @Override
            public void call(AsyncEmitter<City> emitter)
            {
                // A missing place detail, source city, result or geometry gives not-found. The
                // location is not checked for null.
                if (placeList == null || city == null)
                {
                    emmitResultNotFound(emitter);

                } else
                {
                    GoogleAddressResult googleAddressResult = placeList.getResult();
                    GoogleGeometry geometry = googleAddressResult == null ? null : googleAddressResult.getGeometry();
                    if (geometry == null)
                    {
                        emmitResultNotFound(emitter);
                        return;
                    }
                    // Address components are scanned in order and each match overwrites the field,
                    // so when several components carry the locality or country type, the last one
                    // wins.
                    List<GoogleAddressComponent> componentList = googleAddressResult.getAddressComponents();
                    GoogleLocation location = geometry.getLocation();
                    // A new City is built from the source city's name, country, place id and
                    // display name, so the caller's city object is left unmodified.
                    City newCity = new City(city.getCityName());
                    newCity.setCountry(city.getCountry());
                    newCity.setPlaceId(city.getPlaceId());
                    newCity.setCityNameForDisplay(city.getCityNameForDisplay());

                    for (GoogleAddressComponent component : componentList)
                    {
                        List<GoogleAddressComponentType> typeList = component.getTypes();
                        for (GoogleAddressComponentType type : typeList)
                        {
                            // The two checks are separate ifs rather than else-if, so one
                            // component whose type list holds both types can set both fields.
                            if (type != null && type.equals(GoogleAddressComponentType.locality))
                            {
                                newCity.setCityNameInEnglish(component.getLong_name());
                            }
                            if (type != null && type.equals(GoogleAddressComponentType.country))
                            {
                                newCity.setCountryCode(component.getShort_name());
                            }
                        }
                    }

                    // The coordinates always come from the detail geometry, replacing any values
                    // the source city held.
                    newCity.setLatitude(location.getLat());
                    newCity.setLongitude(location.getLng());
                    emitter.onNext(newCity);
                    emitter.onCompleted();
                }
            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;
    }

    /**
     * Recompose the weather info with the name of the first city in the list
     *
     * @param cityList
     * @param weatherInfoList
     * @return weather info with the city name replaced
     */

    public static Observable<List<WeatherInfoDetail>> recomposeWeatherInfoWithTranslatedCityName(
            final List<City> cityList, final List<WeatherInfoDetail> weatherInfoList)
    {

        Observable<List<WeatherInfoDetail>> o = Observable
                .<List<WeatherInfoDetail>>fromEmitter(new Action1<AsyncEmitter<List<WeatherInfoDetail>>>()
                {
                    @Override
                    public void call(AsyncEmitter<List<WeatherInfoDetail>> emitter)
                    {
                        // A null weather list is an error, but a null or empty city list passes
                        // the weather list through unchanged.
                        if (weatherInfoList == null)
                        {
                            emmitResultNotFound(emitter);
                        } else if (cityList == null || cityList.size() == 0)
                        {
                            emitter.onNext(weatherInfoList);
                            emitter.onCompleted();
                        } else
                        {
                            // Only the first city's name is used, and each weather entry is
                            // mutated in place, so the emitted list is the same instance the
                            // caller passed in.
                            City city = cityList.get(0);

                            for (WeatherInfoDetail info : weatherInfoList)
                            {
                                info.setCityName(city.getCityName());
                            }
                            emitter.onNext(weatherInfoList);
                            emitter.onCompleted();
                        }
                    }
                }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;

    }

    /**
     * Pick the first available city in a list
     *
     * @param cityList
     * @return a city
     */

    public static Observable<City> pickFirstCityFromList(final List<City> cityList)
    {
        Observable<City> o = Observable.<City>fromEmitter(new Action1<AsyncEmitter<City>>()
        {
            @Override
            public void call(AsyncEmitter<City> emitter)
            {
                // Null and empty lists are checked here. The emitted city is the list's element
                // itself, not a copy.
                if (cityList == null || cityList.isEmpty())
                {
                    emmitResultNotFound(emitter);
                } else
                {
                    City city = cityList.get(0);
                    emitter.onNext(city);
                    emitter.onCompleted();
                }

            }
        }, AsyncEmitter.BackpressureMode.BUFFER);

        return o;
    }


    /**
     * Shared not-found path: it builds the exception from the RESULT_NOT_FOUND code and its
     * message, and onError terminates the stream, so callers return without emitting afterwards.
     */
    private static void emmitResultNotFound(AsyncEmitter<?> emitter)
    {
        PlaceError pe = PlaceError.RESULT_NOT_FOUND;
        PlaceServiceException exception = new PlaceServiceException(pe.getValue(), pe.getErrorMessage(pe.getValue()));
        emitter.onError(exception);
    }

    private static City processPlaceInfo(JSONObject placeObject)
    {

        // optString returns an empty string for a missing key, so a place without "name" yields a
        // City whose name is empty rather than null.
        String cityName = placeObject.optString("name");
        String woeid = placeObject.optString("woeid");
        City info = new City(cityName);

        info.setWoeid(woeid);
        // The country is a nested object whose "content" field holds the name; when it is absent,
        // the city's country is left unset.
        JSONObject JCountry = placeObject.optJSONObject("country");
        if (JCountry != null)
        {
            String countryName = JCountry.optString("content");
            info.setCountry(countryName);
        }

        return info;
    }

    private static List<City> processListOfPlaceInfo(JSONArray placeArray)
    {
        Logger log = new Logger();

        List<City> cityList = new ArrayList<City>();

        // Each element is parsed on its own, so a JSONException on one entry is logged and only
        // that entry is dropped.
        for (int i = 0; i < placeArray.length(); i++)
        {
            try
            {
                JSONObject placeObject = placeArray.getJSONObject(i);
                City info = processPlaceInfo(placeObject);

                // An entry is a duplicate only when both city name and country match an entry kept
                // earlier; the first occurrence is kept. For example, two "Springfield" entries
                // with the same country collapse to one, while the same name in two different
                // countries keeps both.
                boolean isSameInfoFound = false;
                for (City info2 : cityList)
                {
                    if (info2.getCityName().equals(info.getCityName()) &&
                            info2.getCountry().equals(info.getCountry()))
                    {
                        isSameInfoFound = true;
                    }

                }

                if (!isSameInfoFound)
                {
                    cityList.add(info);
                }

            } catch (JSONException e)
            {
                log.info("cannot parse place list");
            }
        }

        return cityList;
    }


}
