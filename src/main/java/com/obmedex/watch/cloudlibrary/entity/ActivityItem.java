/*
 * Immutable activity record with the same counts and rates as Activity, but with begin and end
 * times as longs instead of strings.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class ActivityItem {
    /**
     * This class does not fix the unit of the begin and end times.
     */
    private long beginTime;
    private long endTime;
    private int steps;
    private int distance;
    private int calories;
    private int minRate;
    private int maxRate;
    private int avgRate;
    private int duration;

    /**
     * As in Activity, duration is the sixth argument, before the three rates, even though it is
     * the last field.
     */
    public ActivityItem(long beginTime, long endTime, int steps, int distance, int calories, int duration, int minRate, int maxRate, int avgRate) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.avgRate = avgRate;
        this.duration = duration;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getMinRate() {
        return minRate;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getAvgRate() {
        return avgRate;
    }

    public int getDuration() {
        return duration;
    }
}
