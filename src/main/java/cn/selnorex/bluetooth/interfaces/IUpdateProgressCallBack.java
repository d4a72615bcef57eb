package cn.selnorex.bluetooth.interfaces;

/**
 * Progress of a firmware or image transfer to a watch: the total number of packets once, then the
 * packets sent so far, then the result.
 */
public interface IUpdateProgressCallBack {
    void curUpdateProgress(int curPackage);

    void curUpdateMax(int totalPackage);

    void updateResult(boolean result);
}
