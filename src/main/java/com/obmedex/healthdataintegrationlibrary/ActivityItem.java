/*
 * Plain data holder for one aggregated activity interval, plus two static Gson helpers that save
 * and read any object as a JSON string in a private SharedPreferences file. `HealthProviderSync`
 * builds these items from watch samples and saves the last uploaded day totals under a fixed key.
 * On the next upload it reads them back to subtract what has already been sent.
 */
package com.obmedex.healthdataintegrationlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ActivityItem {

    /**
     * Counters are day or interval totals. `duration` is in minutes: `HealthProviderSync`
     * multiplies it by 60 * 1000 to move `beginTime`.
     */
    private int steps, calories, distance, minRate, maxRate, avgRate, duration;
    /**
     * `beginTime` and `endTime` are epoch milliseconds. `timeOffset` is the device zone offset in
     * milliseconds taken when the item was built.
     */
    private long timeOffset, beginTime, endTime;

    /**
     * The no-argument constructor leaves every field at zero.
     */
    public ActivityItem() {

    }

    /**
     * The argument order is distance before calories and duration before the rates, which differs
     * from the field declaration order, so positional calls must follow this signature.
     */
    public ActivityItem(long beginTime, long endTime, long timeOffset, int steps, int distance, int calories, int duration, int minRate,
                 int maxRate, int avgRate) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.timeOffset = timeOffset;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.avgRate = avgRate;
        this.duration = duration;
    }

    /**
     * Returns null when the key is absent. Otherwise the stored string is parsed as JSON into
     * `classType`, so the class must match what was saved under that key.
     */
    public static <T> T getSavedObjectFromPreference(Context context, String preferenceFileName, String preferenceKey, Class<T> classType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(preferenceKey)) {
            String json = sharedPreferences.getString(preferenceKey, "");
            return new Gson().fromJson(json, classType);
        }
        return null;
    }

    /**
     * Serializes any object with Gson. `apply()` updates the in-memory preferences at once and
     * writes to disk in the background, so a read right after sees the new value.
     */
    public static void saveObjectToSharedPreference(Context context, String preferenceFileName, String serializedObjectKey, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        final Gson gson = new Gson();
        String json = gson.toJson(object);
        editor.putString(serializedObjectKey, json);
        editor.apply();
    }

    public int getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(int avgRate) {
        this.avgRate = avgRate;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = maxRate;
    }

    public int getMinRate() {
        return minRate;
    }

    public void setMinRate(int minRate) {
        this.minRate = minRate;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
