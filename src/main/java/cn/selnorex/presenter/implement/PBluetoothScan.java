package cn.selnorex.presenter.implement;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.util.LogUtil;

/**
 * 蓝牙扫描: one LE scan at a time, ended by stopScan or after SCAN_TIME. A new scan ends the one
 * running (its callback hears onStopScan(false)).
 */
public enum PBluetoothScan implements PVBluetoothScanCall {
    INSTANCE;

    private String TAG = PBluetoothScan.class.getSimpleName();

    /**
     * 扫描时长
     */
    private static final long SCAN_TIME = 30 * 1000;

    private Handler handler;
    private IBluetoothScanResultCallBack iBluetoothScanResultCallBack;
    private boolean scanning;

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            IBluetoothScanResultCallBack callBack = iBluetoothScanResultCallBack;
            if (callBack != null && device != null) {
                callBack.onLeScan(device, rssi);
            }
        }
    };

    private Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "扫描超时");
            stop(true);
        }
    };

    @Override
    public void startScan(IBluetoothScanResultCallBack iBluetoothScanResultCallBack) {
        stop(false);
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled() || !adapter.startLeScan(leScanCallback)) {
            LogUtil.i(TAG, "不能扫描: 蓝牙没有打开");
            if (iBluetoothScanResultCallBack != null) {
                iBluetoothScanResultCallBack.onStopScan(false);
            }
            return;
        }
        LogUtil.i(TAG, "开始扫描");
        this.iBluetoothScanResultCallBack = iBluetoothScanResultCallBack;
        scanning = true;
        getHandler().postDelayed(scanTimeoutRunnable, SCAN_TIME);
    }

    @Override
    public void stopScan() {
        stop(false);
    }

    /**
     * Ends the scan running, if any, and tells its callback.
     */
    private void stop(boolean isTimeoutStopScan) {
        IBluetoothScanResultCallBack callBack = iBluetoothScanResultCallBack;
        if (!scanning) {
            return;
        }
        scanning = false;
        iBluetoothScanResultCallBack = null;
        getHandler().removeCallbacks(scanTimeoutRunnable);
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(leScanCallback);
        }
        LogUtil.i(TAG, "停止扫描" + (isTimeoutStopScan ? "(超时)" : ""));
        if (callBack != null) {
            callBack.onStopScan(isTimeoutStopScan);
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }
}
