/*
 * Place-lookup error codes, with a single constant, RESULT_NOT_FOUND = 1. It follows the same
 * value-and-label pattern as Error.
 */
package com.obmedex.watch.cloudlibrary.entity;

public enum PlaceError {
    RESULT_NOT_FOUND(1);

    private final int value;

    PlaceError(int newValue) {
        this.value = newValue;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Looks at the argument, not this constant, so getErrorMessage(1) returns "RESULT_NOT_FOUND".
     * Any other code, such as 0 or 2, returns "UNKNOWN".
     */
    public String getErrorMessage(int passedErrorCode) {
        String errorMessage;
        switch (passedErrorCode) {
            case 1:
                errorMessage = "RESULT_NOT_FOUND";
                break;
            default:
                errorMessage = "UNKNOWN";
                break;
        }
        return errorMessage;
    }
}
