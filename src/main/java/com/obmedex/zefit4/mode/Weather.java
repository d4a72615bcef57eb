/*
 * Holds weather for one place: a city, a list of per-day WeatherInfoDetail entries, coordinates, a
 * temperatureUnit flag and an isAuto flag. clearData empties the place data but keeps both flags,
 * and toString prints each entry in Celsius and Fahrenheit.
 */
package com.obmedex.zefit4.mode;

import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Weather implements Serializable {
    public String city;
    public List<WeatherInfoDetail> weatherInfoDetailList = new ArrayList<>();

    /**
     * 360 lies outside any valid latitude or longitude, and clearData sets both back to it.
     */
    public double longitude = 360;
    public double latitude = 360;
    public boolean temperatureUnit = true;
    public boolean isAuto = true;

    public void clearData() {
        city = "";
        longitude = 360;
        latitude = 360;
        // Clears the existing list instead of replacing it, so anyone holding that list object
        // also sees it empty. temperatureUnit and isAuto keep their values.
        weatherInfoDetailList.clear();
    }

    @Override
    public String toString() {
        String result = "";
        if (weatherInfoDetailList != null && weatherInfoDetailList.size() > 0) {
            for (WeatherInfoDetail weatherInfoDetail : weatherInfoDetailList) {
                // Entries are joined with no separator, so two days print as "d1(...)d2(...)". An
                // empty list prints nothing after the equals sign.
                result += weatherInfoDetail.getDate()
                        + "(currentWeather : " + weatherInfoDetail.getCurrentCelsius() + " " + weatherInfoDetail.getCurrentFahrenheit()
                        + " minWeather : " + weatherInfoDetail.getLowCelsius() + " " + weatherInfoDetail.getLowFahrenheit()
                        + " maxWeather : " + weatherInfoDetail.getHighCelsius() + " " + weatherInfoDetail.getHighFahrenheit()
                        + " type : " + weatherInfoDetail.getCode() + ")";
            }
        }
        return "Weather{" +
                "city='" + city + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", temperatureUnit=" + temperatureUnit +
                ", isAuto=" + isAuto +
                ", weatherInfoDetailList=" + result +
                '}';
    }
}
