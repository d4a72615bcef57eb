/*
 * Couples a ProductInfo with an integer note, and has no constructor or accessors.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class NotePost {
    private ProductInfo productInfo;
    private int note;
}
