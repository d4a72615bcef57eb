/*
 * Holds only main_text from Google's structured_formatting object.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class GoogleStructuredFormatting {
    private String main_text;

    public String getMainText() {
        return main_text;
    }
}
