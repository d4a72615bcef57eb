package com.obmedex.watch.cloudlibrary.exceptions;

/**
 * Failure of a cloud request: the code is an Error value (HTTP statuses keep their number).
 */
public class CloudLibraryException extends Exception {

    private int code;

    public CloudLibraryException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
