/*
 * Upload body for one sleep session: begin and end time strings, the SleepDetail entries, and the
 * ProductInfo of the sender. Everything is fixed by the constructor and has only getters.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class SleepUpload {
    private String beginTime;
    private String endTime;
    private List<SleepDetail> details;
    private ProductInfo info;

    /**
     * Keeps the list reference it is given rather than a copy, so a caller that changes the list
     * afterwards changes what this object holds.
     */
    public SleepUpload(String beginTime, String endTime, List<SleepDetail> details, ProductInfo info) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.details = details;
        this.info = info;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<SleepDetail> getDetails() {
        return details;
    }

    public ProductInfo getInfo() {
        return info;
    }
}
