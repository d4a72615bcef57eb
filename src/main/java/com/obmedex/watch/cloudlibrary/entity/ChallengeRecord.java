package com.obmedex.watch.cloudlibrary.entity;

/**
 * Challenge counters: steps, distance, calories, sleep time and moving time.
 */
public class ChallengeRecord {

    private int steps;
    private int distance;
    private int cal;
    private int activeSleepTime;
    private int movingTime;

    public ChallengeRecord(int steps, int distance, int cal, int activeSleepTime, int movingTime) {
        this.steps = steps;
        this.distance = distance;
        this.cal = cal;
        this.activeSleepTime = activeSleepTime;
        this.movingTime = movingTime;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return cal;
    }

    public int getSleepDuration() {
        return activeSleepTime;
    }

    public int getActivityDuration() {
        return movingTime;
    }
}
