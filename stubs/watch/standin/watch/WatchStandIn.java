package standin.watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.protocol.Leaf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the smartwatch (a "ZeTime#..." Bluetooth LE watch) under Robolectric's Bluetooth
 * shadows, so that the app's own Bluetooth code (BluetoothLeService, BluetoothSend, the leaves)
 * runs up to the GATT calls. It advertises its name, accepts the app's GATT connection with the
 * command service (8001 write; 8002, 8004, 8005 notify) and the update service (1531, 1532),
 * reads every frame the app writes, keeps the watch's state (IDs, versions, time, switches,
 * settings, goals, reminders, preset replies, custom watch faces, the sport, sleep and heart-rate
 * records a test gives it) and answers in the frame layouts the leaves read (see Leaf); it also
 * keeps the calls, message counts and music the app announces. It can also send what the watch
 * starts itself (find phone, shutter, hand calibration, music control, quick replies, live heart
 * rate), restarts in update mode when told to (0x1C) and takes an update transfer on 1531/1532.
 * Answers are posted to the main looper: a test idles it (shadowOf(getMainLooper()).idle()) to let
 * them arrive.
 */
public class WatchStandIn {
    public static final String DEFAULT_MAC = "C4:7C:8D:6A:12:34";
    public static final String DEFAULT_NAME = "ZeTime#1234";

    private static final long ADVERTISE_INTERVAL = 1000;
    private static final int NOTIFY_LENGTH = 20;

    /** One watch-held reminder, as the 6E reminder commands carry it (type in the old coding). */
    public static class Reminder {
        public int type;
        public int hour;
        public int min;
        public int cycle;

        public Reminder(int type, int hour, int min, int cycle) {
            this.type = type;
            this.hour = hour;
            this.min = min;
            this.cycle = cycle;
        }
    }

    /** A sport record: steps and calories counted up to timeStamp (GMT+8 seconds). */
    public static class SportRecord {
        public final long timeStamp;
        public final int step;
        public final int calorie;

        SportRecord(long timeStamp, int step, int calorie) {
            this.timeStamp = timeStamp;
            this.step = step;
            this.calorie = calorie;
        }
    }

    /** A sleep state change at timeStamp (GMT+8 seconds). */
    public static class SleepRecord {
        public final long timeStamp;
        public final int type;

        SleepRecord(long timeStamp, int type) {
            this.timeStamp = timeStamp;
            this.type = type;
        }
    }

    /** A heart-rate sample at timeStamp (GMT+8 seconds). */
    public static class HeartRateRecord {
        public final long timeStamp;
        public final int heartRate;

        HeartRateRecord(long timeStamp, int heartRate) {
            this.timeStamp = timeStamp;
            this.heartRate = heartRate;
        }
    }

    /** One day of the calendar view the app sent. */
    public static class CalendarEntry {
        public int flag;
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public String area;
        public String details;
    }

    /** One day of the weather the app sent; temperatures in the unit isCelsius names. */
    public static class WeatherDay {
        public int year;
        public int month;
        public int day;
        public int weatherType;
        public int currentTemperature;
        public int minTemperature;
        public int maxTemperature;
        public boolean isCelsius;
    }

    /** A preset reply: its text and the CRC-16 of the text's Unicode bytes that names it. */
    public static class CustomizeReply {
        public int crc;
        public String text;

        CustomizeReply(int crc, String text) {
            this.crc = crc;
            this.text = text;
        }
    }

    /** A custom watch face: the CRC-16 of its picture names it; the number the watch gave it and its layout. */
    public static class WatchFace {
        public int crc;
        public int number;
        public byte[] layout;

        WatchFace(int crc, int number, byte[] layout) {
            this.crc = crc;
            this.number = number;
            this.layout = layout;
        }
    }

    /** Where the picture of face number 1 goes; each further number one picture (240² and 180² RGB555) on. */
    public static final int WATCH_FACE_ADDRESS = 0x00200000;
    public static final int WATCH_FACE_SIZE = (240 * 240 + 180 * 180) * 2;

    public final String macAddress;
    public final String name;

    // 设备信息
    public String watchId = "ZT007310001A";
    public String hardwareVersion = "W007A";
    /** The versions of the watch's parts, "N..A..R..T..H..K..B..". */
    public String firmwareVersion = "N1.0A1.0R1.0T1.0H1.0K0.0B0.0";
    /** firmwareVersion after the next update transfer is activated (null: unchanged). */
    public String versionAfterUpdate;
    /** The file size the last update-mode command (0x1C) announced; -1 before one came. */
    public int updateFileSize = -1;
    public int batteryPower = 80;
    public boolean isBound;
    public int bindUid;

    // 时间 设置
    /** year, month, day, hour, minute, second as the app last set them. */
    public int[] dateTime = new int[6];
    /** Time format, unit, date format and battery display as 6E command 0x34 packs them. */
    public int timeFormatByte;
    public int screenBrightness = 2;
    /** Switches by their bit in the 0x90 record (0 anti-lost, 3 auto-sleep, 4 call, 14 raise-wake...). */
    public final boolean[] switches = new boolean[24];
    /** Settings kept as the records of ProtocolSet's query, by record code. */
    public final Map<Integer, byte[]> settings = new HashMap<>();
    /** Inactivity alert: switch and cycle, interval, start h/m, end h/m, steps (2). */
    public byte[] inactivityAlert = new byte[8];
    /** 6E user info: sex, birth year (2), month, day, height, weight*100 (2). */
    public byte[] userInfo = new byte[8];
    public int stepGoal = 7000;
    public int calorieGoal = 350;
    public int distanceGoal = 5000;
    public int sleepGoal = 480;
    public int controlDeviceStatus;
    public int tranSpeed = 1;
    public int hourHandSteps;
    public int minuteHandSteps;
    /** The last keep-moving command of the hands: hand, anticlockwise, switch. */
    public int[] handKeepMoving = new int[3];
    /** The last automatic calibration: hour angle, minute angle, hour, minute, second. */
    public int[] machineTiming = new int[5];
    /** Home time zone (0x16): 1 ahead of UTC (or UTC), 0 behind; then its hours and minutes. */
    public int timeZoneHalf;
    public int timeZoneHour;
    public int timeZoneMin;
    public String timeZoneCity;

    // 提醒 日程 天气 回复
    public final List<Reminder> reminders = new ArrayList<>();
    public final List<CalendarEntry> calendarDays = new ArrayList<>();
    public long[] calendarMonthView = new long[8];
    public final List<WeatherDay> weatherDays = new ArrayList<>();
    public String weatherCity;
    public final List<CustomizeReply> customizeReplies = new ArrayList<>();
    public final List<WatchFace> watchFaces = new ArrayList<>();

    // 来电 消息 音乐
    /** The name or number of the last incoming call the app announced. */
    public String incomingCall;
    /**
     * The last count the app pushed, by count type (0x02 missed calls, 0x08 SMS, 0x10 calls, 0x20
     * social, 0x01 email, 0x04 schedule).
     */
    public final Map<Integer, Integer> messageCounts = new HashMap<>();
    public String songName;
    public boolean isMusicPlaying;
    public int musicVolume = -1;

    // 记录
    private final List<SportRecord> sportRecords = new ArrayList<>();
    private final List<SleepRecord> sleepRecords = new ArrayList<>();
    private final List<HeartRateRecord> heartRateRecords = new ArrayList<>();

    /** Every whole frame the app wrote to 8001, in order. */
    public final List<byte[]> receivedFrames = new ArrayList<>();
    /** The app's answers to what the watch started: command → status. */
    public final Map<Integer, Integer> responses = new LinkedHashMap<>();
    /** Each image an update transfer brought: flash address (4) followed by the content. */
    public final List<byte[]> updatedImages = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothDevice device;
    private boolean isInRange = true;
    private boolean isAnswering = true;
    private boolean isAdvertising;

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private boolean isConnected;
    private final Map<UUID, BluetoothGattCharacteristic> characteristicMap = new HashMap<>();
    private final ByteArrayOutputStream frameBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream imageBuffer = new ByteArrayOutputStream();
    private byte[] imageAddress;

    public WatchStandIn(String macAddress, String name) {
        this.macAddress = macAddress;
        this.name = name;
        settings.put(0x05, new byte[]{2, 1, 0, 0, 0, 0, 0, 0});
        settings.put(0x0A, new byte[]{1, 0, 1, 1, 1, 1, 1, 1});
        settings.put(0x0B, new byte[]{0});
        settings.put(0x0C, new byte[]{0});
        settings.put(0x14, new byte[]{10});
        settings.put(0x15, new byte[]{0, 22, 0, 7, 0});
        settings.put(0x17, new byte[]{0});
        settings.put(0x19, new byte[]{0});
        settings.put(0x21, new byte[]{1, 1});
        settings.put(0x25, new byte[]{5, 0});
        settings.put(0x31, new byte[]{0});
        settings.put(0x58, new byte[]{22, 0, 7, 0, 0});
        settings.put(0x5C, new byte[]{0});
        settings.put(0x5D, new byte[]{(byte) 180, 40, 0});
        settings.put(0x60, new byte[]{0});
    }

    /**
     * A watch with the default address and name, installed.
     */
    public static WatchStandIn install() {
        return new WatchStandIn(DEFAULT_MAC, DEFAULT_NAME).start();
    }

    /**
     * Switches the phone's Bluetooth on, makes this watch known to Robolectric's adapter and
     * starts advertising.
     */
    public WatchStandIn start() {
        android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        shadowAdapter().setEnabled(true);
        device = adapter.getRemoteDevice(macAddress);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);
        startAdvertising();
        return this;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** The name the watch advertises in update mode: "07A" and the number after '#'. */
    public String getDfuName() {
        return "07A" + name.split("#")[1];
    }

    public boolean isConnected() {
        return isConnected;
    }

    // ------------------------------------------------------------------ records a test gives

    public void addSportRecord(long timeStamp, int step, int calorie) {
        sportRecords.add(new SportRecord(timeStamp, step, calorie));
    }

    public void addSleepRecord(long timeStamp, int type) {
        sleepRecords.add(new SleepRecord(timeStamp, type));
    }

    public void addHeartRateRecord(long timeStamp, int heartRate) {
        heartRateRecords.add(new HeartRateRecord(timeStamp, heartRate));
    }

    public List<SportRecord> getSportRecords() {
        return sportRecords;
    }

    public List<SleepRecord> getSleepRecords() {
        return sleepRecords;
    }

    public List<HeartRateRecord> getHeartRateRecords() {
        return heartRateRecords;
    }

    /** A switch by its bit in the 0x90 record (the app's switch type). */
    public boolean isSwitchOn(int switchType) {
        return switches[switchType];
    }

    // ------------------------------------------------------------------ conditions

    /**
     * false: frames are still taken (and written successfully) but never answered.
     */
    public void setAnswering(boolean isAnswering) {
        this.isAnswering = isAnswering;
    }

    /**
     * Out of range the link drops, nothing is advertised and connections are not accepted.
     */
    public void setInRange(boolean isInRange) {
        this.isInRange = isInRange;
        if (!isInRange) {
            dropLink();
        } else {
            startAdvertising();
        }
    }

    /**
     * The watch restarts in update mode: the link drops and a second later it advertises its DFU name.
     */
    private void enterDfuMode() {
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(getDfuName());
        setInRange(false);
        handler.postDelayed(() -> setInRange(true), 1000);
    }

    /**
     * The phone's Bluetooth goes off: the link drops and the system's state broadcast is sent.
     */
    public void bluetoothOff() {
        shadowAdapter().setEnabled(false);
        dropLink();
        sendStateBroadcast(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON);
    }

    public void bluetoothOn() {
        shadowAdapter().setEnabled(true);
        sendStateBroadcast(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF);
        startAdvertising();
    }

    // ------------------------------------------------------------------ what the watch starts

    /** Find my phone: start (true) or stop ringing. */
    public void findPhone(boolean isStart) {
        sendCommand((byte) 0xC1, isStart ? 1 : 0);
    }

    /** The shutter button (true) or leaving camera mode (false). */
    public void takePhoto(boolean isStart) {
        sendCommand((byte) 0xC0, isStart ? 1 : 0);
    }

    /** Hand calibration: the hour hand (true) or the minute hand is selected. */
    public void rectifyTime(boolean isHour) {
        sendCommand((byte) 0xC2, isHour ? 0 : 1);
    }

    /** Music control: 0 play/pause, 1 next, 2 previous, 3 volume up, 4 volume down. */
    public void musicControl(int command) {
        sendCommand((byte) 0xC3, command);
    }

    /** Quick reply to the last call by SMS with canned reply smsCommand (1-6). */
    public void replyBySMS(int smsCommand) {
        notify(BluetoothLeService.UUID_8004, frame80((byte) 0xC4, Leaf.ACTION_REPLY, new byte[]{0, (byte) smsCommand}));
    }

    /** Quick reply to the newest social message with a preset reply's text. */
    public void replySocial(String text) {
        byte[] unicode = stringToUnicode(text);
        byte[] content = new byte[unicode.length + 1];
        content[0] = 1;
        System.arraycopy(unicode, 0, content, 1, unicode.length);
        notify(BluetoothLeService.UUID_8004, frame80((byte) 0xC4, Leaf.ACTION_REPLY, content));
    }

    /** Live heart rate: 80 frame command 0x63, action 0x80, content [bpm], on 8004. */
    public void pushHeartRate(int heartRate) {
        sendCommand((byte) 0x63, heartRate);
    }

    /**
     * Sends any frame on a notify channel (8002, 8004, 8005 or 1531).
     */
    public void notify(UUID uuid, byte[] value) {
        final BluetoothGattCharacteristic characteristic = characteristicMap.get(uuid);
        if (characteristic == null) return;
        for (int pos = 0; pos < value.length; pos += NOTIFY_LENGTH) {
            final byte[] chunk = Arrays.copyOfRange(value, pos, Math.min(value.length, pos + NOTIFY_LENGTH));
            final BluetoothGatt connectedGatt = gatt;
            handler.post(() -> {
                if (!isConnected || gatt != connectedGatt) return;
                characteristic.setValue(chunk);
                appCallback.onCharacteristicChanged(connectedGatt, characteristic, chunk);
            });
        }
    }

    private void sendCommand(byte command, int value) {
        notify(BluetoothLeService.UUID_8004, frame80(command, Leaf.ACTION_REPLY, new byte[]{(byte) value}));
    }

    // ------------------------------------------------------------------ radio

    private ShadowBluetoothAdapter shadowAdapter() {
        return Shadow.extract(adapter);
    }

    private void sendStateBroadcast(int state, int previousState) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, state);
        intent.putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previousState);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private void startAdvertising() {
        if (isAdvertising) return;
        isAdvertising = true;
        handler.post(this::advertise);
    }

    /**
     * Every second while on, in range and not connected: the LE scans of the phone see the watch.
     */
    private void advertise() {
        if (!adapter.isEnabled() || !isInRange || isConnected) {
            isAdvertising = false;
            return;
        }
        byte[] nameBytes = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = new byte[nameBytes.length + 5];
        advertisement[0] = 2;
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1);
        advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter().getLeScanCallbacks())) {
            callback.onLeScan(device, -60, advertisement);
        }
        if (adapter.getBluetoothLeScanner() != null) {
            ShadowBluetoothLeScanner shadowScanner = Shadow.extract(adapter.getBluetoothLeScanner());
            ScanResult scanResult = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -60, System.nanoTime());
            for (ShadowBluetoothLeScanner.ScanParams scan : shadowScanner.getActiveScans()) {
                ScanCallback callback = scan.scanCallback();
                if (callback != null && matches(scan.scanFilters(), scanResult)) {
                    callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult);
                }
            }
        }
        handler.postDelayed(this::advertise, ADVERTISE_INTERVAL);
    }

    private static boolean matches(List<ScanFilter> filterList, ScanResult scanResult) {
        if (filterList == null || filterList.isEmpty()) return true;
        for (ScanFilter filter : filterList) {
            if (filter.matches(scanResult)) return true;
        }
        return false;
    }

    /**
     * The app opened a GATT client to this watch: offer the services, watch its calls and, in
     * range, accept the connection.
     */
    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        characteristicMap.clear();
        BluetoothGattService service = new BluetoothGattService(BluetoothLeService.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(newCharacteristic(BluetoothLeService.UUID_8001, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        for (UUID uuid : Arrays.asList(BluetoothLeService.UUID_8002, BluetoothLeService.UUID_8004, BluetoothLeService.UUID_8005)) {
            service.addCharacteristic(newCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        }
        BluetoothGattService dfuService = new BluetoothGattService(BluetoothLeService.UUID_DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        dfuService.addCharacteristic(newCharacteristic(BluetoothLeService.UUID_1531, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        dfuService.addCharacteristic(newCharacteristic(BluetoothLeService.UUID_1532, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        shadowGatt.addDiscoverableService(service);
        shadowGatt.addDiscoverableService(dfuService);
        for (BluetoothGattCharacteristic characteristic : characteristicMap.values()) {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                shadowGatt.allowCharacteristicNotification(characteristic);
            }
        }
        BluetoothGattCallback callback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new WatchSide(callback));
        gatt = newGatt;
        appCallback = callback;
        isConnected = false;
        frameBuffer.reset();
        if (isInRange && adapter.isEnabled()) {
            handler.post(() -> {
                if (gatt == newGatt) {
                    isConnected = true;
                    shadowGatt.notifyConnection(macAddress);
                }
            });
        }
    }

    private BluetoothGattCharacteristic newCharacteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(BluetoothLeService.UUID_CCCD, BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        }
        characteristicMap.put(uuid, characteristic);
        return characteristic;
    }

    /**
     * The link drops from the watch's side (out of range, restart, Bluetooth off).
     */
    private void dropLink() {
        if (gatt != null && isConnected) {
            isConnected = false;
            ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(macAddress);
        }
    }

    /**
     * Stands between the shadow GATT and the app's callback: passes every event on and reads what
     * the app writes.
     */
    private class WatchSide extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        WatchSide(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt callbackGatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && callbackGatt == gatt) {
                isConnected = false;
                startAdvertising();
            }
            app.onConnectionStateChange(callbackGatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt callbackGatt, int status) {
            app.onServicesDiscovered(callbackGatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt callbackGatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(callbackGatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt callbackGatt, int mtu, int status) {
            app.onMtuChanged(callbackGatt, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt callbackGatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            app.onCharacteristicWrite(callbackGatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS && callbackGatt == gatt && isConnected) {
                onWritten(characteristic.getUuid(), value);
            }
        }
    }

    // ------------------------------------------------------------------ what the app writes

    private void onWritten(UUID uuid, byte[] value) {
        if (BluetoothLeService.UUID_8001.equals(uuid)) {
            frameBuffer.write(value, 0, value.length);
            byte[] frame;
            while ((frame = takeFrame()) != null) {
                receivedFrames.add(frame);
                if (frame[0] == Leaf.HEAD_6E) {
                    on6EFrame(frame[2], Arrays.copyOfRange(frame, 3, frame.length - 1));
                } else {
                    on80Frame(frame[1], frame[2], Arrays.copyOfRange(frame, 5, frame.length - 1));
                }
            }
        } else if (BluetoothLeService.UUID_1531.equals(uuid)) {
            onUpdateCommand(value);
        } else if (BluetoothLeService.UUID_1532.equals(uuid)) {
            imageBuffer.write(value, 0, value.length);
        }
    }

    /**
     * The next whole frame of what 8001 got, by the length in its header; null while incomplete.
     */
    private byte[] takeFrame() {
        byte[] data = frameBuffer.toByteArray();
        int start = 0;
        while (start < data.length && data[start] != Leaf.HEAD_6E && data[start] != Leaf.HEAD_80) start++;
        byte[] frame = null;
        boolean is6E = start < data.length && data[start] == Leaf.HEAD_6E;
        if (data.length - start >= (is6E ? 2 : 5)) {
            int length = is6E ? (data[start + 1] & 0xff) + 4 : (data[start + 3] & 0xff) + ((data[start + 4] & 0xff) << 8) + 6;
            if (data.length - start >= length) {
                frame = Arrays.copyOfRange(data, start, start + length);
                start += length;
            }
        }
        frameBuffer.reset();
        frameBuffer.write(data, start, data.length - start);
        return frame;
    }

    private void answer(byte[]... frames) {
        if (!isAnswering) return;
        for (byte[] frame : frames) {
            notify(BluetoothLeService.UUID_8002, frame);
        }
    }

    private static byte[] frame80(byte command, byte action, byte[] content) {
        byte[] frame = new byte[content.length + 6];
        frame[0] = Leaf.HEAD_80;
        frame[1] = command;
        frame[2] = action;
        frame[3] = (byte) content.length;
        frame[4] = (byte) (content.length >> 8);
        System.arraycopy(content, 0, frame, 5, content.length);
        frame[frame.length - 1] = Leaf.TAIL;
        return frame;
    }

    private static byte[] frame6E(byte command, byte[] content) {
        byte[] frame = new byte[content.length + 4];
        frame[0] = Leaf.HEAD_6E;
        frame[1] = (byte) content.length;
        frame[2] = command;
        System.arraycopy(content, 0, frame, 3, content.length);
        frame[frame.length - 1] = Leaf.TAIL;
        return frame;
    }

    private static byte[] ack80(byte command) {
        return frame80(Leaf.COMMAND_RESPONSE, Leaf.ACTION_RESPONSE, new byte[]{command, 0});
    }

    private static byte[] ack6E(byte command) {
        return frame6E(Leaf.COMMAND_RESPONSE, new byte[]{command, 0});
    }

    // ------------------------------------------------------------------ 6E commands

    private void on6EFrame(byte command, byte[] content) {
        switch (command & 0xff) {
            case 0x04: // WatchID
                answer(frame6E((byte) 0x04, watchId.getBytes(StandardCharsets.US_ASCII)));
                return;
            case 0x03: // 版本: 每个部件两字节(主,次), 顺序 N A R T H K B
                answer(frame6E((byte) 0x09, versionBytes(firmwareVersion)));
                return;
            case 0x0F: // 电量
                answer(frame6E((byte) 0x00, new byte[]{(byte) batteryPower}));
                return;
            case 0x15: // 日期时间
                dateTime = new int[]{le(content, 0, 2), content[2], content[3], content[4], content[5], content[6]};
                break;
            case 0x34: // 时间格式和单位
                if (content[0] == (byte) 0xFF) {
                    answer(frame6E(Leaf.COMMAND_RESPONSE, new byte[]{0x34, (byte) timeFormatByte}));
                    return;
                }
                timeFormatByte = content[0] & 0xff;
                break;
            case 0x58: // 屏幕亮度
                if (content[0] == 0x70) {
                    answer(frame6E((byte) 0x58, new byte[]{(byte) screenBrightness}));
                    return;
                }
                screenBrightness = content[1];
                break;
            case 0x57: // 抬手亮屏
                if (content[0] == 3) {
                    answer(frame6E((byte) 0x57, new byte[]{(byte) (switches[14] ? 1 : 0)}));
                    return;
                }
                switches[14] = content[0] == 1;
                break;
            case 0xB4: // 开关 (6E位序)
                if (content[0] == (byte) 0xFF) {
                    answer(frame6E((byte) 0xB4, new byte[]{(byte) switch6EByte()}));
                    return;
                }
                int[] bits = {4, 5, 6, 8, 7, 9, 0};
                for (int i = 0; i < bits.length; i++) {
                    switches[bits[i]] = (content[0] & (1 << i)) != 0;
                }
                break;
            case 0x11: // 恢复出厂
                reminders.clear();
                sportRecords.clear();
                sleepRecords.clear();
                heartRateRecords.clear();
                isBound = false;
                break;
            case 0x14: // 读用户信息
                answer(frame6E((byte) 0x0B, userInfo));
                return;
            case 0x0C: // 设置用户信息
            case 0x12:
                userInfo = content.clone();
                break;
            case 0x13: // 用户习惯和步数目标
                settings.put(0x31, new byte[]{content[0]});
                stepGoal = le(content, 1, 4);
                break;
            case 0x0D:
                stepGoal = le(content, 0, 4);
                break;
            case 0xA2: // 目标
                int goalType = content[0] & 0xff;
                if ((goalType & 0x80) != 0) {
                    int value = goalType == 0x85 ? stepGoal : goalType == 0x81 ? calorieGoal : goalType == 0x82 ? distanceGoal : sleepGoal;
                    answer(frame6E((byte) 0xA2, concat(new byte[]{(byte) goalType}, le(value, 4))));
                    return;
                }
                int goal = le(content, 1, 4);
                if (goalType == 0x01) stepGoal = goal;
                if (goalType == 0x02) distanceGoal = goal;
                if (goalType == 0x06) calorieGoal = goal;
                break;
            case 0x30: // 运动和睡眠条数
                answer(frame6E((byte) 0x12, le(sportRecords.size(), 4)), frame6E((byte) 0x15, le(sleepRecords.size(), 4)));
                return;
            case 0x06: // 运动数据
                List<byte[]> sportFrames = new ArrayList<>();
                for (int i = 0; i < sportRecords.size(); i++) {
                    SportRecord record = sportRecords.get(i);
                    sportFrames.add(frame6E((byte) 0x05, concat(new byte[]{0x00}, le((int) record.timeStamp, 4), le(record.step, 4), le(record.calorie, 4), le(i, 2))));
                }
                sportFrames.add(ack6E((byte) 0x06));
                answer(sportFrames.toArray(new byte[0][]));
                return;
            case 0x31: // 睡眠数据
                List<byte[]> sleepFrames = new ArrayList<>();
                for (SleepRecord record : sleepRecords) {
                    sleepFrames.add(frame6E((byte) 0x13, concat(new byte[]{(byte) record.type}, le((int) record.timeStamp, 4))));
                }
                sleepFrames.add(ack6E((byte) 0x31));
                answer(sleepFrames.toArray(new byte[0][]));
                return;
            case 0x32: // 删除数据 1运动 2睡眠 3心率
                if (content[0] == 1) sportRecords.clear();
                if (content[0] == 2) sleepRecords.clear();
                if (content[0] == 3) heartRateRecords.clear();
                break;
            case 0x36: // 自动睡眠
                byte[] autoSleep = settings.get(0x58).clone();
                System.arraycopy(content, 0, autoSleep, 0, 4);
                settings.put(0x58, autoSleep);
                break;
            case 0x43: // 久坐提醒
                if (content[0] == 0) {
                    answer(frame6E((byte) 0x1D, inactivityAlert));
                    return;
                }
                inactivityAlert = Arrays.copyOfRange(content, 1, 9);
                break;
            case 0x20: // 读提醒
                List<byte[]> remindFrames = new ArrayList<>();
                for (Reminder reminder : reminders) {
                    remindFrames.add(frame6E((byte) 0x11, new byte[]{(byte) reminder.type, (byte) reminder.hour, (byte) reminder.min, (byte) reminder.cycle}));
                }
                remindFrames.add(ack6E((byte) 0x20));
                answer(remindFrames.toArray(new byte[0][]));
                return;
            case 0x40: // 新增提醒
                reminders.add(new Reminder(content[0] & 0xff, content[1], content[2], content[3] & 0xff));
                break;
            case 0x41: // 修改提醒
                Reminder changed = findReminder(content[1], content[2]);
                if (changed != null) {
                    changed.type = content[3] & 0xff;
                    changed.hour = content[4];
                    changed.min = content[5];
                    changed.cycle = content[6] & 0xff;
                }
                break;
            case 0x09: // 删除一个提醒
                reminders.remove(findReminder(content[0], content[1]));
                break;
            case 0x21: // 删除所有提醒
                reminders.clear();
                break;
            case 0xB2: // 来电: 姓名或号码, UTF-8, 补零到52字节
                int end = 0;
                while (end < content.length && content[end] != 0) end++;
                incomingCall = new String(content, 0, end, StandardCharsets.UTF_8);
                break;
            case 0xB3: // 消息数: 类型 0x01, 计数类型(位), 数量
                messageCounts.put(content[1] & 0xff, content[2] & 0xff);
                break;
            case 0x1C: // 进入升级模式: oid bid 文件大小(4) 硬件版本; 应答后重启进入升级模式
                updateFileSize = le(content, 2, 4);
                if (isAnswering) {
                    answer(ack6E(command));
                    handler.post(this::enterDfuMode);
                }
                return;
            default:
                break;
        }
        answer(ack6E(command));
    }

    private Reminder findReminder(int hour, int min) {
        for (Reminder reminder : reminders) {
            if (reminder.hour == hour && reminder.min == min) return reminder;
        }
        return null;
    }

    private int switch6EByte() {
        int[] bits = {4, 5, 6, 8, 7, 9, 0};
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            if (switches[bits[i]]) value |= 1 << i;
        }
        return value;
    }

    private static byte[] versionBytes(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String part : version.split("[NARTHKB]")) {
            if (part.isEmpty()) continue;
            String[] number = part.split("\\.");
            out.write(Integer.parseInt(number[0]));
            out.write(number.length > 1 ? Integer.parseInt(number[1]) : 0);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ 80 commands

    private void on80Frame(byte command, byte action, byte[] content) {
        int code = command & 0xff;
        if (command == Leaf.COMMAND_RESPONSE && action == Leaf.ACTION_RESPONSE) {
            responses.put(content[0] & 0xff, content[1] & 0xff);
            return;
        }
        if (action == 0x70) {
            byte[] reply = query80(code, content);
            if (reply != null) answer(frame80(command, Leaf.ACTION_REPLY, reply));
            return;
        }
        switch (code) {
            case 0x9A: // 协议集: TLV记录
                for (int i = 0; i + 1 < content.length; i += 2 + (content[i + 1] & 0xff)) {
                    setRecord(content[i] & 0xff, Arrays.copyOfRange(content, i + 2, i + 2 + (content[i + 1] & 0xff)));
                }
                break;
            case 0x90: // 开关
                if (content[0] == 1) {
                    switches[content[1]] = content[2] == 1;
                } else {
                    for (int bit = 0; bit < switches.length; bit++) {
                        switches[bit] = (content[1 + bit / 8] & (1 << (bit % 8))) != 0;
                    }
                }
                break;
            case 0x94: // 配对结束
                isBound = content[0] == 1;
                break;
            case 0x0A: // 一种提醒的振动方式
                settings.get(0x0A)[content[0]] = content[1];
                break;
            case 0x59: // 运动追踪: 10 开 9 关
                controlDeviceStatus = content[1] == 10 ? 1 : 0;
                break;
            case 0x98: // 月视图
                for (int i = 0; i < calendarMonthView.length; i++) {
                    calendarMonthView[i] = le(content, i * 4, 4) & 0xFFFFFFFFL;
                }
                break;
            case 0x99: // 日视图
                CalendarEntry entry = new CalendarEntry();
                entry.flag = content[0];
                entry.year = le(content, 1, 2);
                entry.month = content[3];
                entry.day = content[4];
                entry.hour = content[5];
                entry.min = content[6];
                entry.area = unicodeToString(Arrays.copyOfRange(content, 10, 10 + (content[8] & 0xff)));
                entry.details = unicodeToString(Arrays.copyOfRange(content, 10 + (content[8] & 0xff), 10 + (content[8] & 0xff) + (content[9] & 0xff)));
                if (entry.flag == 0 || entry.flag == 1 || entry.flag == 4) calendarDays.clear();
                if (entry.flag != 4) calendarDays.add(entry);
                break;
            case 0x9C: // 天气
                weatherDays.clear();
                int pos = 1;
                for (int i = 0; i < content[0]; i++, pos += 9) {
                    WeatherDay day = new WeatherDay();
                    day.year = le(content, pos, 2);
                    day.month = content[pos + 2];
                    day.day = content[pos + 3];
                    day.weatherType = content[pos + 4] & 0xff;
                    day.currentTemperature = content[pos + 5];
                    day.minTemperature = content[pos + 6];
                    day.maxTemperature = content[pos + 7];
                    day.isCelsius = content[pos + 8] == 1;
                    weatherDays.add(day);
                }
                weatherCity = unicodeToString(Arrays.copyOfRange(content, pos + 1, pos + 1 + (content[pos] & 0xff)));
                break;
            case 0x16: // 家乡时区
                timeZoneHalf = content[0];
                timeZoneHour = content[1];
                timeZoneMin = content[2];
                timeZoneCity = unicodeToString(Arrays.copyOfRange(content, 4, 4 + (content[3] & 0xff)));
                break;
            case 0xB6: // 指针走一步
            case 0xD6:
                int steps = (content[1] == 1 ? -1 : 1) * le(content, 2, 2);
                if (content[0] == 1) hourHandSteps += steps;
                else minuteHandSteps += steps;
                break;
            case 0xB8: // 指针持续转动
            case 0xD8:
                handKeepMoving = new int[]{content[0], content[1], content[2]};
                break;
            case 0xDC: // 自定义表盘: 要传图片 CRC 布局
                WatchFace face = findWatchFace(le(content, 1, 2));
                if (face == null) {
                    watchFaces.add(new WatchFace(le(content, 1, 2), nextWatchFaceNumber(), Arrays.copyOfRange(content, 3, content.length)));
                } else {
                    face.layout = Arrays.copyOfRange(content, 3, content.length);
                }
                break;
            case 0xDD: // 删除自定义表盘: CRC
                watchFaces.remove(findWatchFace(le(content, 0, 2)));
                break;
            case 0xB9: // 指针速度
                tranSpeed = content[0];
                break;
            case 0xBA: // 自动校时
                machineTiming = new int[]{(short) le(content, 0, 2), (short) le(content, 2, 2), content[4], content[5], content[6]};
                break;
            case 0xC3: // 音乐: 0 歌名(播放标志, Unicode), 1 停止, 2 音量
                if (content[0] == 0) {
                    isMusicPlaying = content[1] == 1;
                    songName = unicodeToString(Arrays.copyOfRange(content, 2, content.length));
                } else if (content[0] == 1) {
                    isMusicPlaying = false;
                } else {
                    musicVolume = content[1];
                }
                break;
            case 0xDB: // 预设回复: 序号 操作 CRC 内容
                int crc = le(content, 2, 2);
                String text = unicodeToString(Arrays.copyOfRange(content, 4, content.length));
                CustomizeReply reply = findReply(crc);
                if (content[1] == 0) customizeReplies.add(new CustomizeReply(crc, text));
                if (content[1] == 1 && reply != null) {
                    reply.text = text;
                    reply.crc = crc16(stringToUnicode(text));
                }
                if (content[1] == 2) customizeReplies.remove(reply);
                break;
            default: // 单条设置, 内容即查询时的记录
                settings.put(code, content.clone());
                break;
        }
        answer(ack80(command));
    }

    /**
     * The answer to a read (action 0x70), or null for a command the watch doesn't know.
     */
    private byte[] query80(int code, byte[] content) {
        switch (code) {
            case 0x9A: // 协议集: 每条请求返回一条记录
                ByteArrayOutputStream records = new ByteArrayOutputStream();
                for (int i = 0; i + 1 < content.length; i += 2 + (content[i + 1] & 0xff)) {
                    int recordCode = content[i] & 0xff;
                    byte[] value = getRecord(recordCode, content[i + 2]);
                    if (value != null) {
                        records.write(recordCode);
                        records.write(value.length);
                        records.write(value, 0, value.length);
                    }
                }
                return records.toByteArray();
            case 0x58:
            case 0x5C:
                return settings.get(code);
            case 0x59:
                return new byte[]{content[0], (byte) controlDeviceStatus};
            case 0x62: // 心率条数
                return le(heartRateRecords.size(), 2);
            case 0x61: // 心率数据: 每帧三条, 索引从1开始
                ByteArrayOutputStream rates = new ByteArrayOutputStream();
                List<byte[]> rateFrames = new ArrayList<>();
                for (int i = 0; i < heartRateRecords.size(); i++) {
                    HeartRateRecord record = heartRateRecords.get(i);
                    byte[] bytes = concat(le(i + 1, 2), le((int) record.timeStamp, 4), new byte[]{(byte) record.heartRate});
                    rates.write(bytes, 0, bytes.length);
                    if (i % 3 == 2 || i == heartRateRecords.size() - 1) {
                        rateFrames.add(frame80((byte) 0x61, Leaf.ACTION_REPLY, rates.toByteArray()));
                        rates.reset();
                    }
                }
                answer(rateFrames.toArray(new byte[0][]));
                return null;
            case 0x94:
                return new byte[]{(byte) (isBound ? 1 : 0)};
            case 0xDC: // 自定义表盘: 已有时编号0, 否则新编号和图片地址
                if (findWatchFace(le(content, 0, 2)) != null) {
                    return new byte[5];
                }
                int number = nextWatchFaceNumber();
                return concat(new byte[]{(byte) number}, le(WATCH_FACE_ADDRESS + (number - 1) * WATCH_FACE_SIZE, 4));
            case 0xDA: // 预设回复个数和CRC
                ByteArrayOutputStream crcs = new ByteArrayOutputStream();
                crcs.write(customizeReplies.size());
                for (CustomizeReply reply : customizeReplies) {
                    crcs.write(le(reply.crc, 2), 0, 2);
                }
                return crcs.toByteArray();
            case 0xDB: // 预设回复: 类型0全部, 1按CRC
                List<byte[]> replyFrames = new ArrayList<>();
                int index = 1;
                for (CustomizeReply reply : customizeReplies) {
                    boolean isAsked = content[0] == 0;
                    for (int i = 1; i + 1 < content.length; i += 2) {
                        isAsked |= le(content, i, 2) == reply.crc;
                    }
                    if (isAsked) {
                        replyFrames.add(frame80((byte) 0xDB, Leaf.ACTION_REPLY, concat(new byte[]{(byte) index++}, le(reply.crc, 2), stringToUnicode(reply.text))));
                    }
                }
                answer(replyFrames.toArray(new byte[0][]));
                return null;
            default:
                return null;
        }
    }

    private WatchFace findWatchFace(int crc) {
        for (WatchFace face : watchFaces) {
            if (face.crc == crc) return face;
        }
        return null;
    }

    private int nextWatchFaceNumber() {
        int number = 1;
        for (boolean isTaken = true; isTaken; number++) {
            isTaken = false;
            for (WatchFace face : watchFaces) {
                isTaken |= face.number == number;
            }
        }
        return number - 1;
    }

    private CustomizeReply findReply(int crc) {
        for (CustomizeReply reply : customizeReplies) {
            if (reply.crc == crc) return reply;
        }
        return null;
    }

    /**
     * One record of ProtocolSet's query; subType is the first request byte (the kind of version).
     */
    private byte[] getRecord(int code, byte subType) {
        switch (code) {
            case 0x02:
                return watchId.getBytes(StandardCharsets.US_ASCII);
            case 0x03:
                String version = subType == 0x00 ? "ZeTime" : subType == 0x02 ? hardwareVersion : firmwareVersion;
                return concat(new byte[]{subType}, version.getBytes(StandardCharsets.US_ASCII));
            case 0x50: // 目标: 值(2) 标志, 步数以百为单位
                return concat(le(stepGoal / 100, 2), new byte[]{1}, le(calorieGoal, 2), new byte[]{1}, le(distanceGoal / 1000, 2), new byte[]{1}, le(sleepGoal / 60, 2), new byte[]{1});
            case 0x5E:
                return inactivityAlert;
            case 0x90:
                byte[] bytes = new byte[3];
                for (int bit = 0; bit < switches.length; bit++) {
                    if (switches[bit]) bytes[bit / 8] |= 1 << (bit % 8);
                }
                return bytes;
            default:
                return settings.get(code);
        }
    }

    /**
     * One record of ProtocolSet's set form.
     */
    private void setRecord(int code, byte[] value) {
        switch (code) {
            case 0x93: // 开始配对: 协议版本 UID
                bindUid = value[1] & 0xff;
                break;
            case 0x94: // 结束配对
                isBound = true;
                break;
            case 0x05: // 表盘设置, 0xFF 不变
                byte[] surface = settings.get(0x05);
                for (int i = 0; i < value.length && i < surface.length; i++) {
                    if (value[i] != (byte) 0xFF) surface[i] = value[i];
                }
                break;
            case 0x04: // 日期时间
                dateTime = new int[]{le(value, 0, 2), value[2], value[3], value[4], value[5], value[6]};
                break;
            default:
                settings.put(code, value);
                break;
        }
    }

    // ------------------------------------------------------------------ update transfer (1531/1532)

    private void onUpdateCommand(byte[] value) {
        byte status = 0x01;
        switch (value[0]) {
            case 0x01: // 开始: 地址
                imageAddress = Arrays.copyOfRange(value, 1, 5);
                imageBuffer.reset();
                break;
            case 0x02: // 结束: CRC-16 在前两字节
                byte[] image = imageBuffer.toByteArray();
                if (imageAddress == null || le(value, 1, 2) != crc16(image)) {
                    status = 0x05;
                } else {
                    updatedImages.add(concat(imageAddress, image));
                }
                imageAddress = null;
                break;
            case 0x03: // 激活
                if (versionAfterUpdate != null) firmwareVersion = versionAfterUpdate;
                break;
            default:
                status = 0x02;
                break;
        }
        notify(BluetoothLeService.UUID_1531, new byte[]{0x10, value[0], status});
    }

    // ------------------------------------------------------------------ bytes

    /** Little endian value of count bytes from start. */
    private static int le(byte[] bytes, int start, int count) {
        int value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[start + i] & 0xff);
        }
        return value;
    }

    private static byte[] le(int value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF), the watch's check of images and texts. */
    public static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    /** The watch's text coding: UTF-16LE, characters beyond 0xFFFF as a 4-byte code point. */
    public static byte[] stringToUnicode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        text.codePoints().forEach(codePoint -> {
            byte[] bytes = le(codePoint, codePoint > 0xFFFF ? 4 : 2);
            out.write(bytes, 0, bytes.length);
        });
        return out.toByteArray();
    }

    public static String unicodeToString(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < bytes.length; ) {
            if (i + 3 < bytes.length && bytes[i + 2] == 1 && bytes[i + 3] == 0) {
                text.appendCodePoint(le(bytes, i, 4));
                i += 4;
            } else {
                text.append((char) le(bytes, i, 2));
                i += 2;
            }
        }
        return text.toString();
    }
}
