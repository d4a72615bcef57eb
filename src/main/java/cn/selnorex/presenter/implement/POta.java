package cn.selnorex.presenter.implement;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.BluetoothMessage;
import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.implement.MBluetooth6E;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.interfaces.PMBluetoothCall;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 空中升级: for firmware the bound watch is told to enter update mode, where it advertises its DFU
 * name; it is found by scanning, connected in update mode, and the transfer is handed on to
 * OtaManager (through MBluetooth6E).
 * Progress and the result go to the caller's callback until clearCallback.
 */
public enum POta implements PVOtaCall {
    INSTANCE;

    private String TAG = POta.class.getSimpleName();
    private static final int PRIORITY_SETTING = 2;

    private PMBluetoothCall pmBluetoothCall = MBluetooth6E.INSTANCE;
    private IUpdateProgressCallBack iUpdateProgressCallBack;
    private String dfuMac;
    /**
     * The transfer to start once the watch is connected; null when none waits.
     */
    private UpdateTask updateTask;

    private interface UpdateTask {
        void start(String mac);
    }

    /**
     * Hands OtaManager's progress on to the caller's callback, as long as there is one.
     */
    private IUpdateProgressCallBack progressCallBack = new IUpdateProgressCallBack() {
        @Override
        public void curUpdateProgress(int curPackage) {
            IUpdateProgressCallBack callBack = iUpdateProgressCallBack;
            if (callBack != null) {
                callBack.curUpdateProgress(curPackage);
            }
        }

        @Override
        public void curUpdateMax(int totalPackage) {
            IUpdateProgressCallBack callBack = iUpdateProgressCallBack;
            if (callBack != null) {
                callBack.curUpdateMax(totalPackage);
            }
        }

        @Override
        public void updateResult(boolean result) {
            sendResult(result);
        }
    };

    /**
     * The bound watch is told to restart in update mode (0x1C: the server's Apollo version, 1.4
     * Build 0 as 14 and 0, the Apollo file's size and the hardware version, characters 6 and 7 of
     * the watch ID); once it has answered, it is looked for under its DFU name.
     */
    @Override
    public void updateApollo(final String dfuName, final String touchPanelPath, final String heartRatePath, final String[] picturePathArray, final String languagePath, final String apolloPath, final IUpdateProgressCallBack iUpdateProgressCallBack) {
        this.iUpdateProgressCallBack = iUpdateProgressCallBack;
        OTAPathVersion serverVersion = NetOTA.INSTANCE.serverOTAPathVersion;
        pmBluetoothCall.enterUpdateMode(new IBluetoothResultCallback() {
            @Override
            public void onSuccess(String macAddress, BluetoothVar bluetoothVar, Leaf leaf) {
                findDevice(dfuName, iUpdateProgressCallBack, new UpdateTask() {
                    @Override
                    public void start(String mac) {
                        pmBluetoothCall.updateApollo(mac, touchPanelPath, heartRatePath, picturePathArray, languagePath, apolloPath, progressCallBack);
                    }
                });
            }

            @Override
            public void onFail(String macAddress, int errorCode, Leaf leaf) {
                LogUtil.i(TAG, "进入升级模式失败:" + errorCode);
                sendResult(false);
            }
        }, Math.round(serverVersion.apolloVersion * 10), Math.round(serverVersion.betaVersion * 10), (int) new File(apolloPath).length(),
                PSP.INSTANCE.getWatchID().substring(5, 7), PRIORITY_SETTING, PSP.INSTANCE.getMAC());
    }

    /**
     * A watch-face picture goes over the bound watch's own connection: setCustomizeWatchFace has
     * told the watch to take it, and nothing puts the watch in update mode.
     */
    @Override
    public void updateImage(String dfuName, final byte[] bAddress, final byte[] bPictureBin, final byte[] bEndBytes, IUpdateProgressCallBack iUpdateProgressCallBack) {
        this.iUpdateProgressCallBack = iUpdateProgressCallBack;
        pmBluetoothCall.updateImage(PSP.INSTANCE.getMAC(), bAddress, bPictureBin, bEndBytes, progressCallBack);
    }

    @Override
    public void clearCallback() {
        iUpdateProgressCallBack = null;
    }

    /**
     * Bluetooth is off: an update still looking for its watch fails (a transfer under way ends
     * with its link).
     */
    @Override
    public void onBluetoothClose() {
        if (updateTask != null) {
            PBluetoothScan.INSTANCE.stopScan();
            sendResult(false);
        }
    }

    /**
     * Scans for the watch advertising dfuName and connects to it in update mode.
     */
    private void findDevice(final String dfuName, IUpdateProgressCallBack iUpdateProgressCallBack, UpdateTask updateTask) {
        this.iUpdateProgressCallBack = iUpdateProgressCallBack;
        this.updateTask = updateTask;
        dfuMac = null;
        if (TextUtils.isEmpty(dfuName)) {
            sendResult(false);
            return;
        }
        LogUtil.i(TAG, "寻找升级设备:" + dfuName);
        PBluetoothScan.INSTANCE.startScan(new IBluetoothScanResultCallBack() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi) {
                if (dfuMac == null && dfuName.equals(device.getName())) {
                    dfuMac = device.getAddress();
                    LogUtil.i(TAG, "找到升级设备:" + dfuName + " " + dfuMac);
                    PBluetoothScan.INSTANCE.stopScan();
                    setEventBus(true);
                    pmBluetoothCall.connect(dfuMac, true, true);
                }
            }

            @Override
            public void onStopScan(boolean isTimeoutStopScan) {
                if (dfuMac == null && POta.this.updateTask != null) {
                    LogUtil.i(TAG, "没有找到升级设备:" + dfuName);
                    sendResult(false);
                }
            }
        });
    }

    /**
     * The update-mode connection: open, the transfer starts; it failed, so does the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothMessageHandle(BluetoothMessage event) {
        if (event == null || updateTask == null || event.macAddress == null || !event.macAddress.equals(dfuMac)) {
            return;
        }
        if (BluetoothLeService.ACTION_GATT_DISCOVERED.equals(event.msgType)) {
            setEventBus(false);
            UpdateTask task = updateTask;
            updateTask = null;
            LogUtil.i(TAG, "已连接升级设备,开始升级");
            task.start(dfuMac);
        } else if (BluetoothLeService.ACTION_GATT_TIMEOUT.equals(event.msgType) || BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(event.msgType)) {
            sendResult(false);
        }
    }

    private void sendResult(boolean result) {
        LogUtil.i(TAG, "升级结果:" + result);
        setEventBus(false);
        updateTask = null;
        IUpdateProgressCallBack callBack = iUpdateProgressCallBack;
        if (callBack != null) {
            callBack.updateResult(result);
        }
    }

    private void setEventBus(boolean isOpen) {
        if (isOpen && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (!isOpen && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
