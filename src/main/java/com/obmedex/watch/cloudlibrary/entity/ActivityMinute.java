/*
 * A day string with its ActivityMinuteItem entries. The field is named minute but is read through
 * getMinuteItem.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class ActivityMinute {

    private String day;
    private List<ActivityMinuteItem> minute;

    public String getDay() {
        return day;
    }

    public List<ActivityMinuteItem> getMinuteItem() {
        return minute;
    }
}
