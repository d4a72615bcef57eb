/*
 * Same pairing as SleepDetail, but the time is a long. This class does not state the unit of that
 * long.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class SleepDetailsForPost {
    private long time;
    private SleepType type;

    public SleepDetailsForPost(long time, SleepType type) {
        this.time = time;
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public SleepType getType() {
        return type;
    }
}
