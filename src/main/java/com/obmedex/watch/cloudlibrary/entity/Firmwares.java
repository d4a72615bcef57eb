/*
 * Wraps a list of Firmware entries together with a single globalUrl string, and exposes both only
 * for reading.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class Firmwares {
    private List<Firmware> firmwares;
    private String globalUrl;

    public List<Firmware> getFirmwares() {
        return firmwares;
    }

    public String getGlobalUrl() {
        return globalUrl;
    }
}
