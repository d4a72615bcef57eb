/*
 * Stand-in for com.google.android.gms.fitness.ConfigClient of the Google Fit library
 * (play-services-fitness, not served). disableFit withdraws every Google Fit scope the user had
 * granted the app (the "granted" set of the "google_fit_stand_in" preferences that the Google
 * sign-in stand-in keeps); the history stays.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {

    private final Context context;

    ConfigClient(Context context) {
        this.context = context;
    }

    public Task<Void> disableFit() {
        context.getSharedPreferences("google_fit_stand_in", Context.MODE_PRIVATE).edit().remove("granted").commit();
        return Tasks.forResult(null);
    }
}
