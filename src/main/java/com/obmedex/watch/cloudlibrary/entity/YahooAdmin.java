/*
 * Read-only record of one administrative area of a place: its code, type, woeid and content
 * strings. Nothing in this class sets them.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class YahooAdmin {
    private String code;
    private String type;
    private String woeid;
    private String content;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getWoeid() {
        return woeid;
    }

    public String getContent() {
        return content;
    }
}
