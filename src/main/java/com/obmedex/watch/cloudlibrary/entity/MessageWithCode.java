/*
 * Pairs a code with a message, both strings; unlike GenericResult, the code is not parsed into an
 * int.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class MessageWithCode {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
