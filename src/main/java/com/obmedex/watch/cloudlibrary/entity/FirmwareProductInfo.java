/*
 * Read-only product description: id, name, and two id/name pairs for supplier and family.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class FirmwareProductInfo {
    private int id;
    private String name;
    /**
     * supplier and family share the FirmwareBasicInfo type, so each carries only an id and a name.
     */
    private FirmwareBasicInfo supplier;
    private FirmwareBasicInfo family;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public FirmwareBasicInfo getSupplier() {
        return supplier;
    }

    public FirmwareBasicInfo getFamily() {
        return family;
    }
}
