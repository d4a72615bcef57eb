package com.obmedex.watch.cloudlibrary.entity;

/**
 * The "data" part of a watch face upload and the body of a watch face update. No screen builds
 * one yet, so it holds no values.
 */
public class WatchfaceRequest {
}
