/*
 * Holds one day's weather for a city as a plain value object: a numeric code, a text label, date
 * and day strings, and current, high and low temperatures, each given in both Celsius and
 * Fahrenheit. The constructor sets every field. Afterwards only the city name, code and text can
 * be changed, and toString renders the whole record on one line.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class WeatherInfoDetail {

    private String cityName;
    private int code;
    private String date;
    private String day;
    private int highCelsius;
    private int lowCelsius;
    private int highFahrenheit;
    private int lowFahrenheit;
    private String text;
    private int currentCelsius;
    private int currentFahrenheit;

    /**
     * All eleven arguments are stored as given, with no conversion or checks. The Celsius and
     * Fahrenheit values are separate inputs, so nothing keeps them in agreement, and the run of
     * adjacent int parameters (high and low Celsius, then high and low Fahrenheit, then the
     * current values) is easy to pass in the wrong order.
     */
    public WeatherInfoDetail(String cityName, int code, String date, String day, int highCelsius, int lowCelsius, int highFahrenheit, int lowFahrenheit, String text, int currentCelsius, int currentFahrenheit) {
        this.cityName = cityName;
        this.code = code;
        this.date = date;
        this.day = day;
        this.highCelsius = highCelsius;
        this.lowCelsius = lowCelsius;
        this.highFahrenheit = highFahrenheit;
        this.lowFahrenheit = lowFahrenheit;
        this.text = text;
        this.currentCelsius = currentCelsius;
        this.currentFahrenheit = currentFahrenheit;
    }

    @Override
    public String toString() {
        // The field order here differs from the constructor's, since current values come before
        // high and low. The trailing newline makes several concatenated records print one per
        // line, and null strings print as "null".
        return "cityName=" + cityName +
                ", code=" + code +
                ", date=" + date +
                ", day=" + day +
                ", currentCelsius=" + currentCelsius +
                ", highCelsius=" + highCelsius +
                ", lowCelsius=" + lowCelsius +
                ", currentFahrenheit=" + currentFahrenheit +
                ", highFahrenheit=" + highFahrenheit +
                ", lowFahrenheit=" + lowFahrenheit +
                ", text=" + text + "\n";
    }


    public String getCityName() {
        return cityName;
    }

    public int getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public int getHighCelsius() {
        return highCelsius;
    }

    public int getLowCelsius() {
        return lowCelsius;
    }

    public int getHighFahrenheit() {
        return highFahrenheit;
    }

    public int getLowFahrenheit() {
        return lowFahrenheit;
    }

    public String getText() {
        return text;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCurrentCelsius() {
        return currentCelsius;
    }

    public int getCurrentFahrenheit() {
        return currentFahrenheit;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }
}
