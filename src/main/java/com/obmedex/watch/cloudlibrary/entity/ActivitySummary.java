/*
 * Read-only triple of an ActivityType, a date string and an integer value. No code in this class
 * assigns the fields.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class ActivitySummary {

    private ActivityType activity;
    private String date;
    private int value;

    public ActivityType getActivity() {
        return activity;
    }

    public String getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}
