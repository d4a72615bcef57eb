/*
 * Request body carrying one integer rating.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class WatchfaceRating {
    private int rating;

    public WatchfaceRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }
}
