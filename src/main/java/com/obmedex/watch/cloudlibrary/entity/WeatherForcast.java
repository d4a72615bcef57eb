package com.obmedex.watch.cloudlibrary.entity;

/**
 * One hourly forecast of a World Weather Online day (an item of "hourly"). Unlike the current
 * condition, its temperature keys are tempC and tempF.
 */
public class WeatherForcast {
    private int tempC;
    private int tempF;
    private int weatherCode;

    public int getTempC() {
        return tempC;
    }

    public int getTempF() {
        return tempF;
    }

    public int getWeatherCode() {
        return weatherCode;
    }
}
