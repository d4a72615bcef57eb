/*
 * Page of watchface results: skip and max describe the page, count is a separate number, and data
 * holds the entries. It has the same shape as WatchfaceResponseList.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class WatchfaceFullResponse {
    private int skip;
    private int max;
    private int count;
    private List<WatchfaceResponse> data;

    /**
     * count comes from numWatchfaces, not from the list size, so a call like (0, 20, 57, listOf20)
     * stores 57 next to a list of 20 entries. The list is stored by reference.
     */
    public WatchfaceFullResponse(int skip, int max, int numWatchfaces, List<WatchfaceResponse> watchfaceResponseList) {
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
