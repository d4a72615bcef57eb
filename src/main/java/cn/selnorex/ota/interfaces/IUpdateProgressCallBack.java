package cn.selnorex.ota.interfaces;

/**
 * The OTA screens' name for cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack, so their
 * callbacks go straight to OtaManager.
 */
public interface IUpdateProgressCallBack extends cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack {
}
