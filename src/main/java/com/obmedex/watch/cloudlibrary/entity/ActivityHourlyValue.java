package com.obmedex.watch.cloudlibrary.entity;

/**
 * One day of hourly values: the day (yyyy-MM-dd) and its 24 hours joined as "v,v,...,".
 */
public class ActivityHourlyValue {

    private String day;
    private String hours;

    public ActivityHourlyValue(String day, String hours) {
        this.day = day;
        this.hours = hours;
    }

    public String getDay() {
        return day;
    }

    public String getHours() {
        return hours;
    }
}
