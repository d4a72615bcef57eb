/*
 * Wraps a list of WatchfaceTags, which can only be read.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class WatchfaceTagsList {
    private List<WatchfaceTags> tags;

    public List<WatchfaceTags> getTags() {
        return tags;
    }
}
