/*
 * Adds a day string to the steps, distance, cal, activeSleepTime and movingTime values passed to
 * ChallengeRecord's constructor. The day comes last in the argument list.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class Challenge extends ChallengeRecord {

    private String day;

    public Challenge(int steps, int distance, int cal, int activeSleepTime, int movingTime, @NonNull String day) {
        super(steps, distance, cal, activeSleepTime, movingTime);
        this.day = day;
    }

    public String getDay() {
        return day;
    }

}
