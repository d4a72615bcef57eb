package com.obmedex.watch.cloudlibrary.exceptions;

/**
 * Failure of a weather request: the code is a WeatherError value.
 */
public class WeatherServiceException extends Exception {

    private int code;

    public WeatherServiceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
