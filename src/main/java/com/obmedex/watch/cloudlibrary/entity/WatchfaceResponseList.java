package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

/**
 * Same layout as WatchfaceFullResponse: skip and max page values, a separate count, and the data
 * list.
 */
public class WatchfaceResponseList {
    private int skip;
    private int max;
    private int count;
    private List<WatchfaceResponse> data;

    /**
     * count is taken as given rather than from the list, so a call like (40, 20, 57, listOf17)
     * keeps 57 and 17 entries side by side. The list is not copied.
     */
    public WatchfaceResponseList(int skip, int max, int numWatchfaces, List<WatchfaceResponse> watchfaceResponseList) {
        this.skip = skip;
        this.max = max;
        this.count = numWatchfaces;
        this.data = watchfaceResponseList;
    }

    public int getSkip() {
        return skip;
    }

    public int getMax() {
        return max;
    }

    public int getCount() {
        return count;
    }

    public List<WatchfaceResponse> getWatchfaceResponseList() {
        return data;
    }
}
