package cn.selnorex.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Starts and ends the Bluetooth service and opens or closes the connections to the watches.
 */
public enum BluetoothManager {
    INSTANCE;

    public void startService() {
        Context context = BluetoothAppContext.INSTANCE.getContext();
        context.startService(new Intent(context, BluetoothLeService.class));
    }

    /**
     * Closes every connection and stops the service.
     */
    public void endService() {
        BluetoothLeService.disConnectAll();
        Context context = BluetoothAppContext.INSTANCE.getContext();
        context.stopService(new Intent(context, BluetoothLeService.class));
    }

    public boolean isBluetoothLeServiceRunning() {
        return BluetoothLeService.isRunning();
    }

    /**
     * See BluetoothLeService.connect: the result comes as a BluetoothMessage (ACTION_GATT_DISCOVERED,
     * _DISCONNECTED or _TIMEOUT).
     */
    public void connect(String macAddress, boolean isCheckServices, boolean isMtkDfu) {
        BluetoothLeService.connect(macAddress, isCheckServices, isMtkDfu);
    }

    /**
     * Connects again to a watch connected before: false when it is unknown or still connected.
     */
    public boolean reConnect(String macAddress) {
        return BluetoothLeService.reConnect(macAddress);
    }

    public void disConnect(String macAddress) {
        BluetoothLeService.disConnect(macAddress);
    }

    /**
     * True when the watch is connected and ready for commands.
     */
    public boolean isConnect(String macAddress) {
        SelnoRexDevice device = TextUtils.isEmpty(macAddress) ? null : BluetoothLeService.deviceMap.get(macAddress);
        return device != null && device.isReady();
    }

    /**
     * True when the watch has been connected at least once since the app started.
     */
    public boolean isHasBeenConnected(String macAddress) {
        SelnoRexDevice device = TextUtils.isEmpty(macAddress) ? null : BluetoothLeService.deviceMap.get(macAddress);
        return device != null && device.isHasBeenConnected;
    }
}
