/*
 * Read-only device record with id, model, sim, firmware name and version, a paired flag, first and
 * last pairing as longs, and a uid. No code in this class assigns them, so each keeps its Java
 * default of null, false or 0 until written elsewhere.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class DeviceDetails {

    private String id;
    private String model;
    private String sim;
    private String firmwareName;
    private String firmwareVersion;
    private boolean paired;
    /**
     * The unit of the pairing values is not fixed here.
     */
    private long firstPairing;
    private long lastPairing;
    private String uid;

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

    public boolean isPaired() {
        return paired;
    }

    public long getFirstPairing() {
        return firstPairing;
    }

    public long getLastPairing() {
        return lastPairing;
    }

    public String getUid() {
        return uid;
    }

}
