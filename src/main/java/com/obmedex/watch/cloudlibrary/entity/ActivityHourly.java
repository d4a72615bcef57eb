/*
 * Holds a day string and a list of integers. No code in this class assigns either field, so both
 * stay null unless set elsewhere.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class ActivityHourly {

    private String day;
    private List<Integer> hours;

    public String getDay() {
        return day;
    }

    public List<Integer> getHours() {
        return hours;
    }
}
