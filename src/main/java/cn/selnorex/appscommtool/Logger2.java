/*
 * Routes tagged messages at four levels to android.util.Log through one gate that can switch all
 * output off.
 */
package cn.selnorex.appscommtool;

import android.util.Log;

public class Logger2 {
    /**
     * Every call returns before logging unless this is true; it starts false.
     */
    private static boolean enabled = false;

    /**
     * These codes only choose which Log method runs; their values carry no priority order, since
     * VERBOSE is 3 and INFO is 0.
     */
    private static final int VERBOSE = 3;
    private static final int INFO = 0;
    private static final int WARN = 1;
    private static final int ERROR = 2;
    
    public static void info(String tag, String log) {
        log(tag, log, INFO);
    }

    public static void warn(String tag, String log) {
        log(tag, log, WARN);
    }

    public static void error(String tag, String log) {
        log(tag, log, ERROR);
    }

    public static void verbose(String tag, String log) {
        log(tag, log, VERBOSE);
    }

    private static void log(String tag, String log, int level) {

        if(!enabled) {
            return;
        }

        switch (level) {
            case VERBOSE:
                Log.v(tag, log);
                break;
            case INFO:
                Log.i(tag, log);
                break;
            case WARN:
                Log.w(tag, log);
                break;
            case ERROR:
                Log.e(tag, log);
                break;
            // An unrecognized level is logged at info.
            default:
                Log.i(tag, log);
        }
    }

}
