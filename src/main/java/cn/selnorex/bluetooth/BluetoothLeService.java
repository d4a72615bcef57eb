package cn.selnorex.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.selnorex.bluetooth.implement.ListenDeviceData;
import cn.selnorex.bluetooth.implement.RemoteControlSend;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The GATT client of the watches. The service itself keeps the process running while watches are
 * connected; the connections live in deviceMap, one SelnoRexDevice per MAC address, and every GATT
 * event is handled on the main thread. A watch offers one service with 8001 (the phone writes
 * commands), 8002 (answers), 8004 (commands from the watch) and 8005 (transparent data), and in
 * update mode the DFU service with 1531 (update commands and answers) and 1532 (image packets).
 * Events go out on EventBus as BluetoothMessage.
 */
public class BluetoothLeService extends Service {
    private static final String TAG = BluetoothLeService.class.getSimpleName();

    public static final String ACTION_GATT_DISCOVERED = "cn.selnorex.bluetooth.ACTION_GATT_DISCOVERED";
    public static final String ACTION_GATT_DISCONNECTED = "cn.selnorex.bluetooth.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_TIMEOUT = "cn.selnorex.bluetooth.ACTION_GATT_TIMEOUT";
    public static final String ACTION_DATA_1531_AVAILABLE = "cn.selnorex.bluetooth.ACTION_DATA_1531_AVAILABLE";
    public static final String ACTION_DATA_1532_SEND_CALLBACK = "cn.selnorex.bluetooth.ACTION_DATA_1532_SEND_CALLBACK";

    public static final UUID UUID_SERVICE = UUID.fromString("00008000-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_8001 = UUID.fromString("00008001-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_8002 = UUID.fromString("00008002-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_8004 = UUID.fromString("00008004-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_8005 = UUID.fromString("00008005-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DFU_SERVICE = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public static final UUID UUID_1531 = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    public static final UUID UUID_1532 = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    public static final UUID UUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** How long a connection may take until its notifications are on. */
    private static final long CONNECT_TIMEOUT = 20 * 1000;

    public static Map<String, SelnoRexDevice> deviceMap = Collections.synchronizedMap(new HashMap<String, SelnoRexDevice>());

    private static boolean isRunning;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        LogUtil.i(TAG, "蓝牙服务启动");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        disConnectAll();
        LogUtil.i(TAG, "蓝牙服务销毁");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static boolean isRunning() {
        return isRunning;
    }

    static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Runs at once on the main thread, else is posted to it.
     */
    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    private static BluetoothAdapter getAdapter() {
        android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) BluetoothAppContext.INSTANCE.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    /**
     * Opens the GATT connection to a watch unless one is open or being opened. isCheckServices:
     * drop the connection when the watch lacks the command channel (the DFU service when isMtkDfu);
     * isMtkDfu: the watch is in update mode, only 1531 notifications are switched on.
     */
    static void connect(final String macAddress, final boolean isCheckServices, final boolean isMtkDfu) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = getAdapter();
                if (TextUtils.isEmpty(macAddress) || adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
                    LogUtil.i(TAG, "不能连接(" + macAddress + "): 蓝牙没有打开或地址无效");
                    return;
                }
                SelnoRexDevice device = deviceMap.get(macAddress);
                if (device == null) {
                    device = new SelnoRexDevice(macAddress);
                    deviceMap.put(macAddress, device);
                }
                if (device.connectionState != SelnoRexDevice.STATE_DISCONNECTED) {
                    LogUtil.i(TAG, "已经在连接(" + macAddress + ")");
                    return;
                }
                LogUtil.i(TAG, "开始连接(" + macAddress + ")");
                device.isCheckServices = isCheckServices;
                device.isMtkDfu = isMtkDfu;
                device.connectionState = SelnoRexDevice.STATE_CONNECTING;
                device.buffer8002.reset();
                device.buffer8004.reset();
                device.bluetoothGatt = adapter.getRemoteDevice(macAddress).connectGatt(BluetoothAppContext.INSTANCE.getContext(), false, gattCallback);
                final SelnoRexDevice connectDevice = device;
                getHandler().postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        if (!connectDevice.isReady()) {
                            LogUtil.i(TAG, "连接超时(" + macAddress + ")");
                            closeConnection(connectDevice, ACTION_GATT_TIMEOUT);
                        }
                    }
                }, device, SystemClock.uptimeMillis() + CONNECT_TIMEOUT);
            }
        });
    }

    /**
     * Connects again to a watch that was connected before, with the same options: false when the
     * watch is unknown or still connected.
     */
    static boolean reConnect(String macAddress) {
        SelnoRexDevice device = TextUtils.isEmpty(macAddress) ? null : deviceMap.get(macAddress);
        if (device == null || device.connectionState != SelnoRexDevice.STATE_DISCONNECTED) {
            return false;
        }
        connect(macAddress, device.isCheckServices, device.isMtkDfu);
        return true;
    }

    static void disConnect(final String macAddress) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                SelnoRexDevice device = TextUtils.isEmpty(macAddress) ? null : deviceMap.get(macAddress);
                if (device != null && device.connectionState != SelnoRexDevice.STATE_DISCONNECTED) {
                    LogUtil.i(TAG, "断开连接(" + macAddress + ")");
                    closeConnection(device, ACTION_GATT_DISCONNECTED);
                }
            }
        });
    }

    static void disConnectAll() {
        List<String> macList;
        synchronized (deviceMap) {
            macList = new ArrayList<>(deviceMap.keySet());
        }
        for (String macAddress : macList) {
            disConnect(macAddress);
        }
    }

    /**
     * Ends a connection: the GATT client is closed, pending commands fail and msgType is posted.
     */
    private static void closeConnection(SelnoRexDevice device, String msgType) {
        getHandler().removeCallbacksAndMessages(device);
        BluetoothGatt gatt = device.bluetoothGatt;
        device.bluetoothGatt = null;
        device.connectionState = SelnoRexDevice.STATE_DISCONNECTED;
        device.notifyList.clear();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        device.bluetoothSend.onDisconnected();
        EventBus.getDefault().post(new BluetoothMessage(msgType, device.macAddress, null));
    }

    /**
     * Writes value to one characteristic of a connected watch; the answer comes to the GATT
     * callback. False when the write could not start.
     */
    public static boolean writeCharacteristic(SelnoRexDevice device, UUID uuid, byte[] value) {
        BluetoothGatt gatt = device.bluetoothGatt;
        BluetoothGattCharacteristic characteristic = null;
        if (UUID_8001.equals(uuid)) {
            characteristic = device.characteristic8001;
        } else if (UUID_1531.equals(uuid)) {
            characteristic = device.characteristic1531;
        } else if (UUID_1532.equals(uuid)) {
            characteristic = device.characteristic1532;
        }
        if (gatt == null || characteristic == null || device.connectionState < SelnoRexDevice.STATE_CONNECTED) {
            return false;
        }
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * The device the event is for, or null when it comes from a connection already closed.
     */
    private static SelnoRexDevice findDevice(BluetoothGatt gatt) {
        SelnoRexDevice device = deviceMap.get(gatt.getDevice().getAddress());
        return device != null && device.bluetoothGatt == gatt ? device : null;
    }

    private static void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        SelnoRexDevice device = findDevice(gatt);
        if (device == null) {
            gatt.close();
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            LogUtil.i(TAG, "已连接(" + device.macAddress + "), 查找服务");
            device.connectionState = SelnoRexDevice.STATE_CONNECTED;
            device.isHasBeenConnected = true;
            if (!gatt.discoverServices()) {
                closeConnection(device, ACTION_GATT_DISCONNECTED);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            LogUtil.i(TAG, "连接断开(" + device.macAddress + ") status:" + status);
            closeConnection(device, ACTION_GATT_DISCONNECTED);
        }
    }

    private static void onServicesDiscovered(BluetoothGatt gatt) {
        SelnoRexDevice device = findDevice(gatt);
        if (device == null) return;
        BluetoothGattCharacteristic characteristic8002 = null;
        BluetoothGattCharacteristic characteristic8004 = null;
        BluetoothGattCharacteristic characteristic8005 = null;
        device.characteristic8001 = null;
        BluetoothGattService service = gatt.getService(UUID_SERVICE);
        if (service != null) {
            device.characteristic8001 = service.getCharacteristic(UUID_8001);
            characteristic8002 = service.getCharacteristic(UUID_8002);
            characteristic8004 = service.getCharacteristic(UUID_8004);
            characteristic8005 = service.getCharacteristic(UUID_8005);
        }
        device.characteristic1531 = null;
        device.characteristic1532 = null;
        BluetoothGattService dfuService = gatt.getService(UUID_DFU_SERVICE);
        if (dfuService != null) {
            device.characteristic1531 = dfuService.getCharacteristic(UUID_1531);
            device.characteristic1532 = dfuService.getCharacteristic(UUID_1532);
        }
        boolean isSupportDfu = device.characteristic1531 != null && device.characteristic1532 != null;
        device.setDeviceSupportService(new Boolean[]{characteristic8004 != null, characteristic8005 != null, isSupportDfu});
        boolean isSupportCommand = device.characteristic8001 != null && characteristic8002 != null;
        if (device.isCheckServices && (device.isMtkDfu ? !isSupportDfu : !isSupportCommand)) {
            LogUtil.i(TAG, "设备(" + device.macAddress + ")没有需要的服务");
            closeConnection(device, ACTION_GATT_DISCONNECTED);
            return;
        }
        device.notifyList.clear();
        if (!device.isMtkDfu) {
            for (BluetoothGattCharacteristic characteristic : Arrays.asList(characteristic8002, characteristic8004, characteristic8005)) {
                if (characteristic != null) device.notifyList.add(characteristic);
            }
        }
        if (device.characteristic1531 != null) {
            device.notifyList.add(device.characteristic1531);
        }
        enableNextNotification(device);
    }

    /**
     * Switches on the next notification of the list; when none is left the watch is ready.
     */
    private static void enableNextNotification(SelnoRexDevice device) {
        BluetoothGatt gatt = device.bluetoothGatt;
        BluetoothGattCharacteristic characteristic;
        while ((characteristic = device.notifyList.poll()) != null) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID_CCCD);
            if (gatt.setCharacteristicNotification(characteristic, true) && descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (gatt.writeDescriptor(descriptor)) {
                    return;
                }
            }
            LogUtil.i(TAG, "不能打开通知:" + characteristic.getUuid());
        }
        getHandler().removeCallbacksAndMessages(device);
        device.connectionState = SelnoRexDevice.STATE_READY;
        LogUtil.i(TAG, "设备(" + device.macAddress + ")可以通信了");
        EventBus.getDefault().post(new BluetoothMessage(ACTION_GATT_DISCOVERED, device.macAddress, null));
        device.bluetoothSend.onReady();
    }

    private static void onDescriptorWrite(BluetoothGatt gatt) {
        SelnoRexDevice device = findDevice(gatt);
        if (device != null && device.connectionState == SelnoRexDevice.STATE_CONNECTED) {
            enableNextNotification(device);
        }
    }

    private static void onCharacteristicWrite(BluetoothGatt gatt, UUID uuid, int status) {
        SelnoRexDevice device = findDevice(gatt);
        if (device == null) return;
        if (UUID_8001.equals(uuid)) {
            device.bluetoothSend.onWrite(status == BluetoothGatt.GATT_SUCCESS);
        } else if (UUID_1532.equals(uuid)) {
            EventBus.getDefault().post(new BluetoothMessage(ACTION_DATA_1532_SEND_CALLBACK, device.macAddress, null));
        }
    }

    private static void onCharacteristicChanged(BluetoothGatt gatt, UUID uuid, byte[] value) {
        SelnoRexDevice device = findDevice(gatt);
        if (device == null || value == null) return;
        if (UUID_8002.equals(uuid)) {
            for (byte[] frame : assemble(device.buffer8002, value)) {
                if (!device.bluetoothSend.onReceive(frame)) {
                    ListenDeviceData.INSTANCE.on8002(device.macAddress, frame);
                    RemoteControlSend.INSTANCE.parse(device.macAddress, frame);
                }
            }
        } else if (UUID_8004.equals(uuid)) {
            for (byte[] frame : assemble(device.buffer8004, value)) {
                ListenDeviceData.INSTANCE.on8004(device.macAddress, frame);
                RemoteControlSend.INSTANCE.parse(device.macAddress, frame);
            }
        } else if (UUID_8005.equals(uuid)) {
            ListenDeviceData.INSTANCE.on8005(device.macAddress, value);
        } else if (UUID_1531.equals(uuid)) {
            EventBus.getDefault().post(new BluetoothMessage(ACTION_DATA_1531_AVAILABLE, device.macAddress, value));
        }
    }

    /**
     * Adds the notified bytes to what is left of the channel's frames and takes out each whole
     * frame (see Leaf for the two forms); bytes that start no frame are dropped.
     */
    private static List<byte[]> assemble(ByteArrayOutputStream buffer, byte[] value) {
        buffer.write(value, 0, value.length);
        byte[] data = buffer.toByteArray();
        List<byte[]> frameList = new ArrayList<>();
        int start = 0;
        while (start < data.length) {
            int frameLength;
            if (data[start] == Leaf.HEAD_6E) {
                frameLength = start + 1 < data.length ? (data[start + 1] & 0xff) + 4 : 0;
            } else if (data[start] == Leaf.HEAD_80) {
                frameLength = start + 4 < data.length ? (int) ParseUtil.bytesToLong(data, start + 3, start + 4) + 6 : 0;
            } else {
                start++;
                continue;
            }
            if (frameLength == 0 || start + frameLength > data.length) break;
            if (data[start + frameLength - 1] == Leaf.TAIL) {
                frameList.add(Arrays.copyOfRange(data, start, start + frameLength));
                start += frameLength;
            } else {
                start++;
            }
        }
        buffer.reset();
        buffer.write(data, start, data.length - start);
        return frameList;
    }

    private static final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothLeService.onConnectionStateChange(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothLeService.onServicesDiscovered(gatt);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothLeService.onDescriptorWrite(gatt);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
            final UUID uuid = characteristic.getUuid();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothLeService.onCharacteristicWrite(gatt, uuid, status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            onCharacteristicChanged(gatt, characteristic, value == null ? null : value.clone());
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final byte[] value) {
            final UUID uuid = characteristic.getUuid();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    BluetoothLeService.onCharacteristicChanged(gatt, uuid, value);
                }
            });
        }
    };
}
