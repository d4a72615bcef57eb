/*
 * Groups a weather item's title, publish date, link, current condition and forecast list; only the
 * condition and forecast have getters.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class WeatherItem {
    private String title;
    private String pubDate;
    private String link;
    private WeatherCondition condition;
    private List<WeatherInfo> forecast;

    public List<WeatherInfo> getForecast() {
        return forecast;
    }

    public WeatherCondition getCondition() {
        return condition;
    }
}
