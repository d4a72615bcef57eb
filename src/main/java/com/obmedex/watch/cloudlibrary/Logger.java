package com.obmedex.watch.cloudlibrary;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

/**
 * A useful tools to help you debug the SDK, you can check all the log
 * through your debug monitor with tag 'VendorWebServiceSDK'
 */
public class Logger {
    /**
     * tag to show in debug window
     */
    private static final String TAG = "VendorWebServiceSDK";

    public void info(@NonNull String info) {
        Log.i(TAG, info);
    }

    /**
     * The argument is logged as a thread label under the shared tag, not used as the log tag.
     */
    public void printThreadInfo(@NonNull String tag) {
        Log.i(TAG, "Current thread: " + tag);
    }

    public void error(String error) {
        // TextUtils.isEmpty is true for null and "", so such messages are dropped.
        if (!TextUtils.isEmpty(error)) {
            Log.e(TAG,error);
        }
    }
}
