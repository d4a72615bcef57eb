/*
 * Stand-in for com.google.android.gms.common.GoogleApiAvailability of play-services-base. That
 * class accepts the Google Play services app only when it carries Google's signature, which no
 * phone here can have. This one asks the package manager the same question without the signature:
 * SUCCESS when the Google Play services app is installed at the version this library needs,
 * SERVICE_VERSION_UPDATE_REQUIRED when it is older, SERVICE_MISSING when it is absent.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            if (info.versionCode < GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) {
                return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
            }
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
