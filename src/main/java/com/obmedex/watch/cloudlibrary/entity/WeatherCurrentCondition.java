/*
 * Current weather reading with an observation time string, both Celsius and Fahrenheit
 * temperatures, and a weather code. The two temperatures are stored separately, and no conversion
 * between them happens here.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class WeatherCurrentCondition {
    private String observation_time;
    private int temp_C;
    private int temp_F;
    private int weatherCode;

    public String getObservationTime() {
        return observation_time;
    }

    public int getTempC() {
        return temp_C;
    }

    public int getTempF() {
        return temp_F;
    }

    public int getWeatherCode() {
        return weatherCode;
    }
}
