/*
 * Callback that receives tagged log messages at the verbose, info, warning and error levels.
 */
package cn.selnorex.messagepush.interfaces;

public interface ILogPrintfCall {
    void vPrintf(String tag, String log);

    void iPrintf(String tag, String log);

    void wPrintf(String tag, String log);

    void ePrintf(String tag, String log);
}
