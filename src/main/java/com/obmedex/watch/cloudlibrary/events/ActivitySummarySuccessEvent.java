/*
 * Event object carrying a list of ActivitySummary entries; the constructor stores the list
 * reference it is given, and the getter returns that same reference.
 */
package com.obmedex.watch.cloudlibrary.events;

import com.obmedex.watch.cloudlibrary.entity.ActivitySummary;

import java.util.List;

public class ActivitySummarySuccessEvent {

    private List<ActivitySummary> activitySummary;

    public ActivitySummarySuccessEvent(List<ActivitySummary> activityList) {
        this.activitySummary = activityList;
    }

    public List<ActivitySummary> getActivitySummary() {
        return activitySummary;
    }
}
