/*
 * Immutable record of one activity span. Begin and end times are strings, with integer steps,
 * distance, calories, duration and minimum, maximum and average rate.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class Activity {

    /**
     * Times are kept as text. ActivityItem carries the same values with long times instead.
     */
    private String beginTime;
    private String endTime;
    private int steps;
    private int distance;
    private int calories;
    private int minRate;
    private int maxRate;
    private int avgRate;
    private int duration;

    /**
     * Argument order differs from field order. Duration is the sixth argument, ahead of minRate,
     * maxRate and avgRate, so callers must pass it in that slot.
     */
    public Activity(String beginTime, String endTime, int steps, int distance, int calories, int duration, int minRate, int maxRate, int avgRate) {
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

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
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
