/*
 * Groups ActivityDaily entries under one ActivityType. The constructor starts the list empty.
 * getDailyList returns that same list, so entries are added through it.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.ArrayList;
import java.util.List;

public class ActivityDailyList {

    private ActivityType activityType;

    private List<ActivityDaily> dailyList;

    public ActivityDailyList(ActivityType activityType) {
        this.activityType = activityType;
        this.dailyList = new ArrayList<>();
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public List<ActivityDaily> getDailyList() {
        return dailyList;
    }

}
