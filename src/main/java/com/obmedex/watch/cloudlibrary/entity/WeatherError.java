package com.obmedex.watch.cloudlibrary.entity;

/**
 * Each constant carries an integer code, read back with getValue.
 */
public enum  WeatherError {
    RESULT_NOT_FOUND(1);

    private final int value;

    private WeatherError(int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a code to a name no matter which constant it is called on: 1 gives "RESULT_NOT_FOUND",
     * while 0 or any other value skips the switch and keeps "UNKNOWN".
     */
    public String getErrorMessage(int errorCode) {
        String errorMessage = "UNKNOWN";

        switch (errorCode) {
            case 1:
                errorMessage = "RESULT_NOT_FOUND";
                break;
        }
        return errorMessage;
    }
}
