/*
 * Flattened form of a sleep session, built in code, in which the detail entries are carried as one
 * String instead of a list. It has no begin time, only endTime. Everything is set once in the
 * constructor and read back through getters.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class SleepDataDetail {
    private String details;
    private int sleepDuration;
    private int awakeDuration;
    private int lightDuration;
    private int deepDuration;
    private int sleepId;
    private String endTime;

    /**
     * Five int parameters come in a row: sleep, awake, light, deep, then sleepId. Putting any two
     * of them in the wrong order still compiles and silently stores wrong figures. For example,
     * passing (…, 480, 30, 250, 200, 7, …) gives sleepDuration 480 and sleepId 7.
     */
    public SleepDataDetail(String details,
                           int sleepDuration,
                           int awakeDuration,
                           int lightDuration,
                           int deepDuration,
                           int sleepId,
                           String endTime) {
        this.details = details;
        this.sleepDuration = sleepDuration;
        this.awakeDuration = awakeDuration;
        this.lightDuration = lightDuration;
        this.deepDuration = deepDuration;
        this.sleepId = sleepId;
        this.endTime = endTime;
    }

    public String getDetails() {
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

    public String getEndTime() {
        return endTime;
    }
}
