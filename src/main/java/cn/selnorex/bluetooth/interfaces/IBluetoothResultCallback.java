package cn.selnorex.bluetooth.interfaces;

import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.protocol.Leaf;

/**
 * Result of one queued command (leaf) for one watch. Several leaves may share one callback, so
 * each call names the leaf it is about.
 */
public interface IBluetoothResultCallback {

    /**
     * The watch answered the leaf: what it sent back is in bluetoothVar, the watch's reply store.
     */
    void onSuccess(String macAddress, BluetoothVar bluetoothVar, Leaf leaf);

    /**
     * The leaf failed: errorCode is the leaf's own result code (1, 5, -1, -4) or one of
     * BluetoothSend's FAIL_ codes (not connected, write failed, no answer in time).
     */
    void onFail(String macAddress, int errorCode, Leaf leaf);
}
