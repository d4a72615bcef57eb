package cn.selnorex.thirdpartyloginshare.util;

import android.text.TextUtils;

import cn.selnorex.messagepush.interfaces.ILogPrintfCall;

/**
 * Static logger that forwards to an ILogPrintfCall. Every method does nothing before init and
 * after onDestroy.
 */
public class LogUtil {

    private static ILogPrintfCall logPrintfCall;

    public static void init(ILogPrintfCall call) {
        logPrintfCall = call;
    }

    public static void onDestroy() {
        logPrintfCall = null;
    }
    /**
     * 提示信息
     *
     * @param TAG  标签
     * @param text 文本
     */
    public static void i(String TAG, String text) {
        if (null != logPrintfCall){
            logPrintfCall.iPrintf(TAG,text);
        }

    }

    /**
     * 提示信息
     *
     * @param text 文本
     */
    public static void i(String text) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, text, "i");
    }

    /**
     * 警告信息
     *
     * @param TAG
     * @param text 文本
     */
    public static void w(String TAG, String text) {
        if (null != logPrintfCall){
            logPrintfCall.wPrintf(TAG,text);
        }
    }

    /**
     * 警告信息
     *
     * @param text 文本
     */
    public static void w(String text) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, text, "w");
    }

    /**
     * 错误信息
     *
     * @param TAG
     * @param text 文本
     */
    public static void e(String TAG, String text) {
        if (null != logPrintfCall){
            logPrintfCall.ePrintf(TAG,text);
        }
    }

    /**
     * 错误信息
     *
     * @param text 文本
     */
    public static void e(String text) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, text, "e");
    }

    /**
     * 详细信息
     *
     * @param TAG
     * @param text 文本
     */
    public static void v(String TAG, String text) {
        if (null != logPrintfCall){
            logPrintfCall.vPrintf(TAG,text);
        }
    }

    /**
     * 详细信息
     *
     * @param text 文本
     */
    public static void v(String text) {
        StackTraceElement[] sElements = new Throwable().getStackTrace();
        printfClassNameAndLineNumber(sElements, text, "v");
    }


    /**
     * 根据调用日志的不同，打印不同的信息
     *
     * @param sElements :
     * @param text      文本
     * @param type      类型  i : 提示信息, w : 警告信息, e : 错误信息, v : 详细
     *                  可以传递任何值,默认为i
     */
    private static void printfClassNameAndLineNumber(StackTraceElement[] sElements, String text, String type) {
        // Index 1 is the code that called i/w/e/v(text), because index 0 is that one-argument
        // method where the Throwable was created. Calling this method from anywhere else would
        // shift the frame.
        String fileName = sElements[1].getFileName();
        int lineNumber = sElements[1].getLineNumber();
        String temp;
        // If the frame has no file name, the message is dropped without output.
        if (!TextUtils.isEmpty(fileName)) {
            temp = "[第" + lineNumber + "行] " + text;
            switch (type) {
                case "w":
                    w(fileName, temp);
                    break;
                case "e":
                    e(fileName, temp);
                    break;
                case "v":
                    v(fileName, temp);
                    break;
                case "i":
                // Any unrecognised type is logged as info.
                default:
                    i(fileName, temp);
                    break;
            }
        }
    }
}
