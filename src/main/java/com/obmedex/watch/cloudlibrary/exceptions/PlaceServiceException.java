package com.obmedex.watch.cloudlibrary.exceptions;

/**
 * Failure of a place search: the code is a PlaceError value.
 */
public class PlaceServiceException extends Exception {

    private int code;

    public PlaceServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
