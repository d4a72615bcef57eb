/*
 * Event object carrying the SleepData given to its constructor, exposed through getSleepData.
 */
package com.obmedex.watch.cloudlibrary.events;

import com.obmedex.watch.cloudlibrary.entity.SleepData;

public class PostSleepDataSuccessEvent {
    private SleepData sleepData;

    public PostSleepDataSuccessEvent(SleepData sleepData) {
        this.sleepData = sleepData;
    }

    public SleepData getSleepData() {
        return sleepData;
    }
}
