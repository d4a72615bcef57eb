package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

/**
 * One day of the World Weather Online forecast (an item of "weather"): its date, the day's
 * extremes in both scales and the hourly forecasts.
 */
public class WeatherDetail {
    private String date;
    private int maxtempC;
    private int mintempC;
    private int maxtempF;
    private int mintempF;
    private List<WeatherForcast> hourly;

    public String getDate() {
        return date;
    }

    public int getMaxtempC() {
        return maxtempC;
    }

    public int getMintempC() {
        return mintempC;
    }

    public int getMaxtempF() {
        return maxtempF;
    }

    public int getMintempF() {
        return mintempF;
    }

    public List<WeatherForcast> getHourlyWeatherCondition() {
        return hourly;
    }
}
