package cn.selnorex.bluetoothscan.interfaces;

import android.bluetooth.BluetoothDevice;

/**
 * Results of a timed LE scan: each device seen, then the end of the scan.
 */
public interface IBluetoothScanResultCallBack {
    void onLeScan(BluetoothDevice device, int rssi);

    /**
     * isTimeoutStopScan is true when the scan ended because its time ran out, false when it was
     * stopped.
     */
    void onStopScan(boolean isTimeoutStopScan);
}
