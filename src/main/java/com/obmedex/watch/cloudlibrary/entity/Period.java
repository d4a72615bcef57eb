package com.obmedex.watch.cloudlibrary.entity;

/**
 * The length of a summary or sleep request; getText gives the {period} path segment.
 */
public enum Period {

    OneDay("1d"),
    SevenDays("7d"),
    OneMonth("1m"),
    OneYear("1y");

    private String text;

    Period(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
