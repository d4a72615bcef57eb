/*
 * One watchface entry as listed to users, holding its id, a WatchfaceCreator, a timestamp string,
 * a status, title, description, tags and image string. It also carries download, share and rating
 * counts, a float average rating and a comment. Every value is fixed by the constructor and
 * exposed only through getters. WatchfaceFullResponse and WatchfaceResponseList each carry a list
 * of these.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class WatchfaceResponse {
    private String id;
    private WatchfaceCreator watchfaceCreator;
    private String datetime;
    private String status;
    private String title;
    private String description;
    private List<String> tags;
    private String image;
    private int numDownloads;
    private int numShares;
    private int numRatings;
    /**
     * rating is a float and numRatings an int count, each stored separately as passed; the average
     * is not computed here.
     */
    private float rating;
    private String comment;

    /**
     * Thirteen positional arguments, several of them with the same type in a row. datetime,
     * status, title and description are all Strings, and numDownloads, numShares and numRatings
     * are all ints, so swapping neighbours compiles and stores wrong values. The tags list is kept
     * by reference.
     */
    public WatchfaceResponse(String id,
                             WatchfaceCreator watchfaceCreator,
                             String datetime,
                             String status,
                             String title,
                             String description,
                             List<String> tags,
                             String image,
                             int numDownloads,
                             int numShares,
                             int numRatings,
                             float rating,
                             String comment) {
        this.id = id;
        this.watchfaceCreator = watchfaceCreator;
        this.datetime = datetime;
        this.status = status;
        this.title = title;
        this.description = description;
        this.tags = tags;
        this.image = image;
        this.numDownloads = numDownloads;
        this.numShares = numShares;
        this.numRatings = numRatings;
        this.rating = rating;
        this.comment = comment;
    }

    public String getId() {
        return id;
    }

    public WatchfaceCreator getWatchfaceCreator() {
        return watchfaceCreator;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getImage() {
        return image;
    }

    public int getNumDownloads() {
        return numDownloads;
    }

    public int getNumShares() {
        return numShares;
    }

    public int getNumRatings() {
        return numRatings;
    }

    public float getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
