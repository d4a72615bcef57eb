package com.obmedex.watch.cloudlibrary.entity;

/**
 * A range of days, both ends as yyyy-MM-dd.
 */
public class ActivitySearchRange {

    private String startDate;
    private String endDate;

    public ActivitySearchRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
