/*
 * Holds one heart rate sample: a timestamp with its average rate, plus a toString that prints
 * both.
 */
package com.obmedex.zefit4.mode;

public class HeartRatePoint {
    public long timeStamp;
    public int avg; // 平均心率

    public HeartRatePoint(long timeStamp, int avg) {
        this.timeStamp = timeStamp;
        this.avg = avg;
    }

    @Override
    public String toString() {
        return "HeartRatePoint{" +
                "timeStamp=" + timeStamp +
                ", avg=" + avg +
                '}';
    }
}
