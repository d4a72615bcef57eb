/*
 * Wraps a single message string, which can be read but not set.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class Message {
    private String message;

    public String getMessage() {
        return message;
    }
}
