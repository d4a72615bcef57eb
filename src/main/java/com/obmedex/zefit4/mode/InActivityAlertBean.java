/*
 * Serializable inactivity alert settings: an enable flag, an interval, start and end times as hour
 * and minute pairs, and a cycle value, with toString printing every field.
 */
package com.obmedex.zefit4.mode;

import java.io.Serializable;

public class InActivityAlertBean implements Serializable {
    public boolean enable;
    public int interval;
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;
    public int cycle;

    @Override
    public String toString() {
        return "InActivityAlertBean{" +
                "enable=" + enable +
                ", interval=" + interval +
                ", startHour=" + startHour +
                ", startMin=" + startMin +
                ", endHour=" + endHour +
                ", endMin=" + endMin +
                ", cycle=" + cycle +
                '}';
    }
}
