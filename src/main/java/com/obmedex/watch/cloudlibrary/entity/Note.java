/*
 * Holds a model string, an integer note and an integer lastUpdate, and has no constructor or
 * accessors.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class Note {
    private String model;
    private int note;
    private int lastUpdate;
}
