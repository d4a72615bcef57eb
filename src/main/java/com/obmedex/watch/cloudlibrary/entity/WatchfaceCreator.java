package com.obmedex.watch.cloudlibrary.entity;

/**
 * The creator of a watch face. The app reads none of its values.
 */
public class WatchfaceCreator {
}
