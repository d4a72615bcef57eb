package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

/**
 * Pairs a ProductInfo with a list of Activity entries. addActivity appends to the very list passed
 * in, so that list must be non-null and modifiable.
 */
public class ActivityPost {

    private ProductInfo info;
    private List<Activity> values;

    public ActivityPost(ProductInfo info, List<Activity> activityList) {
        this.info = info;
        this.values = activityList;
    }

    public void addActivity(Activity activity) {
        values.add(activity);
    }

    public List<Activity> getActivityValues() {
        return values;
    }
}
