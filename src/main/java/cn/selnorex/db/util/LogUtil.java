/*
 * Static logging front end that forwards messages to an ILogPrintfCall set through init and
 * cleared by onDestroy. The overloads without a tag read the caller's file name and line number
 * from a fresh stack trace, then use them as the tag and as a message prefix.
 */
package cn.selnorex.db.util;

import android.text.TextUtils;

import cn.selnorex.messagepush.interfaces.ILogPrintfCall;

public class LogUtil {
	/**
	 * This is shared by all calls. While it is null, before init or after onDestroy, messages are
	 * silently dropped.
	 */
	private static ILogPrintfCall logPrintfCall;

	public static void init(ILogPrintfCall printf) {
		logPrintfCall = printf;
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
		// The Throwable is created in this method, so index 1 of its trace is the caller.
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		printfClassNameAndLineNumber(stacks, msg, "i");
	}

	public static void w(String TAG, String msg) {
		if (logPrintfCall != null) {
			logPrintfCall.wPrintf(TAG, msg);
		}
	}

	public static void w(String msg) {
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		printfClassNameAndLineNumber(stacks, msg, "w");
	}

	public static void e(String TAG, String msg) {
		if (logPrintfCall != null) {
			logPrintfCall.ePrintf(TAG, msg);
		}
	}

	public static void e(String msg) {
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		printfClassNameAndLineNumber(stacks, msg, "e");
	}

	public static void v(String TAG, String msg) {
		if (logPrintfCall != null) {
			logPrintfCall.vPrintf(TAG, msg);
		}
	}

	public static void v(String msg) {
		StackTraceElement[] stacks = new Throwable().getStackTrace();
		printfClassNameAndLineNumber(stacks, msg, "v");
	}

	private static void printfClassNameAndLineNumber(StackTraceElement[] sElements,String msg,String type){
		// The file name is used as the tag. When the runtime gives no file name, the message is
		// not logged.
		String className = sElements[1].getFileName();
		int lineNumber = sElements[1].getLineNumber();
		if (!TextUtils.isEmpty(className)) {
			msg = "[第" + lineNumber + "行] " + msg;
			switch (type){
				case "w":
					w(className,msg);
					break;
				case "e":
					e(className,msg);
					break;
				case "v":
					v(className,msg);
					break;
				// Any type other than w, e or v, "i" included, is logged at info level.
				default:
					i(className,msg);
					break;
			}
		}
	}
}
