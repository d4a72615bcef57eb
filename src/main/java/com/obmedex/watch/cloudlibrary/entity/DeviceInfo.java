/*
 * Immutable set of five device strings given at construction. It has the same string fields as
 * DeviceDetails, without the paired flag, pairing times or uid.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class DeviceInfo {

    private String id;
    private String model;
    private String sim;
    private String firmwareName;
    private String firmwareVersion;

    public DeviceInfo(@NonNull String id, @NonNull String model, @NonNull String sim, @NonNull String firmwareName, @NonNull String firmwareVersion) {
        this.id = id;
        this.model = model;
        this.sim = sim;
        this.firmwareName = firmwareName;
        this.firmwareVersion = firmwareVersion;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getSim() {
        return sim;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }
}
