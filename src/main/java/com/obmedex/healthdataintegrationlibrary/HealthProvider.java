/*
 * Selects which service `authorizeWith` connects to.
 */
package com.obmedex.healthdataintegrationlibrary;

public enum HealthProvider {
    GOOGLEFIT, STRAVA
}
