/*
 * Weather response holding a list of current conditions and a list of WeatherDetail entries, both
 * read-only. current_condition is a list even though it describes current weather.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class WeatherData {
    private List<WeatherCurrentCondition> current_condition;
    private List<WeatherDetail> weather;

    public List<WeatherCurrentCondition> getCurrentCondition() {
        return current_condition;
    }

    public List<WeatherDetail> getWeatherList() {
        return weather;
    }
}
