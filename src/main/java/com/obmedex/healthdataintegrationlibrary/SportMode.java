/*
 * One raw sample from the watch. `HealthProviderSync.processList` sums step, distance, calories
 * and `sportTime` across all samples and uses only the last sample's timestamp.
 */
package com.obmedex.healthdataintegrationlibrary;

public class SportMode {

    private int step;
    private int distance;
    private int calories;
    /**
     * In minutes: the summed value becomes the activity duration and is multiplied by 60 * 1000
     * for the start time.
     */
    private int sportTime;
    /**
     * In seconds; `processList` multiplies it by 1000.
     */
    private long timestamp;

    public SportMode(long timestamp, int step, int distance, int calories, int sportTime) {
        this.timestamp = timestamp;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.sportTime = sportTime;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
