/*
 * Groups ActivityHourlyValue entries under one ActivityType. The list is created empty here, and
 * getHourlyValueList returns that same list, which is the only way to add to it.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.ArrayList;
import java.util.List;

public class ActivityHourlyList {

    private ActivityType activityType;

    private List<ActivityHourlyValue> hourlyValueList;

    public ActivityHourlyList(ActivityType activityType) {
        this.activityType = activityType;
        this.hourlyValueList = new ArrayList<>();
    }

    public ActivityType getActivityType() {
        return activityType;
    }

    public List<ActivityHourlyValue> getHourlyValueList() {
        return hourlyValueList;
    }
}
