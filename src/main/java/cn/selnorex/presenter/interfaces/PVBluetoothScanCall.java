package cn.selnorex.presenter.interfaces;

import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;

/**
 * 蓝牙扫描接口
 */
public interface PVBluetoothScanCall {
    /**
     * 开始扫描, 扫描到的设备和扫描结束都通过回调通知; 超时后自动停止
     */
    void startScan(IBluetoothScanResultCallBack iBluetoothScanResultCallBack);

    /**
     * 停止扫描
     */
    void stopScan();
}
