/*
 * Holds one heart-rate sample: a value and its timestamp. `HealthProviderSync.processList`
 * averages the values with integer division and ignores the timestamps.
 */
package com.obmedex.healthdataintegrationlibrary;

public class AvgHeartRate {
    private int avgHeartRate;
    private long timestamp;

    public AvgHeartRate(long timestamp, int avgHeartRate) {
        this.timestamp = timestamp;
        this.avgHeartRate = avgHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
