/*
 * Read-only pair of a date string and an integer value. No code in this class assigns either
 * field.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class ActivityDaily {

    private String date;
    private int value;

    public String getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }
}
