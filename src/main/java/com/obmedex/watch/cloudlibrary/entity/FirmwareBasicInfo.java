/*
 * Read-only pair of an integer id and a name, with no way to set either in Java.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class FirmwareBasicInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
