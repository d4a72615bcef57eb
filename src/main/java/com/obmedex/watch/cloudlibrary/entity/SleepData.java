/*
 * Read-only summary of one sleep session, with the begin and end times as strings, per-stage
 * durations, an id, and the detail entries.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class SleepData {
    private int awakeDuration;
    private String beginTime;
    private int deepDuration;
    /**
     * Each SleepDetail pairs a time string with a SleepType.
     */
    private List<SleepDetail> details;
    private String endTime;
    private int lightDuration;
    /**
     * The total is stored as its own field, and nothing here adds up or checks the awake, light
     * and deep parts against it.
     */
    private int sleepDuration;
    private int sleepId;

    public List<SleepDetail> getDetails() {
        return details;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public int getAwakeDuration() {
        return awakeDuration;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public int getSleepId() {
        return sleepId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
