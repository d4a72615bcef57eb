/*
 * Static logging facade that hands each message to the ILogPrintfCall sink set by init. Before
 * init or after onDestroy, every message is dropped without error. Each level has a tagged form
 * and an untagged form. The untagged form reads the call stack to use the caller's source file
 * name as the tag and to put the caller's line number in front of the message.
 */
package cn.selnorex.ota.util;

import android.text.TextUtils;

import cn.selnorex.messagepush.interfaces.ILogPrintfCall;

public class LogUtil {
    /**
     * One shared sink for the whole process; every level method reads this field.
     */
    private static ILogPrintfCall logPrintfCall;

    public static void init(ILogPrintfCall logCall) {
        logPrintfCall = logCall;
    }

    public static void onDestroy() {
        logPrintfCall = null;
    }

    public static void i(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.iPrintf(TAG, msg);
        }
    }

    public static void i(String msg) {
        // The Throwable is created here so that index 0 is this method and index 1 is its caller.
        // Wrapping this call in another helper would shift that index.
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, msg, "i");
    }

    public static void w(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.wPrintf(TAG, msg);
        }
    }

    public static void w(String msg) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, msg, "w");
    }

    public static void e(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.ePrintf(TAG, msg);
        }
    }

    public static void e(String msg) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, msg, "e");
    }

    public static void v(String TAG, String msg) {
        if (logPrintfCall != null) {
            logPrintfCall.vPrintf(TAG, msg);
        }
    }

    public static void v(String msg) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, msg, "v");
    }

    private static void printfClassNameAndLineNumber(StackTraceElement[] sElements, String msg, String type) {
        // Index 1 is the code that called the untagged method. If no file name is recorded, the
        // message is dropped. The line number can be negative when it is unknown.
        String className = sElements[1].getFileName();
        int lineNumber = sElements[1].getLineNumber();
        if (!TextUtils.isEmpty(className)) {
            String _msg = "[第" + lineNumber + "行] " + msg;
            switch (type) {
                case "i":
                    i(className, _msg);
                    break;
                case "w":
                    w(className, _msg);
                    break;
                case "e":
                    e(className, _msg);
                    break;
                case "v":
                    v(className, _msg);
                    break;
                // Unreachable from the four callers above, which pass only "i", "w", "e" or "v";
                // any other value is logged at info level.
                default:
                    i(className, _msg);

            }
        }
    }
}
