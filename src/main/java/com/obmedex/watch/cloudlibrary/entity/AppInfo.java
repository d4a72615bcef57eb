/*
 * Holds app name, app version, model and OS version, all set once at construction. Only the name
 * and version have getters, so model and osVersion cannot be read through this class.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class AppInfo {

    private String appName;
    private String appVersion;
    private String model;
    private String osVersion;

    public AppInfo(@NonNull String appName, @NonNull String appVersion, @NonNull String model, @NonNull String osVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.model = model;
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }
}
