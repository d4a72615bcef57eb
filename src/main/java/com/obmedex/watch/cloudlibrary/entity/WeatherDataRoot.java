/*
 * Wraps a single WeatherData object and exposes it read-only through getData.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class WeatherDataRoot {
    WeatherData data;

    public WeatherData getData() {
        return data;
    }
}
