package com.obmedex.watch.cloudlibrary.entity;

/**
 * One tag of the watch face tag list. The app reads none of its values.
 */
public class WatchfaceTags {
}
