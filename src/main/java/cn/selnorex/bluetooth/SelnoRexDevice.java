package cn.selnorex.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

/**
 * One watch, by MAC address: its reply store, its command queue and the GATT connection that
 * BluetoothLeService keeps for it.
 */
public class SelnoRexDevice {
    static final int STATE_DISCONNECTED = 0;
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    /** Services found and notifications on: commands can go out. */
    static final int STATE_READY = 3;

    public final String macAddress;
    public final BluetoothVar bluetoothVar = new BluetoothVar();
    public final BluetoothSend bluetoothSend;

    BluetoothGatt bluetoothGatt;
    int connectionState = STATE_DISCONNECTED;
    boolean isHasBeenConnected;
    boolean isCheckServices;
    boolean isMtkDfu;
    BluetoothGattCharacteristic characteristic8001;
    BluetoothGattCharacteristic characteristic1531;
    BluetoothGattCharacteristic characteristic1532;
    /** Notifications still to be switched on, one descriptor write at a time. */
    final LinkedList<BluetoothGattCharacteristic> notifyList = new LinkedList<>();
    /** Bytes of the 8002 and 8004 frames not yet complete. */
    final ByteArrayOutputStream buffer8002 = new ByteArrayOutputStream();
    final ByteArrayOutputStream buffer8004 = new ByteArrayOutputStream();
    private Boolean[] deviceSupportService;

    SelnoRexDevice(String macAddress) {
        this.macAddress = macAddress;
        this.bluetoothSend = new BluetoothSend(this);
    }

    /**
     * What the connected watch offers beyond its command channel: [0] the 8004 remote-control
     * channel, [1] the 8005 transparent channel, [2] the firmware update (DFU) service; null before
     * its services were found.
     */
    public Boolean[] getDeviceSupportService() {
        return deviceSupportService;
    }

    void setDeviceSupportService(Boolean[] deviceSupportService) {
        this.deviceSupportService = deviceSupportService;
    }

    boolean isReady() {
        return connectionState == STATE_READY;
    }
}
