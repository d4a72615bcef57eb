/*
 * Stand-in for com.google.android.gms.fitness.Fitness of the Google Fit library
 * (play-services-fitness, not served): hands out the clients for an account.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(context, account);
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient(context);
    }
}
