/*
 * The exercise record uploaded to Strava, with the same Gson preference helpers as `ActivityItem`.
 * `HealthProviderSync` fills it from the day's totals and compares it with the exercise saved
 * under "serializedLastEx" to skip repeats. Gson uses field names as JSON keys by default, so the
 * snake_case names are the serialized keys.
 */
package com.obmedex.healthdataintegrationlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class StravaExercise {

    /**
     * `elapsed_time` is in seconds (watch minutes × 60). `privacy`, `trainer` and `commute` are
     * ints, and `createNewStravaExercise` sets each of them to 0.
     */
    private int elapsed_time, privacy, trainer, commute;
    /**
     * Float so that repeat detection can compare differences against 100f; it is filled from the
     * int total distance.
     */
    private float distance;
    /**
     * `start_date_local` must contain a 'T', because repeat detection keeps only the text before
     * it as the day.
     */
    private String name, type, start_date_local, description, photo_ids;

    /**
     * Leaves all strings null and all numbers zero until the setters run.
     */
    public StravaExercise() {

    }

    public StravaExercise(String name, String type, String start_date_local, int elapsed_time, String description, float distance, int privacy, int trainer, String photo_ids, int commute) {
        this.name = name;
        this.type = type;
        this.start_date_local = start_date_local;
        this.elapsed_time = elapsed_time;
        this.description = description;
        this.distance = distance;
        this.privacy = privacy;
        this.trainer = trainer;
        this.photo_ids = photo_ids;
        this.commute = commute;
    }

    /**
     * Returns null when the key is absent; otherwise it parses the stored JSON into `classType`.
     * The helper is generic and does not depend on this class.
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
     * Writes the object's JSON under the key with `apply()`, which updates the in-memory
     * preferences immediately and writes to disk asynchronously.
     */
    public static void saveObjectToSharedPreference(Context context, String preferenceFileName, String serializedObjectKey, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        final Gson gson = new Gson();
        String json = gson.toJson(object);
        editor.putString(serializedObjectKey, json);
        editor.apply();
    }

    public int getCommute() {
        return commute;
    }

    public void setCommute(int commute) {
        this.commute = commute;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getElapsed_time() {
        return elapsed_time;
    }

    public void setElapsed_time(int elapsed_time) {
        this.elapsed_time = elapsed_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto_ids() {
        return photo_ids;
    }

    public void setPhoto_ids(String photo_ids) {
        this.photo_ids = photo_ids;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getStart_date_local() {
        return start_date_local;
    }

    public void setStart_date_local(String start_date_local) {
        this.start_date_local = start_date_local;
    }

    public int getTrainer() {
        return trainer;
    }

    public void setTrainer(int trainer) {
        this.trainer = trainer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
