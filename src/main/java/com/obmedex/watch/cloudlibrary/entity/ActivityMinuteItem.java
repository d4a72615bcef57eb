/*
 * A minute index and an integer value, held in package-private fields with getters only.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class ActivityMinuteItem {
    int minute;
    int value;

    public int getMinute() {
        return minute;
    }

    public int getValue() {
        return value;
    }
}
