package com.obmedex.healthdataintegrationlibrary.util;

/**
 * Request codes of the activities the library starts for a result. The screen that started one
 * compares the code it gets back in onActivityResult with getValue().
 */
public enum RequestCode {
    // Google Fit permission request started by GoogleFitSyncHelper.connectWithGoogleFit
    FROM_GOOGLE(1001);

    private int value;

    RequestCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
