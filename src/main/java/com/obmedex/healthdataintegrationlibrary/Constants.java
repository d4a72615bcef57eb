package com.obmedex.healthdataintegrationlibrary;

/**
 * Preference file name, keys and the Strava activity type. Changing a key string leaves values
 * stored under the old key unread.
 */
public class Constants {

    public static final String STRAVA_TOKEN = "stravaToken";
    public static final String ACTIVITY_WALK = "Walk";
    public static final String SERIALIZED_LAST_EXERCISE = "serializedLastEx";
    public static final String HEALTH_DATA = "healthdata";
    public static final String SERIALIZED_LAST_ACTIVITY_ITEM = "serializedLastActivityItem";
    // The app's Strava API application; the authorize page and the token exchange must name the
    // same client id
    public static final String STRAVA_CLIENT_ID = "YOUR_STRAVA_CLIENT_ID";
    public static final String STRAVA_CLIENT_SECRET = "YOUR_STRAVA_CLIENT_SECRET";
    // Strava's host; RetrofitFactory.baseUrl moves it with the other servers
    public static final String STRAVA_URL = "https://www.strava.com/";

}
