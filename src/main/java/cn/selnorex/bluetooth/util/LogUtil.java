package cn.selnorex.bluetooth.util;

import android.text.TextUtils;

import cn.selnorex.messagepush.interfaces.ILogPrintfCall;

/**
 * All logging is a no-op until init sets the shared static sink, and again after onDestroy clears
 * it.
 */
public class LogUtil {
    private static ILogPrintfCall logPrintfCall;

    public static void init(ILogPrintfCall logPrintfCall) {
        LogUtil.logPrintfCall = logPrintfCall;
    }

    public static void onDestroy(){
        logPrintfCall = null;
    }

    public static void i(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.iPrintf(TAG, msg);
        }
    }

    public static void i(String msg) {
        // The Throwable is created here so trace element 1 is this method's caller.
        printfClassNameAndLineNumber(new Throwable().getStackTrace(), msg, "i");
    }

    public static void w(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.wPrintf(TAG, msg);
        }
    }

    public static void w(String msg) {
        printfClassNameAndLineNumber(new Throwable().getStackTrace(), msg, "w");
    }

    public static void e(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.ePrintf(TAG, msg);
        }
    }

    public static void e(String msg) {
        printfClassNameAndLineNumber(new Throwable().getStackTrace(), msg, "e");
    }

    public static void v(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.vPrintf(TAG, msg);
        }
    }

    public static void v(String msg) {
        printfClassNameAndLineNumber(new Throwable().getStackTrace(), msg, "v");
    }

    // Element 1 of the stack trace is the caller of the single-argument log method
    private static void printfClassNameAndLineNumber(StackTraceElement[] sElements, String msg, String type) {
        // This is the source file name; if it is null or empty, the message is dropped.
        String className = sElements[1].getFileName();
        int lineNumber = sElements[1].getLineNumber();

        if (!TextUtils.isEmpty(className)) {
            // Prefixes the message with the caller's line number.
            String s = "[第" + lineNumber + "行] " + msg;
            switch (type) {
                case "w":
                    w(className, s);
                    break;
                case "e":
                    e(className, s);
                    break;
                case "v":
                    v(className, s);
                    break;
                // Any other type logs at info level.
                default:
                    i(className, s);
                    break;
            }
        }
    }

}
