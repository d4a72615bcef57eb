/*
 * Pairs device and app information for request bodies such as PersonalPost and SleepUpload. Both
 * fields are package-private, so other classes in this package can read or change them directly.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class ProductInfo {
    DeviceInfo device;
    AppInfo app;

    public ProductInfo(DeviceInfo deviceInfo, @NonNull AppInfo appInfo) {
        this.device = deviceInfo;
        this.app = appInfo;
    }

    public DeviceInfo getDevice() {
        return device;
    }
}
