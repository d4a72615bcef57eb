/*
 * Gives each app error a fixed integer code and turns a code back into a text label. HTTP-style
 * codes 400–500 are kept apart from the 600–900 groups, which fall outside the HTTP status range.
 * Callers read a constant's number with getValue and get a label from getErrorMessage.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum Error {
    UNKNOWN(0),

    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    AUTHENTICATION_ERROR(403),
    NOT_FOUND(404),
    ALREADY_SUBMITTED(409),
    ACCOUNT_INFO_INVALID(422),

    SERVER_ERROR(500),

    NETWORK_ERROR(600),
    REQUEST_TIMEOUT(601),

    MISSING_CONTEXT(700),

    RESULT_NULL(800),

    DATA_TYPE_MISS_MATCH(900),
    FAIL_TO_SAVE_FILE(901),
    CANNOT_FIND_MEDIA_TYPE(902);

    /**
     * Set once in the constructor and never changed, so each constant's code is fixed, for example
     * NOT_FOUND is always 404.
     */
    private final int value;

    Error(int newValue) {
        this.value = newValue;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Maps the code passed in, not this constant's own value, so
     * Error.SERVER_ERROR.getErrorMessage(404) returns "NOT_FOUND". Each listed code yields the
     * name of the constant that holds it. Any code not listed, such as 402, falls to the default
     * and returns "UNKNOWN", the same label as 0.
     */
    public String getErrorMessage(int passedErrorCode) {
        String errorMessage;
        switch (passedErrorCode) {
            case 0:
                errorMessage = "UNKNOWN";
                break;
            case 400:
                errorMessage = "BAD_REQUEST";
                break;
            case 401:
                errorMessage = "UNAUTHORIZED";
                break;
            case 403:
                errorMessage = "AUTHENTICATION_ERROR";
                break;
            case 404:
                errorMessage = "NOT_FOUND";
                break;
            case 409:
                errorMessage = "ALREADY_SUBMITTED";
                break;
            case 422:
                errorMessage = "ACCOUNT_INFO_INVALID";
                break;
            case 500:
                errorMessage = "SERVER_ERROR";
                break;
            case 600:
                errorMessage = "NETWORK_ERROR";
                break;
            case 601:
                errorMessage = "REQUEST_TIMEOUT";
                break;
            case 700:
                errorMessage = "MISSING_CONTEXT";
                break;
            case 800:
                errorMessage = "RESULT_NULL";
                break;
            case 900:
                errorMessage = "DATA_TYPE_MISS_MATCH";
                break;
            case 901:
                errorMessage = "FAIL_TO_SAVE_FILE";
                break;
            case 902:
                errorMessage = "CANNOT_FIND_MEDIA_TYPE";
                break;
            default:
                errorMessage = "UNKNOWN";
                break;
        }
        return errorMessage;
    }
}
