package cn.selnorex.appscommtool.interfaces;

/**
 * Result listener of the time calibration; the calibration screen only keeps a field of this type.
 */
public interface ResultCallBack {
}
