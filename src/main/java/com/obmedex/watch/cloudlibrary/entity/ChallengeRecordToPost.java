/*
 * Like Challenge, passes the five values to ChallengeRecord and adds a day, and it also carries a
 * ProductInfo. Here the day is the first argument, not the last.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class ChallengeRecordToPost extends ChallengeRecord {

    private String day;
    private ProductInfo info;

    public ChallengeRecordToPost(@NonNull String day, int steps, int distance, int cal, int activeSleepTime, int movingTime, @NonNull ProductInfo productInfo) {
        super(steps, distance, cal, activeSleepTime, movingTime);
        this.day = day;
        this.info = productInfo;
    }

    public String getDay() {
        return day;
    }

    public ProductInfo getInfo() {
        return info;
    }
}
