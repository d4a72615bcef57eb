package com.obmedex.healthdataintegrationlibrary.events;

/**
 * Posted on EventBus by StravaDeauthorizeTask once Strava has revoked the token. HealthProviderSync
 * then stores "0" (no token); the Strava screen unchecks its switch.
 */
public class StravaLogOutEvent {
}
