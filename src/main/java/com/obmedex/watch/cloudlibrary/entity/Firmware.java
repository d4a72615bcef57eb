/*
 * Read-only record of one firmware entry: version as text and number, checksum, download URL and
 * file name, and the product it belongs to. No constructor or setter assigns the fields, so they
 * only come in by reflection.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class Firmware {
    private String status;
    /**
     * getValidators hands back this array itself, not a copy, so a caller that writes into it
     * changes this object.
     */
    private long[] validators;
    private String versionTxt;
    private String name;
    private String md5;
    private String description;
    private List<String> translations;
    private int version;
    private int productId;
    private boolean force;
    private int id;
    private long uploader;
    private long uploadDate;
    private String productName;
    /**
     * The nested product details sit next to the flat productId and productName fields, and
     * nothing here keeps the two in agreement.
     */
    private FirmwareProductInfo product;
    private String fileName;
    private String url;

    public String getStatus() {
        return status;
    }

    public long[] getValidators() {
        return validators;
    }

    public String getVersionTxt() {
        return versionTxt;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTranslations() {
        return translations;
    }

    public int getVersion() {
        return version;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isForce() {
        return force;
    }

    public int getId() {
        return id;
    }

    public long getUploader() {
        return uploader;
    }

    public long getUploadDate() {
        return uploadDate;
    }

    public String getProductName() {
        return productName;
    }

    public FirmwareProductInfo getProduct() {
        return product;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {return url;};
}
