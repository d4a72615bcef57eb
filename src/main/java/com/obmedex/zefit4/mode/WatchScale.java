/*
 * Model for one pair of dial choices: a left and a right image resource id, each with its own
 * selected flag. The empty constructor leaves the ids 0 and the flags false.
 */
package com.obmedex.zefit4.mode;

/**
 * 字盘 model
 */
public class WatchScale {
    public int imageIdLeft;
    public boolean isSelectLeft;
    public int imageIdRight;
    public boolean isSelectRight;

    public WatchScale(int imageIdLeft, boolean isSelectLeft, int imageIdRight, boolean isSelectRight) {
        this.imageIdLeft = imageIdLeft;
        this.isSelectLeft = isSelectLeft;
        this.imageIdRight = imageIdRight;
        this.isSelectRight = isSelectRight;
    }

    public WatchScale() {
    }
}
