/*
 * Immutable wrapper for one path string, given at construction and returned by getPath.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class AvatarPath {

    private String path;

    public AvatarPath (@NonNull String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
