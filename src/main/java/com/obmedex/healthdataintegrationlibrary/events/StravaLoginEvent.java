package com.obmedex.healthdataintegrationlibrary.events;

/**
 * Posted on EventBus by StravaTokenFetcher once Strava has exchanged the authorization code for an
 * access token. HealthProviderSync stores the token; the Strava screen checks its switch.
 */
public class StravaLoginEvent {
    private String token;

    public StravaLoginEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
