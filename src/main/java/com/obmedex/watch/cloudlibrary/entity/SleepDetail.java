/*
 * Immutable sleep detail entry whose time is kept as a String. It is the element type of the lists
 * in SleepData and SleepUpload.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class SleepDetail {
    private String time;
    private SleepType type;

    public SleepDetail(String time, SleepType type) {
        this.time = time;
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public SleepType getType() {
        return type;
    }
}
