/*
 * The public contract for authorizing with Google Fit or Strava, querying login state, and posting
 * the watch's activity samples. `HealthProviderSync` implements it.
 */
package com.obmedex.healthdataintegrationlibrary;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface IHealthProviderSync {


    void authorizeWith(HealthProvider healthProvider, Activity context);

    void deauthorizationWithStrava(Context context);

    void disconnectWithGoogleFit(Context context);

    /**
     * Takes the authorization code returned by the Strava authorize page.
     */
    void getStravaToken(String authenticationCode);

    public void init(Context context);

    boolean isGoogleFitSupported(Context context);

    boolean isLoggedInGoogleFit(Context context);

    boolean isLoggedInStrava(Context context);

    void postActivities(List<SportMode> sportModes, List<AvgHeartRate> heartRateList, Context context);

}
