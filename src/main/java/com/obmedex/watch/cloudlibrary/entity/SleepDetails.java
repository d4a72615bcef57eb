/*
 * Same pairing as SleepDetail, but the time is a java.util.Date. Date is mutable, and the same
 * instance is stored and returned.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.Date;

public class SleepDetails {
    private Date time;
    private SleepType type;

    public SleepDetails(Date time, SleepType type) {
        this.time = time;
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public SleepType getType() {
        return type;
    }
}
