package cn.selnorex.presenter.implement;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.BluetoothMessage;
import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.implement.MBluetooth6E;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.interfaces.IListenDeviceDataCallback;
import cn.selnorex.bluetooth.interfaces.PMBluetoothCall;
import cn.selnorex.bluetooth.mode.CalendarBT;
import cn.selnorex.bluetooth.mode.Customize;
import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.protocol6E.GetGoalByType;
import cn.selnorex.bluetooth.protocol6E.GetSleepData;
import cn.selnorex.bluetooth.protocol6E.GetSportData;
import cn.selnorex.bluetooth.protocol6E.TimeFormatAndUnit;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback.BluetoothCommandType;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙业务. Each command goes to MBluetooth6E for the bound watch (the MAC in the preferences);
 * the leaves' results come back through a ResultCallback, which stores what the screens read
 * (preferences, database) and then answers the PVBluetoothCallback with the command's type. Bind
 * and sync run their commands one after the other; the live heart rate the watch pushes is kept.
 */
public enum PBluetooth implements PVBluetoothCall {
    INSTANCE;

    private String TAG = PBluetooth.class.getSimpleName();

    /**
     * 命令优先级(越大越先发送)
     */
    private static final int PRIORITY_SYNC = 1;
    private static final int PRIORITY_SETTING = 2;
    private static final int PRIORITY_MESSAGE = 3;

    /**
     * 结果类型(见 PVBluetoothCallback)
     */
    private static final int DATA_TYPE_INT = 0;
    private static final int DATA_TYPE_BOOLEAN = 2;
    private static final int DATA_TYPE_STRING = 3;
    private static final int DATA_TYPE_INT_ARRAY = 4;
    private static final int DATA_TYPE_LONG_ARRAY = 5;
    private static final int DATA_TYPE_LIST_SPORT = 6;

    /**
     * 绑定开始时的协议版本
     */
    private static final byte BIND_PROTOCOL_VERSION = 0x01;

    /**
     * 手表推送的实时心率: 80 帧, 命令 0x63, 内容 [心率]
     */
    private static final byte COMMAND_REAL_TIME_HEART_RATE = 0x63;

    /**
     * 设置目标的类型(MBluetooth6E.setGoal)
     */
    private static final int GOAL_TYPE_STEP = 0x00;
    private static final int GOAL_TYPE_DISTANCE = 0x02;
    private static final int GOAL_TYPE_CALORIES = 0x03;

    /**
     * 开关类型(ProtocolUnit 0x90 记录的位序号)
     */
    private static final int SWITCH_ANTI_LOST = 0;
    private static final int SWITCH_SLEEP = 2;
    private static final int SWITCH_AUTO_SLEEP = 3;
    private static final int SWITCH_INCOME_CALL = 4;
    private static final int SWITCH_MISS_CALL = 5;
    private static final int SWITCH_SMS = 6;
    private static final int SWITCH_SOCIAL = 7;
    private static final int SWITCH_EMAIL = 8;
    private static final int SWITCH_CALENDAR = 9;
    private static final int SWITCH_RING = 13;
    private static final int SWITCH_RAISE_WAKE = 14;
    private static final int SWITCH_GOAL_ACHIEVED = 15;

    /**
     * 活动追踪(controlDevice)
     */
    private static final int CONTROL_DEVICE_TRACKING = 0;
    private static final int CONTROL_TRACKING_OPEN = 10;

    /**
     * 指针转动: 解锁
     */
    private static final int WATCH_MOVE_SWITCH_UNLOCK = 2;

    /**
     * 自定义回复存储的键, 1 到 10
     */
    private static final String KEY_CUSTOMIZE_REPLY = "customize_reply";
    private static final int CUSTOMIZE_REPLY_COUNT = 10;

    private PMBluetoothCall pmBluetoothCall = MBluetooth6E.INSTANCE;
    private PVSPCall pvspCall = PSP.INSTANCE;
    private PVDBCall pvdbCall = PDB.INSTANCE;

    private int realTimeHeartRateValue;
    private long realTimeHeartRateTime;

    /**
     * 升级后等待重新连接再获取版本号
     */
    private PVBluetoothCallback afterOTACallback;
    private boolean isAfterOTAEx;

    /**
     * 手表主动发送的数据(8004): 实时心率
     */
    private IListenDeviceDataCallback listenDeviceDataCallback = new IListenDeviceDataCallback() {
        @Override
        public void onDeviceData(String macAddress, byte[] data) {
            if (data != null && data.length >= 7 && data[0] == Leaf.HEAD_80 && data[1] == COMMAND_REAL_TIME_HEART_RATE && data[2] == Leaf.ACTION_REPLY
                    && macAddress != null && macAddress.equals(pvspCall.getMAC())) {
                realTimeHeartRateValue = data[5] & 0xff;
                realTimeHeartRateTime = System.currentTimeMillis();
                LogUtil.i(TAG, "实时心率:" + realTimeHeartRateValue);
            }
        }
    };

    // ------------------------------------------------------------------ 服务与连接

    @Override
    public void startService() {
        pmBluetoothCall.startService();
        pmBluetoothCall.register8004CallBack(listenDeviceDataCallback);
    }

    @Override
    public void endService() {
        pmBluetoothCall.endService();
    }

    @Override
    public void resetService() {
        endService();
        startService();
    }

    @Override
    public void connect(String macAddress) {
        pmBluetoothCall.connect(macAddress);
    }

    @Override
    public void connectByScan() {
        connectByScan(false);
    }

    @Override
    public void connectByScan(final boolean isCheckServices) {
        final String mac = pvspCall.getMAC();
        if (TextUtils.isEmpty(mac) || pmBluetoothCall.isConnect(mac)) {
            return;
        }
        LogUtil.i(TAG, "扫描连接:" + mac);
        PBluetoothScan.INSTANCE.startScan(new IBluetoothScanResultCallBack() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi) {
                if (mac.equals(device.getAddress())) {
                    LogUtil.i(TAG, "扫描到已绑定的设备,开始连接:" + mac);
                    PBluetoothScan.INSTANCE.stopScan();
                    pmBluetoothCall.connect(mac, isCheckServices, false);
                }
            }

            @Override
            public void onStopScan(boolean isTimeoutStopScan) {
            }
        });
    }

    @Override
    public void disConnect() {
        pmBluetoothCall.disConnect(pvspCall.getMAC());
    }

    @Override
    public boolean isConnect() {
        return pmBluetoothCall.isConnect(pvspCall.getMAC());
    }

    @Override
    public boolean checkContainSyncCommand() {
        return pmBluetoothCall.checkContainSyncCommand(pvspCall.getMAC());
    }

    @Override
    public boolean checkContainPageCommand() {
        return pmBluetoothCall.checkContainPageCommand(pvspCall.getMAC());
    }

    @Override
    public void clearContactCalendarCommand() {
        pmBluetoothCall.clearContactCalendarCommand(pvspCall.getMAC());
    }

    @Override
    public void clearSendCommand() {
        pmBluetoothCall.clearSendCommand(pvspCall.getMAC());
    }

    @Override
    public int getRealTimeHeartRateValue() {
        return realTimeHeartRateValue;
    }

    @Override
    public long getRealTimeHeartRateTime() {
        return realTimeHeartRateTime;
    }

    // ------------------------------------------------------------------ 绑定

    /**
     * Starts the bind, reads the watch ID (a QR code pair brings its own), sets the language and the
     * clock format when asked, reads the versions, then ends the bind once all of these succeeded.
     * The callback hears BIND_SUCCESS (with the watch ID) or BIND_FAIL only.
     */
    @Override
    public void bindDevice(final PVBluetoothCallback pvBluetoothCallback, final int bindType, final String macAddress) {
        final boolean isReadWatchID = (bindType & BIND_TYPE_SUPPORT_QR_CODE_PAIR) == 0;
        final boolean isSetLanguage = (bindType & BIND_TYPE_SET_LANGUAGE) != 0;
        final boolean isSetTimeSurface = (bindType & BIND_TYPE_SET_TIME_SURFACE_SETTING) != 0;
        final String language = LanguageUtil.getLanguage();
        // 1 24小时制, 2 12小时制
        final int timeFormat = DateFormat.is24HourFormat(PresenterAppContext.INSTANCE.getContext()) ? 1 : 2;
        int leafCount = 2 + (isReadWatchID ? 1 : 0) + (isSetLanguage ? 1 : 0) + (isSetTimeSurface ? 1 : 0);
        LogUtil.i(TAG, "绑定(" + macAddress + ") 类型:" + bindType);

        ResultCallback bindCallback = new ResultCallback(pvBluetoothCallback, BluetoothCommandType.BIND_SUCCESS, BluetoothCommandType.BIND_FAIL, leafCount) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                if (isReadWatchID) {
                    pvspCall.setWatchID(bluetoothVar.watchID);
                }
                if (isSetLanguage) {
                    pvspCall.setLanguage(language);
                }
                if (isSetTimeSurface) {
                    pvspCall.setTimeFormat(timeFormat);
                }
                pvspCall.setDeviceVersion(toDeviceVersion(bluetoothVar.softVersion));
                final String watchID = bluetoothVar.watchID;
                pmBluetoothCall.bindEnd(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.BIND_SUCCESS, BluetoothCommandType.BIND_FAIL, 1) {
                    @Override
                    void onDone(String mac, BluetoothVar bluetoothVar) {
                        success(mac, DATA_TYPE_STRING, watchID == null ? "" : watchID);
                    }
                }, PRIORITY_SETTING, mac);
            }
        };
        pmBluetoothCall.bindStart(bindCallback, BIND_PROTOCOL_VERSION, pvspCall.getUID(), PRIORITY_SETTING, macAddress);
        if (isReadWatchID) {
            pmBluetoothCall.getWatchID(bindCallback, PRIORITY_SETTING, macAddress);
        }
        if (isSetLanguage) {
            pmBluetoothCall.setLanguage(bindCallback, language, PRIORITY_SETTING, macAddress);
        }
        if (isSetTimeSurface) {
            pmBluetoothCall.setTimeSurfaceSetting(bindCallback, 0xFF, timeFormat, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, PRIORITY_SETTING, macAddress);
        }
        pmBluetoothCall.getDeviceVersion(bindCallback, PRIORITY_SETTING, macAddress);
    }

    // ------------------------------------------------------------------ 同步

    @Override
    public void syncBluetoothData(PVBluetoothCallback pvBluetoothCallback, int syncType, boolean isHandySync) {
        new SyncTask(pvBluetoothCallback, syncType, isHandySync).start();
    }

    /**
     * One sync: (the unit,) the record counts, the sport and sleep records, (the heart-rate
     * records,) then the records read are deleted on the watch and only then stored: a sync that
     * fails part way leaves the records on the watch for the next one.
     */
    private class SyncTask {
        private final PVBluetoothCallback pvBluetoothCallback;
        private final int syncType;
        private final boolean isHandySync;
        private final String mac = pvspCall.getMAC();
        private List<SportBT> sportBTList = new ArrayList<>();
        private List<SleepBT> sleepBTList = new ArrayList<>();
        private List<HeartRateBT> heartRateBTList = new ArrayList<>();

        SyncTask(PVBluetoothCallback pvBluetoothCallback, int syncType, boolean isHandySync) {
            this.pvBluetoothCallback = pvBluetoothCallback;
            this.syncType = syncType;
            this.isHandySync = isHandySync;
        }

        void start() {
            LogUtil.i(TAG, "同步开始(" + mac + ") 类型:" + syncType + " 手动:" + isHandySync);
            if ((syncType & SYNC_TYPE_GET_UNIT) != 0) {
                pmBluetoothCall.getTimeFormatUnitDateFormatBatteryShow(new SyncStep(1) {
                    @Override
                    void onDone(String mac, BluetoothVar bluetoothVar) {
                        pvspCall.setUnit(bluetoothVar.unit);
                        getCount();
                    }
                }, PRIORITY_SYNC, mac);
            } else {
                getCount();
            }
        }

        private void getCount() {
            pmBluetoothCall.getAllDataTypeCount(new SyncStep(1) {
                @Override
                void onDone(String mac, BluetoothVar bluetoothVar) {
                    getSportSleepData(bluetoothVar.sportCount, bluetoothVar.sleepCount);
                }
            }, PRIORITY_SYNC, mac);
        }

        private void getSportSleepData(final int sportCount, final int sleepCount) {
            LogUtil.i(TAG, "同步: 运动" + sportCount + "条 睡眠" + sleepCount + "条");
            int leafCount = (sportCount > 0 ? 1 : 0) + (sleepCount > 0 ? 1 : 0);
            if (leafCount == 0) {
                getHeartRateCount();
                return;
            }
            SyncStep syncStep = new SyncStep(leafCount) {
                @Override
                void onLeafSuccess(BluetoothVar bluetoothVar, Leaf leaf) {
                    // 每类数据读完后立即取出, 之后的命令会重用手表的列表
                    if (leaf instanceof GetSportData && bluetoothVar.sportBTDataList != null) {
                        sportBTList = new ArrayList<>(bluetoothVar.sportBTDataList);
                    } else if (leaf instanceof GetSleepData && bluetoothVar.sleepBTDataList != null) {
                        sleepBTList = new ArrayList<>(bluetoothVar.sleepBTDataList);
                    }
                }

                @Override
                void onDone(String mac, BluetoothVar bluetoothVar) {
                    getHeartRateCount();
                }
            };
            if (sportCount > 0) {
                pmBluetoothCall.getSportData(syncStep, sportCount, PRIORITY_SYNC, mac);
            }
            if (sleepCount > 0) {
                pmBluetoothCall.getSleepData(syncStep, sleepCount, PRIORITY_SYNC, mac);
            }
        }

        private void getHeartRateCount() {
            if ((syncType & SYNC_TYPE_GET_HEART_RATE) == 0) {
                deleteData();
                return;
            }
            pmBluetoothCall.getHeartRateCount(new SyncStep(1) {
                @Override
                void onDone(String mac, BluetoothVar bluetoothVar) {
                    LogUtil.i(TAG, "同步: 心率" + bluetoothVar.heartRateCount + "条");
                    if (bluetoothVar.heartRateCount > 0) {
                        getHeartRateData(bluetoothVar.heartRateCount);
                    } else {
                        deleteData();
                    }
                }
            }, PRIORITY_SYNC, mac);
        }

        private void getHeartRateData(int heartRateCount) {
            pmBluetoothCall.getHeartRateDataEx(new SyncStep(1) {
                @Override
                void onDone(String mac, BluetoothVar bluetoothVar) {
                    if (bluetoothVar.heartRateBTDataList != null) {
                        heartRateBTList = new ArrayList<>(bluetoothVar.heartRateBTDataList);
                    }
                    deleteData();
                }
            }, heartRateCount, PRIORITY_SYNC, mac);
        }

        private void deleteData() {
            int leafCount = (sportBTList.isEmpty() ? 0 : 1) + (sleepBTList.isEmpty() ? 0 : 1) + (heartRateBTList.isEmpty() ? 0 : 1);
            if (leafCount == 0) {
                finish();
                return;
            }
            SyncStep syncStep = new SyncStep(leafCount) {
                @Override
                void onDone(String mac, BluetoothVar bluetoothVar) {
                    finish();
                }
            };
            if (!sportBTList.isEmpty()) {
                pmBluetoothCall.deleteSportData(syncStep, PRIORITY_SYNC, mac);
            }
            if (!sleepBTList.isEmpty()) {
                pmBluetoothCall.deleteSleepData(syncStep, PRIORITY_SYNC, mac);
            }
            if (!heartRateBTList.isEmpty()) {
                pmBluetoothCall.deleteHeartRateData(syncStep, PRIORITY_SYNC, mac);
            }
        }

        private void finish() {
            if (!sportBTList.isEmpty()) {
                List<SportCacheDB> sportCacheDBList = new ArrayList<>();
                for (SportBT sportBT : sportBTList) {
                    sportCacheDBList.add(new SportCacheDB(sportBT.timeStamp, sportBT.step, sportBT.calorie, sportBT.distance, 0));
                }
                pvdbCall.addSportCacheList(sportCacheDBList);
            }
            if (!sleepBTList.isEmpty()) {
                pvdbCall.addSleepList(ModeConvertUtil.sleepBTToSleepDBList(sleepBTList));
            }
            if (!heartRateBTList.isEmpty()) {
                for (HeartRateDB heartRateDB : ModeConvertUtil.heartRateBTToHeartRateDBList(heartRateBTList)) {
                    pvdbCall.addHeartRate(heartRateDB);
                }
            }
            pvspCall.setLastSyncTime(System.currentTimeMillis());
            LogUtil.i(TAG, "同步成功: 运动" + sportBTList.size() + "条 睡眠" + sleepBTList.size() + "条 心率" + heartRateBTList.size() + "条");
            EventBus.getDefault().post(new UIModuleCallBackInfo(UIModuleCallBackInfo.MSG_TYPE_SYNC_SUCCESS, BluetoothCommandType.SYNC_SUCCESS, new Object[]{isHandySync}));
            if (pvBluetoothCallback != null) {
                pvBluetoothCallback.onSuccess(new Object[]{sportBTList}, 1, DATA_TYPE_LIST_SPORT, mac, BluetoothCommandType.SYNC_SUCCESS);
            }
        }

        /**
         * One step of the sync: a failure ends the sync with SYNC_FAIL.
         */
        private abstract class SyncStep extends ResultCallback {
            SyncStep(int leafCount) {
                super(pvBluetoothCallback, BluetoothCommandType.SYNC_SUCCESS, BluetoothCommandType.SYNC_FAIL, leafCount);
            }
        }
    }

    // ------------------------------------------------------------------ 设备信息

    @Override
    public void getBatteryPower(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getBatteryPower(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_BATTERY_POWER) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setBatteryPower(bluetoothVar.batteryPower);
                success(mac, DATA_TYPE_INT, bluetoothVar.batteryPower);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getDeviceVersion(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getDeviceVersion(new DeviceVersionCallback(pvBluetoothCallback, BluetoothCommandType.GET_DEVICE_VERSION), PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getDeviceVersionEx(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getDeviceVersionEx(new DeviceVersionCallback(pvBluetoothCallback, BluetoothCommandType.GET_DEVICE_VERSION_EX), PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getDeviceVersionAfterOTA(PVBluetoothCallback pvBluetoothCallback) {
        getDeviceVersionAfterOTA(pvBluetoothCallback, false);
    }

    @Override
    public void getDeviceVersionAfterOTAEx(PVBluetoothCallback pvBluetoothCallback) {
        getDeviceVersionAfterOTA(pvBluetoothCallback, true);
    }

    /**
     * After an update the watch is reached on a new connection (the update ran on its update-mode
     * link): the link is closed and opened again, then the versions are read.
     */
    private void getDeviceVersionAfterOTA(PVBluetoothCallback pvBluetoothCallback, boolean isEx) {
        afterOTACallback = pvBluetoothCallback;
        isAfterOTAEx = isEx;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String mac = pvspCall.getMAC();
        pmBluetoothCall.disConnect(mac);
        pmBluetoothCall.connect(mac);
    }

    /**
     * The new connection after an update: open, the versions are read; it failed, so does the
     * reading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothMessage event) {
        if (event == null || event.macAddress == null || !event.macAddress.equals(pvspCall.getMAC())
                || !(BluetoothLeService.ACTION_GATT_DISCOVERED.equals(event.msgType) || BluetoothLeService.ACTION_GATT_TIMEOUT.equals(event.msgType))) {
            return;
        }
        EventBus.getDefault().unregister(this);
        PVBluetoothCallback pvBluetoothCallback = afterOTACallback;
        afterOTACallback = null;
        if (BluetoothLeService.ACTION_GATT_DISCOVERED.equals(event.msgType)) {
            if (isAfterOTAEx) {
                getDeviceVersionEx(pvBluetoothCallback);
            } else {
                getDeviceVersion(pvBluetoothCallback);
            }
        } else if (pvBluetoothCallback != null) {
            pvBluetoothCallback.onFail(event.macAddress, isAfterOTAEx ? BluetoothCommandType.GET_DEVICE_VERSION_EX : BluetoothCommandType.GET_DEVICE_VERSION);
        }
    }

    /**
     * The version read stored as the app keeps it.
     */
    private class DeviceVersionCallback extends ResultCallback {
        DeviceVersionCallback(PVBluetoothCallback pvBluetoothCallback, BluetoothCommandType bluetoothCommandType) {
            super(pvBluetoothCallback, bluetoothCommandType);
        }

        @Override
        void onDone(String mac, BluetoothVar bluetoothVar) {
            String deviceVersion = toDeviceVersion(bluetoothVar.softVersion);
            pvspCall.setDeviceVersion(deviceVersion);
            success(mac, DATA_TYPE_STRING, deviceVersion);
        }
    }

    // ------------------------------------------------------------------ 时间 语言 单位 用户信息

    @Override
    public void setDateTime(PVBluetoothCallback pvBluetoothCallback, int year, int month, int day, int hour, int min, int sec, int is24H, int isSetTime) {
        setDateTime(pvBluetoothCallback, year, month, day, hour, min, sec, is24H, isSetTime, 0, 0, 0);
    }

    @Override
    public void setDateTime(PVBluetoothCallback pvBluetoothCallback, int year, int month, int day, int hour, int min, int sec, int is24H, int isSetTime, int timeZoneUnit, int timeZoneHour, int timeZoneMin) {
        setDateTime(pvBluetoothCallback, year, month, day, hour, min, sec, is24H, isSetTime, timeZoneUnit, timeZoneHour, timeZoneMin, PRIORITY_SETTING);
    }

    /**
     * 设置日期时间和时区, 指定优先级
     */
    public void setDateTime(PVBluetoothCallback pvBluetoothCallback, int year, int month, int day, int hour, int min, int sec, int is24H, int isSetTime, int timeZoneUnit, int timeZoneHour, int timeZoneMin, int priority) {
        pmBluetoothCall.setDateTime(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_DATE_TIME), year, month, day, hour, min, sec, is24H,
                timeZoneUnit, timeZoneHour, timeZoneMin, isSetTime, priority, pvspCall.getMAC());
    }

    @Override
    public void setLanguage(PVBluetoothCallback pvBluetoothCallback, final String language) {
        pmBluetoothCall.setLanguage(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_LANGUAGE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setLanguage(language);
                success(mac);
            }
        }, language, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setTimeZone(PVBluetoothCallback pvBluetoothCallback, int half, int hour, int min, String cityName) {
        pmBluetoothCall.setTimeZone(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_TIME_ZONE), half, hour, min, cityName, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setUnit(PVBluetoothCallback pvBluetoothCallback, int unit) {
        pmBluetoothCall.setUnit(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_UNIT), unit, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setUserInfo(PVBluetoothCallback pvBluetoothCallback, int gender, int age, float height, float weight) {
        pmBluetoothCall.setUserInfo(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_USER_INFO), gender, age, height, weight, PRIORITY_SETTING, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 目标

    /**
     * The unit, then each goal: every goal answer clears the others in the watch's store, so each is
     * taken as it comes. The sleep goal (0x86) is not taken over: the watch takes none, so the app
     * keeps it (setSleepGoal).
     */
    @Override
    public void getGoal(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getGoal(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_GOAL_SETTING, 5) {
            @Override
            void onLeafSuccess(BluetoothVar bluetoothVar, Leaf leaf) {
                if (leaf instanceof TimeFormatAndUnit) {
                    pvspCall.setUnit(bluetoothVar.unit);
                } else if (leaf instanceof GetGoalByType) {
                    switch (((GetGoalByType) leaf).getGoalType()) {
                        case (byte) 0x85:
                            pvspCall.setStepGoal(bluetoothVar.stepGoalsValue);
                            break;
                        case (byte) 0x81:
                            pvspCall.setCaloriesGoal(bluetoothVar.calorieGoalsValue);
                            break;
                        case (byte) 0x82:
                            pvspCall.setDistanceGoal(bluetoothVar.distanceGoalsValue);
                            break;
                    }
                }
            }

            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                success(mac, DATA_TYPE_INT_ARRAY, new int[]{pvspCall.getStepGoal(), pvspCall.getDistanceGoal(), pvspCall.getCaloriesGoal(), pvspCall.getSportTimeGoal(), pvspCall.getSleepGoal()});
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setStepGoal(PVBluetoothCallback pvBluetoothCallback, final int step) {
        pmBluetoothCall.setGoal(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_GOAL_SETTING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setStepGoal(step);
                success(mac);
            }
        }, GOAL_TYPE_STEP, step, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * The watch keeps the distance goal in metres; distance is in km, or miles when the unit is
     * imperial.
     */
    @Override
    public void setDistanceGoal(PVBluetoothCallback pvBluetoothCallback, final int distance) {
        int metre = pvspCall.getUnit() == 0 ? distance * 1000 : (int) Math.round(distance * 1609.344);
        pmBluetoothCall.setGoal(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_GOAL_SETTING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setDistanceGoal(distance);
                success(mac);
            }
        }, GOAL_TYPE_DISTANCE, metre, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setCaloriesGoal(PVBluetoothCallback pvBluetoothCallback, final int calories) {
        pmBluetoothCall.setGoal(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_GOAL_SETTING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setCaloriesGoal(calories);
                success(mac);
            }
        }, GOAL_TYPE_CALORIES, calories, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * The watch has no sport time goal: it is kept in the app only.
     */
    @Override
    public void setSportTimeGoal(PVBluetoothCallback pvBluetoothCallback, int sportTime) {
        pvspCall.setSportTimeGoal(sportTime);
        if (pvBluetoothCallback != null) {
            pvBluetoothCallback.onSuccess(new Object[]{sportTime}, 1, DATA_TYPE_INT, pvspCall.getMAC(), BluetoothCommandType.SET_GOAL_SETTING);
        }
    }

    /**
     * The watch takes no sleep goal: it is kept in the app only.
     */
    @Override
    public void setSleepGoal(PVBluetoothCallback pvBluetoothCallback, int sleep) {
        pvspCall.setSleepGoal(sleep);
        if (pvBluetoothCallback != null) {
            pvBluetoothCallback.onSuccess(new Object[]{sleep}, 1, DATA_TYPE_INT, pvspCall.getMAC(), BluetoothCommandType.SET_GOAL_SETTING);
        }
    }

    // ------------------------------------------------------------------ 开关 震动 表盘

    @Override
    public void getSwitchSetting(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getSwitchSetting(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_SWITCH, 2) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setAntiSwitch(bluetoothVar.antiLostSwitch);
                pvspCall.setCallSwitch(bluetoothVar.incomeCallSwitch);
                pvspCall.setMissCallSwitch(bluetoothVar.missCallSwitch);
                pvspCall.setSMSSwitch(bluetoothVar.smsSwitch);
                pvspCall.setSocialSwitch(bluetoothVar.socialSwitch);
                pvspCall.setEmailSwitch(bluetoothVar.emailSwitch);
                pvspCall.setCalendarSwitch(bluetoothVar.calendarSwitch);
                pvspCall.setRaiseWakeSwitch(bluetoothVar.raiseWakeSwitch);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setSwitchSetting(PVBluetoothCallback pvBluetoothCallback, final int switchType, final boolean isOpen) {
        pmBluetoothCall.setSwitchSetting(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_SWITCH) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                switch (switchType) {
                    case SWITCH_ANTI_LOST:
                        pvspCall.setAntiSwitch(isOpen);
                        break;
                    case SWITCH_SLEEP:
                        pvspCall.setSleepSwitch(isOpen);
                        break;
                    case SWITCH_AUTO_SLEEP:
                        pvspCall.setPresetSleepSwitch(isOpen);
                        break;
                    case SWITCH_INCOME_CALL:
                        pvspCall.setCallSwitch(isOpen);
                        break;
                    case SWITCH_MISS_CALL:
                        pvspCall.setMissCallSwitch(isOpen);
                        break;
                    case SWITCH_SMS:
                        pvspCall.setSMSSwitch(isOpen);
                        break;
                    case SWITCH_SOCIAL:
                        pvspCall.setSocialSwitch(isOpen);
                        break;
                    case SWITCH_EMAIL:
                        pvspCall.setEmailSwitch(isOpen);
                        break;
                    case SWITCH_CALENDAR:
                        pvspCall.setCalendarSwitch(isOpen);
                        break;
                    case SWITCH_RING:
                        pvspCall.setRingSwitch(isOpen);
                        break;
                    case SWITCH_RAISE_WAKE:
                        pvspCall.setRaiseWakeSwitch(isOpen);
                        break;
                    case SWITCH_GOAL_ACHIEVED:
                        pvspCall.setGoalAchievedSwitch(isOpen);
                        break;
                }
                success(mac);
            }
        }, switchType, isOpen, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getShockMode(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getShockMode(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_SHOCK_MODE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setAntiShock(bluetoothVar.antiShock);
                pvspCall.setCallShock(bluetoothVar.callShock);
                pvspCall.setMissCallShock(bluetoothVar.missCallShock);
                pvspCall.setSMSShock(bluetoothVar.smsShock);
                pvspCall.setSocialShock(bluetoothVar.socialShock);
                pvspCall.setEmailShock(bluetoothVar.emailShock);
                pvspCall.setCalendarShock(bluetoothVar.calendarShock);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * shockType: 0 防丢, 2 来电, 3 未接来电, 4 短信, 5 社交, 6 邮件, 7 日程 (the order of the shock record)
     */
    @Override
    public void setShockMode(PVBluetoothCallback pvBluetoothCallback, final int shockType, final int shockMode) {
        pmBluetoothCall.setShockMode(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_SHOCK_MODE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                switch (shockType) {
                    case 0:
                        pvspCall.setAntiShock(shockMode);
                        break;
                    case 2:
                        pvspCall.setCallShock(shockMode);
                        break;
                    case 3:
                        pvspCall.setMissCallShock(shockMode);
                        break;
                    case 4:
                        pvspCall.setSMSShock(shockMode);
                        break;
                    case 5:
                        pvspCall.setSocialShock(shockMode);
                        break;
                    case 6:
                        pvspCall.setEmailShock(shockMode);
                        break;
                    case 7:
                        pvspCall.setCalendarShock(shockMode);
                        break;
                }
                success(mac);
            }
        }, shockType, shockMode, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getTimeSurfaceSetting(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getTimeSurfaceSetting(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_TIME_SURFACE_SETTING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                int[] values = {bluetoothVar.dateFormat, bluetoothVar.timeFormat, bluetoothVar.batteryShow, bluetoothVar.lunarFormat, bluetoothVar.screenFormat,
                        bluetoothVar.backgroundStyle, bluetoothVar.sportDataShow, bluetoothVar.usernameFormat};
                storeTimeSurfaceSetting(values);
                success(mac, DATA_TYPE_INT_ARRAY, values);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setTimeSurfaceSetting(PVBluetoothCallback pvBluetoothCallback, int dateFormat, int timeFormat, int batteryShow, int lunarFormat, int screenFormat, int backgroundStyle, int sportDataShow, int usernameFormat) {
        final int[] values = {dateFormat, timeFormat, batteryShow, lunarFormat, screenFormat, backgroundStyle, sportDataShow, usernameFormat};
        pmBluetoothCall.setTimeSurfaceSetting(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_TIME_SURFACE_SETTING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeTimeSurfaceSetting(values);
                success(mac);
            }
        }, dateFormat, timeFormat, batteryShow, lunarFormat, screenFormat, backgroundStyle, sportDataShow, usernameFormat, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * The values in the order of the watch's record; 0xFF stands for "unchanged".
     */
    private void storeTimeSurfaceSetting(int[] values) {
        if (values[0] != 0xFF) pvspCall.setDateFormat(values[0]);
        if (values[1] != 0xFF) pvspCall.setTimeFormat(values[1]);
        if (values[2] != 0xFF) pvspCall.setBatteryShow(values[2]);
        if (values[3] != 0xFF) pvspCall.setLunarFormat(values[3]);
        if (values[4] != 0xFF) pvspCall.setScreenFormat(values[4]);
        if (values[5] != 0xFF) pvspCall.setBackgroundStyle(values[5]);
        if (values[6] != 0xFF) pvspCall.setSportDataShow(values[6]);
        if (values[7] != 0xFF) pvspCall.setUsernameFormat(values[7]);
    }

    // ------------------------------------------------------------------ 高级设置

    @Override
    public void getUsageHabits(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getUsageHabits(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_USAGE_HABIT) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setUsageHabits(bluetoothVar.usageHabits);
                success(mac, DATA_TYPE_INT, bluetoothVar.usageHabits);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setUsageHabits(PVBluetoothCallback pvBluetoothCallback, final int usageHabits) {
        pmBluetoothCall.setUsageHabits(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_USAGE_HABIT) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setUsageHabits(usageHabits);
                success(mac);
            }
        }, usageHabits, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getAutoSleep(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getAutoSleep(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_AUTO_SLEEP) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setBedtimeHour(bluetoothVar.bedTimeHour);
                pvspCall.setBedTimeMin(bluetoothVar.bedTimeMin);
                pvspCall.setAwakeTimeHour(bluetoothVar.awakeTimeHour);
                pvspCall.setAwakeTimeMin(bluetoothVar.awakeTimeMin);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setAutoSleep(PVBluetoothCallback pvBluetoothCallback, final int bedTimeHour, final int bedTimeMin, final int awakeTimeHour, final int awakeTimeMin, int week) {
        pmBluetoothCall.setAutoSleep(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_AUTO_SLEEP) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setBedtimeHour(bedTimeHour);
                pvspCall.setBedTimeMin(bedTimeMin);
                pvspCall.setAwakeTimeHour(awakeTimeHour);
                pvspCall.setAwakeTimeMin(awakeTimeMin);
                success(mac);
            }
        }, bedTimeHour, bedTimeMin, awakeTimeHour, awakeTimeMin, week, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getDoNotDisturb(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getDoNotDisturb(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_DO_NOT_DISTURB) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeDoNotDisturb(bluetoothVar.doNotDisturbSwitch, bluetoothVar.doNotDisturbStartHour, bluetoothVar.doNotDisturbStartMin,
                        bluetoothVar.doNotDisturbEndHour, bluetoothVar.doNotDisturbEndMin);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setDoNotDisturb(PVBluetoothCallback pvBluetoothCallback, final boolean isOpen, final int startHour, final int startMin, final int endHour, final int endMin) {
        pmBluetoothCall.setDoNotDisturb(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_DO_NOT_DISTURB) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeDoNotDisturb(isOpen, startHour, startMin, endHour, endMin);
                success(mac);
            }
        }, isOpen, startHour, startMin, endHour, endMin, PRIORITY_SETTING, pvspCall.getMAC());
    }

    private void storeDoNotDisturb(boolean isOpen, int startHour, int startMin, int endHour, int endMin) {
        pvspCall.setDoNotDisturbSwitch(isOpen);
        pvspCall.setDoNotDisturbStartHour(startHour);
        pvspCall.setDoNotDisturbStartMin(startMin);
        pvspCall.setDoNotDisturbEndHour(endHour);
        pvspCall.setDoNotDisturbEndMin(endMin);
    }

    @Override
    public void getSnoozeTime(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getSnoozeTime(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_SNOOZE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setSnoozeTime(bluetoothVar.snoozeTime);
                success(mac, DATA_TYPE_INT, bluetoothVar.snoozeTime);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setSnoozeTime(PVBluetoothCallback pvBluetoothCallback, final int minute) {
        pmBluetoothCall.setSnoozeTime(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_SNOOZE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setSnoozeTime(minute);
                success(mac);
            }
        }, minute, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getInactivityAlert(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getInactivityAlert(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_INACTIVITY_ALERT) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeInactivityAlert(bluetoothVar.inactivityAlertSwitch, bluetoothVar.inactivityAlertCycle, bluetoothVar.inactivityAlertInterval,
                        bluetoothVar.inactivityAlertStartHour, bluetoothVar.inactivityAlertStartMin, bluetoothVar.inactivityAlertEndHour, bluetoothVar.inactivityAlertEndMin);
                pvspCall.setInactivityAlertStep(bluetoothVar.inactivityAlertStep);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * openType 1 switches the alert on; the step threshold kept from the watch goes along.
     */
    @Override
    public void setInactivityAlert(PVBluetoothCallback pvBluetoothCallback, final int openType, final int cycle, final int interval, final int startHour, final int startMin, final int endHour, final int endMin) {
        pmBluetoothCall.setInactivityAlert(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_INACTIVITY_ALERT) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeInactivityAlert(openType == 1, cycle, interval, startHour, startMin, endHour, endMin);
                success(mac);
            }
        }, openType, cycle, interval, startHour, startMin, endHour, endMin, pvspCall.getInactivityAlertStep(), PRIORITY_SETTING, pvspCall.getMAC());
    }

    private void storeInactivityAlert(boolean isOpen, int cycle, int interval, int startHour, int startMin, int endHour, int endMin) {
        pvspCall.setInactivityAlertSwitch(isOpen);
        pvspCall.setInactivityAlertCycle(cycle);
        pvspCall.setInactivityAlertInterval(interval);
        pvspCall.setInactivityAlertStartHour(startHour);
        pvspCall.setInactivityAlertStartMin(startMin);
        pvspCall.setInactivityAlertEndHour(endHour);
        pvspCall.setInactivityAlertEndMin(endMin);
    }

    @Override
    public void getBrightScreenTimeEx(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getBrightScreenTimeEx(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_BRIGHT_SCREEN_TIME) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setBrightScreenTime(bluetoothVar.brightScreenTime);
                success(mac, DATA_TYPE_INT, bluetoothVar.brightScreenTime);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setBrightScreenTimeEx(PVBluetoothCallback pvBluetoothCallback, final int seconds) {
        pmBluetoothCall.setBrightScreenTimeEx(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_BRIGHT_SCREEN_TIME) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setBrightScreenTime(seconds);
                success(mac);
            }
        }, seconds, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getCaloriesType(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getCaloriesType(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_CALORIES_TYPE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setCaloriesType(bluetoothVar.caloriesType == 1);
                success(mac, DATA_TYPE_BOOLEAN, bluetoothVar.caloriesType == 1);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setCaloriesType(PVBluetoothCallback pvBluetoothCallback, final boolean caloriesType) {
        pmBluetoothCall.setCaloriesType(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_CALORIES_TYPE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setCaloriesType(caloriesType);
                success(mac);
            }
        }, caloriesType, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getPowerOffMode(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getPowerOffMode(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_POWER_OFF_MODE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setPowerOffMode(bluetoothVar.powerOffMode);
                success(mac, DATA_TYPE_INT, bluetoothVar.powerOffMode);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setPowerOffMode(PVBluetoothCallback pvBluetoothCallback, final int powerOffMode) {
        pmBluetoothCall.setPowerOffMode(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_POWER_OFF_MODE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setPowerOffMode(powerOffMode);
                success(mac);
            }
        }, powerOffMode, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getNotificationsTextSize(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getNotificationsTextSize(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_NOTIFICATIONS_TEXT_SIZE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setNotificationsTextSize(bluetoothVar.notificationsTextSize);
                success(mac, DATA_TYPE_INT, bluetoothVar.notificationsTextSize);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setNotificationsTextSize(PVBluetoothCallback pvBluetoothCallback, final int textSize) {
        pmBluetoothCall.setNotificationsTextSize(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_NOTIFICATIONS_TEXT_SIZE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setNotificationsTextSize(textSize);
                success(mac);
            }
        }, textSize, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getAnalogMode(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getAnalogMode(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_ANALOG_MODE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setAnalogModeType(bluetoothVar.analogModeIndex);
                pvspCall.setAnalogModeScale(bluetoothVar.conventionalMode);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setAnalogMode(PVBluetoothCallback pvBluetoothCallback, final int analogModeType, final boolean analogModeScale) {
        pmBluetoothCall.setAnalogMode(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_ANALOG_MODE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setAnalogModeType(analogModeType);
                pvspCall.setAnalogModeScale(analogModeScale);
                success(mac);
            }
        }, analogModeType, analogModeScale, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getControlDeviceStatus(PVBluetoothCallback pvBluetoothCallback, int deviceType) {
        pmBluetoothCall.getControlDeviceStatus(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_TRACKING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setTrackingStatus(bluetoothVar.controlDeviceStatus == 1);
                success(mac, DATA_TYPE_BOOLEAN, bluetoothVar.controlDeviceStatus == 1);
            }
        }, deviceType, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void controlDevice(PVBluetoothCallback pvBluetoothCallback, final int type) {
        pmBluetoothCall.controlDevice(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_TRACKING) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setTrackingStatus(type == CONTROL_TRACKING_OPEN);
                success(mac);
            }
        }, CONTROL_DEVICE_TRACKING, type, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 心率

    @Override
    public void getAutoHeartRateFrequency(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getAutoHeartRateFrequency(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_HEART_RATE_FREQUENCY) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setHeartRateAutoTrackSwitch(bluetoothVar.heartRateAutoTrackSwitch);
                if (bluetoothVar.heartRateFrequency > 0) {
                    pvspCall.setHeartRateFrequency(bluetoothVar.heartRateFrequency);
                }
                success(mac, DATA_TYPE_INT, bluetoothVar.heartRateFrequency);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * minute 0 switches the automatic measuring off; the frequency kept stays.
     */
    @Override
    public void setAutoHeartRateFrequency(PVBluetoothCallback pvBluetoothCallback, final int minute) {
        pmBluetoothCall.setAutoHeartRateFrequency(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_HEART_RATE_FREQUENCY) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                pvspCall.setHeartRateAutoTrackSwitch(minute > 0);
                if (minute > 0) {
                    pvspCall.setHeartRateFrequency(minute);
                }
                success(mac);
            }
        }, minute, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getHeartRateAlarmThreshold(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getHeartRateAlarmThreshold(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_HEART_RATE_ALARM_THRESHOLD) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeHeartRateAlarmThreshold(bluetoothVar.heartRateAlarmSwitch, bluetoothVar.heartRateMinValue, bluetoothVar.heartRateMaxValue);
                success(mac);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setHeartRateAlarmThreshold(PVBluetoothCallback pvBluetoothCallback, final int isOpen, final int minValue, final int maxValue) {
        pmBluetoothCall.setHeartRateAlarmThreshold(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_HEART_RATE_ALARM_THRESHOLD) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                storeHeartRateAlarmThreshold(isOpen == 1, minValue, maxValue);
                success(mac);
            }
        }, isOpen, minValue, maxValue, PRIORITY_SETTING, pvspCall.getMAC());
    }

    private void storeHeartRateAlarmThreshold(boolean isOpen, int minValue, int maxValue) {
        pvspCall.setHeartRateRangeAlertSwitch(isOpen);
        pvspCall.setHeartRateMin(minValue);
        pvspCall.setHeartRateMax(maxValue);
    }

    @Override
    public void setTranSpeed(PVBluetoothCallback pvBluetoothCallback, int speedType) {
        pmBluetoothCall.setTranSpeed(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_TRAN_SPEED), speedType, PRIORITY_SETTING, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 提醒

    /**
     * The count is the number of reminders the watch lists.
     */
    @Override
    public void getReminderCount(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getReminderCount(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_REMINDER_COUNT) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                success(mac, DATA_TYPE_INT, bluetoothVar.reminderBTDataList == null ? 0 : bluetoothVar.reminderBTDataList.size());
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * The watch's reminders replace those stored; the watch lists only type, time and cycle, so a
     * stored reminder equal in these keeps its date, shock and text.
     */
    @Override
    public void getReminder(PVBluetoothCallback pvBluetoothCallback, int count) {
        pmBluetoothCall.getReminder(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_REMINDER) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                List<ReminderDB> storedList = pvdbCall.getReminderList();
                List<ReminderDB> reminderDBList = new ArrayList<>();
                if (bluetoothVar.reminderBTDataList != null) {
                    for (ReminderBT reminderBT : bluetoothVar.reminderBTDataList) {
                        ReminderBT kept = reminderBT;
                        for (ReminderDB reminderDB : storedList) {
                            if (reminderDB.getType() == reminderBT.type && reminderDB.getHour() == reminderBT.hour && reminderDB.getMin() == reminderBT.min
                                    && reminderDB.getCycle() == reminderBT.cycle) {
                                kept = ModeConvertUtil.reminderDBToReminderBT(reminderDB);
                                storedList.remove(reminderDB);
                                break;
                            }
                        }
                        reminderDBList.add(ModeConvertUtil.reminderBTToReminderDB(kept));
                    }
                }
                replaceReminders(reminderDBList);
                success(mac, DATA_TYPE_INT, reminderDBList.size());
            }
        }, count, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void addReminder(PVBluetoothCallback pvBluetoothCallback, final ReminderBT reminderBT) {
        pmBluetoothCall.setReminder(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.NEW_REMINDER) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                List<ReminderDB> reminderDBList = new ArrayList<>();
                reminderDBList.add(ModeConvertUtil.reminderBTToReminderDB(reminderBT));
                pvdbCall.addReminderList(reminderDBList);
                success(mac);
            }
        }, 0, null, reminderBT, 0, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * The reminders' index is their database id; a change to a disabled reminder removes it.
     */
    @Override
    public void changeReminder(PVBluetoothCallback pvBluetoothCallback, final ReminderBT oldReminderBT, final ReminderBT newReminderBT) {
        pmBluetoothCall.setReminder(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.CHANGE_REMINDER) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                List<ReminderDB> reminderDBList = new ArrayList<>();
                for (ReminderDB reminderDB : pvdbCall.getReminderList()) {
                    if (reminderDB.getId() != oldReminderBT.index) {
                        reminderDBList.add(ModeConvertUtil.reminderBTToReminderDB(ModeConvertUtil.reminderDBToReminderBT(reminderDB)));
                    } else if (newReminderBT.enable) {
                        reminderDBList.add(ModeConvertUtil.reminderBTToReminderDB(newReminderBT));
                    }
                }
                replaceReminders(reminderDBList);
                success(mac);
            }
        }, 1, oldReminderBT, newReminderBT, 0, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void deleteReminder(PVBluetoothCallback pvBluetoothCallback, final ReminderBT reminderBT) {
        pmBluetoothCall.setReminder(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.DELETE_A_REMINDER) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                List<ReminderDB> reminderDBList = new ArrayList<>();
                for (ReminderDB reminderDB : pvdbCall.getReminderList()) {
                    if (reminderDB.getId() != reminderBT.index) {
                        reminderDBList.add(ModeConvertUtil.reminderBTToReminderDB(ModeConvertUtil.reminderDBToReminderBT(reminderDB)));
                    }
                }
                replaceReminders(reminderDBList);
                success(mac);
            }
        }, 2, null, reminderBT, 0, PRIORITY_SETTING, pvspCall.getMAC());
    }

    private void replaceReminders(List<ReminderDB> reminderDBList) {
        pvdbCall.delAllReminder();
        pvdbCall.addReminderList(reminderDBList);
    }

    @Override
    public void restoreFactory(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.restoreFactory(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.RESTORE_FACTORY), PRIORITY_SETTING, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 指针

    @Override
    public void watchMoveOne(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int stepRotate) {
        pmBluetoothCall.watchMoveOne(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.WATCH_MOVE), isHourPointer, isAnticlockwise, stepRotate, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void watchMoveOneOld(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int stepRotate) {
        pmBluetoothCall.watchMoveOneOld(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.WATCH_MOVE), isHourPointer, isAnticlockwise, stepRotate, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void watchMoveKeep(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int rotateSwitch) {
        pmBluetoothCall.watchMoveKeep(new ResultCallback(pvBluetoothCallback, getWatchMoveType(rotateSwitch)), isHourPointer, isAnticlockwise, rotateSwitch, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void watchMoveKeepOld(PVBluetoothCallback pvBluetoothCallback, boolean isHourPointer, boolean isAnticlockwise, int rotateSwitch) {
        pmBluetoothCall.watchMoveKeepOld(new ResultCallback(pvBluetoothCallback, getWatchMoveType(rotateSwitch)), isHourPointer, isAnticlockwise, rotateSwitch, PRIORITY_SETTING, pvspCall.getMAC());
    }

    private BluetoothCommandType getWatchMoveType(int rotateSwitch) {
        return rotateSwitch == WATCH_MOVE_SWITCH_UNLOCK ? BluetoothCommandType.WATCH_MOVE_UNLOCK : BluetoothCommandType.WATCH_MOVE;
    }

    @Override
    public void machineTiming(PVBluetoothCallback pvBluetoothCallback, int hourPointerAngle, int minPointerAngle, int hour, int min, int sec, int priority) {
        pmBluetoothCall.machineTiming(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.MACHINE_TIME), hourPointerAngle, minPointerAngle, hour, min, sec, priority, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 自定义回复 自定义表盘

    @Override
    public void getCustomizeCountCRC(PVBluetoothCallback pvBluetoothCallback) {
        pmBluetoothCall.getCustomizeCountCRC(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_CUSTOMIZE_COUNT_CRC) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                int[] crcArray = bluetoothVar.customizeCRC == null || bluetoothVar.customizeCount == 0 ? new int[0] : bluetoothVar.customizeCRC;
                int[] countCRC = new int[crcArray.length + 1];
                countCRC[0] = bluetoothVar.customizeCount;
                System.arraycopy(crcArray, 0, countCRC, 1, crcArray.length);
                success(mac, DATA_TYPE_INT_ARRAY, countCRC);
            }
        }, PRIORITY_SETTING, pvspCall.getMAC());
    }

    /**
     * customizeReplyType 0 reads all the replies, which replace those kept; 1 those of the CRCs
     * given, which are added to them.
     */
    @Override
    public void getCustomizeReply(PVBluetoothCallback pvBluetoothCallback, final int customizeReplyType, int[] crcArray, int count) {
        pmBluetoothCall.getCustomizeReply(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_CUSTOMIZE_REPLY) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                if (customizeReplyType == 0) {
                    for (int i = 1; i <= CUSTOMIZE_REPLY_COUNT; i++) {
                        pvspCall.delSPValue(KEY_CUSTOMIZE_REPLY + i);
                    }
                }
                if (bluetoothVar.customizeList != null) {
                    for (Customize customize : bluetoothVar.customizeList) {
                        for (int i = 1; i <= CUSTOMIZE_REPLY_COUNT; i++) {
                            if (TextUtils.isEmpty((String) pvspCall.getSPValue(KEY_CUSTOMIZE_REPLY + i, 1))) {
                                pvspCall.setSPValue(KEY_CUSTOMIZE_REPLY + i, customize.content);
                                break;
                            }
                        }
                    }
                }
                success(mac);
            }
        }, customizeReplyType, crcArray, count, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setCustomizeReply(PVBluetoothCallback pvBluetoothCallback, int customizeReplyType, int index, int crc, String reply) {
        BluetoothCommandType bluetoothCommandType;
        switch (customizeReplyType) {
            case 0:
                bluetoothCommandType = BluetoothCommandType.SET_CUSTOMIZE_REPLY_ADD;
                break;
            case 1:
                bluetoothCommandType = BluetoothCommandType.SET_CUSTOMIZE_REPLY_CHG;
                break;
            default:
                bluetoothCommandType = BluetoothCommandType.SET_CUSTOMIZE_REPLY_DEL;
                break;
        }
        pmBluetoothCall.setCustomizeReply(new ResultCallback(pvBluetoothCallback, bluetoothCommandType), customizeReplyType, index, crc, reply, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void getCustomizeWatchFace(PVBluetoothCallback pvBluetoothCallback, byte[] bCRC) {
        pmBluetoothCall.getCustomizeWatchFace(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.GET_CUSTOMIZE_WATCH_FACE) {
            @Override
            void onDone(String mac, BluetoothVar bluetoothVar) {
                // [编号(0: 手表已有此表盘), 图片地址]
                success(mac, DATA_TYPE_LONG_ARRAY, new long[]{bluetoothVar.customizeWatchFaceNumber, bluetoothVar.customizeWatchFaceAddress});
            }
        }, bCRC, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void setCustomizeWatchFace(PVBluetoothCallback pvBluetoothCallback, boolean isOTA, byte[] bCRC, byte[] bHeartRate, byte[] bStep, byte[] bCalorie, byte[] bDistance, byte[] bDate, int layoutId, byte[] bWeather, boolean is24H, byte[] bBattery, byte[] bTime, byte[] bHomeTime) {
        pmBluetoothCall.setCustomizeWatchFace(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_CUSTOMIZE_WATCH_FACE), isOTA, bCRC, bHeartRate, bStep, bCalorie, bDistance, bDate,
                layoutId, bWeather, is24H, bBattery, bTime, bHomeTime, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void delCustomizeWatchFace(PVBluetoothCallback pvBluetoothCallback, byte[] bCRC) {
        pmBluetoothCall.delCustomizeWatchFace(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.DEL_CUSTOMIZE_WATCH_FACE), bCRC, PRIORITY_SETTING, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 日程 天气 消息

    @Override
    public void setCalendarDayView(PVBluetoothCallback pvBluetoothCallback, List<CalendarBT> calendarList) {
        pmBluetoothCall.setCalendarDayView(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_CALENDAR_DAY_VIEW, calendarList.size()), calendarList, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void setCalendarMonthView(PVBluetoothCallback pvBluetoothCallback, long sportGoalTime, long lastMonthDataTime, long weatherTime, long currMonthDataTime, long lastMonthSleepTime, long currMonthSleepTime, long nextMonthDataTime, long nextMonthSleepTime) {
        pmBluetoothCall.setCalendarMonthView(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SET_CALENDAR_MONTH_VIEW), sportGoalTime, lastMonthDataTime, weatherTime, currMonthDataTime,
                lastMonthSleepTime, currMonthSleepTime, nextMonthDataTime, nextMonthSleepTime, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    /**
     * The unit travels in the weather list itself.
     */
    @Override
    public void sendWeather(PVBluetoothCallback pvBluetoothCallback, String cityName, boolean temperatureUnit, List<WeatherBT> weatherBTList) {
        pmBluetoothCall.sendWeather(new ResultCallback(pvBluetoothCallback, BluetoothCommandType.SEND_WEATHER), weatherBTList, cityName, PRIORITY_SETTING, pvspCall.getMAC());
    }

    @Override
    public void sendIncomeCall(String nameOrNumber) {
        pmBluetoothCall.sendIncomeCall(null, nameOrNumber, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    /**
     * The call is over: the watch's count of incoming calls goes back to 0.
     */
    @Override
    public void sendOffCall() {
        pmBluetoothCall.sendMessageCount(null, 0x05, 0, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void sendMissCall(String nameOrNumber, Date date, int callCount) {
        pmBluetoothCall.sendMissCall(null, nameOrNumber, date, callCount, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void sendSMS(String nameOrNumber, String content, Date date, int unReadCount) {
        pmBluetoothCall.sendSMS(null, nameOrNumber, content, date, unReadCount, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void sendEmail(String packageName, String title, Date date, int repeatCount, int unReadCount) {
        pmBluetoothCall.sendEmail(null, title, packageName, date, unReadCount, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void sendSchedule(String content, Date date, int reminderType) {
        pmBluetoothCall.sendSchedule(null, content, date, reminderType, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void sendSocial(String packageName, String title, Date date, byte msgType, int unReadCount, int repeatCount, boolean isVibrate) {
        pmBluetoothCall.sendSocial(null, packageName, title, date, msgType, unReadCount, PRIORITY_MESSAGE, pvspCall.getMAC());
    }

    @Override
    public void sendTakePhotoResponse() {
        pmBluetoothCall.sendTakePhotoResponse(PRIORITY_SETTING, pvspCall.getMAC());
    }

    // ------------------------------------------------------------------ 工具

    /**
     * The watch gives its versions as numbers, two for each part (major, minor) in the order
     * N A R T H K B; the app keeps them as "N1.0A2.0R...". A version in another form is kept as it
     * came.
     */
    private String toDeviceVersion(String softVersion) {
        if (TextUtils.isEmpty(softVersion)) {
            return softVersion;
        }
        String parts = "NARTHKB";
        String[] numbers = softVersion.split("\\.");
        if (numbers.length < 2 || numbers.length % 2 != 0 || numbers.length > parts.length() * 2) {
            return softVersion;
        }
        StringBuilder deviceVersion = new StringBuilder();
        for (int i = 0; i < numbers.length / 2; i++) {
            try {
                deviceVersion.append(parts.charAt(i)).append(Integer.parseInt(numbers[i * 2])).append('.').append(Integer.parseInt(numbers[i * 2 + 1]));
            } catch (NumberFormatException e) {
                return softVersion;
            }
        }
        return deviceVersion.toString();
    }

    /**
     * The result of one command, which may take several leaves: it is done when each has answered,
     * and ends at the first failure. onDone stores what the watch answered and calls success; the
     * callback may be null, the storing is done all the same.
     */
    private class ResultCallback implements IBluetoothResultCallback {
        private final PVBluetoothCallback pvBluetoothCallback;
        private final BluetoothCommandType successType;
        private final BluetoothCommandType failType;
        private int leafCount;
        private boolean isFinished;

        ResultCallback(PVBluetoothCallback pvBluetoothCallback, BluetoothCommandType bluetoothCommandType) {
            this(pvBluetoothCallback, bluetoothCommandType, bluetoothCommandType, 1);
        }

        ResultCallback(PVBluetoothCallback pvBluetoothCallback, BluetoothCommandType bluetoothCommandType, int leafCount) {
            this(pvBluetoothCallback, bluetoothCommandType, bluetoothCommandType, leafCount);
        }

        ResultCallback(PVBluetoothCallback pvBluetoothCallback, BluetoothCommandType successType, BluetoothCommandType failType, int leafCount) {
            this.pvBluetoothCallback = pvBluetoothCallback;
            this.successType = successType;
            this.failType = failType;
            this.leafCount = leafCount;
        }

        @Override
        public void onSuccess(String macAddress, BluetoothVar bluetoothVar, Leaf leaf) {
            if (isFinished) {
                return;
            }
            onLeafSuccess(bluetoothVar, leaf);
            if (--leafCount > 0) {
                return;
            }
            isFinished = true;
            onDone(macAddress, bluetoothVar);
        }

        @Override
        public void onFail(String macAddress, int errorCode, Leaf leaf) {
            if (isFinished) {
                return;
            }
            isFinished = true;
            LogUtil.i(TAG, "命令失败(" + macAddress + ") " + failType.name() + " " + (leaf == null ? "" : leaf.getClass().getSimpleName()) + " : " + errorCode);
            if (pvBluetoothCallback != null) {
                pvBluetoothCallback.onFail(macAddress, failType);
            }
        }

        /**
         * One leaf answered.
         */
        void onLeafSuccess(BluetoothVar bluetoothVar, Leaf leaf) {
        }

        /**
         * Every leaf answered.
         */
        void onDone(String mac, BluetoothVar bluetoothVar) {
            success(mac);
        }

        /**
         * Success with nothing to hand on but the fact.
         */
        void success(String mac) {
            success(mac, DATA_TYPE_BOOLEAN, true);
        }

        void success(String mac, int dataType, Object value) {
            if (pvBluetoothCallback != null) {
                pvBluetoothCallback.onSuccess(new Object[]{value}, 1, dataType, mac, successType);
            }
        }
    }
}
