/*
 * Implements PMBluetoothCall for the 6E watch protocol. Most calls build one or more Leaf command
 * objects and hand each one to BluetoothSend.addLeafAndSend, together with a priority and the
 * target MAC addresses. Connection, service and listener calls are forwarded to BluetoothManager,
 * ListenDeviceData and RemoteControlSend, and firmware image updates go to OtaManager. Per-device
 * state is looked up in BluetoothLeService.deviceMap by MAC address; each SelnoRexDevice there
 * holds its send queue (bluetoothSend) and its BluetoothVar. Many reads and some writes go through
 * the private protocolSet helper, which encodes Protocol records with ProtocolUnit into a single
 * ProtocolSet leaf. Several calls queue more than one leaf, one after another, in a fixed order.
 */
package cn.selnorex.bluetooth.implement;

import android.text.TextUtils;

import cn.selnorex.bluetooth.SelnoRexDevice;
import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.BluetoothManager;
import cn.selnorex.bluetooth.BluetoothSend;
import cn.selnorex.bluetooth.BluetoothVar;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.interfaces.IListenDeviceDataCallback;
import cn.selnorex.bluetooth.interfaces.IRemoteControlCommand;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.interfaces.PMBluetoothCall;
import cn.selnorex.bluetooth.mode.CalendarBT;
import cn.selnorex.bluetooth.mode.CustomizeWatchFaceBT;
import cn.selnorex.bluetooth.mode.Protocol;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.bluetooth.protocol.CustomLeaf;
import cn.selnorex.bluetooth.protocol.Extend.CustomizeCountCRC;
import cn.selnorex.bluetooth.protocol.Extend.CustomizeReply;
import cn.selnorex.bluetooth.protocol.Extend.CustomizeWatchFace;
import cn.selnorex.bluetooth.protocol.Extend.DelCustomizeWatchFace;
import cn.selnorex.bluetooth.protocol.Extend.MachineTiming;
import cn.selnorex.bluetooth.protocol.Extend.MusicInfo;
import cn.selnorex.bluetooth.protocol.Extend.SendResponse;
import cn.selnorex.bluetooth.protocol.Extend.TranSpeed;
import cn.selnorex.bluetooth.protocol.Extend.WatchMoveKeep;
import cn.selnorex.bluetooth.protocol.Extend.WatchMoveOne;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.bluetooth.protocol.Sport.AutoSleep;
import cn.selnorex.bluetooth.protocol.Sport.ControlDevice;
import cn.selnorex.bluetooth.protocol.Sport.GetHeartRateDataEx;
import cn.selnorex.bluetooth.protocol.Sport.HeartRateCount;
import cn.selnorex.bluetooth.protocol.Sport.HeartRateFrequency;
import cn.selnorex.bluetooth.protocol.State.AnalogMode;
import cn.selnorex.bluetooth.protocol.State.BindEnd;
import cn.selnorex.bluetooth.protocol.State.BrightScreenTime;
import cn.selnorex.bluetooth.protocol.State.CalendarDayView;
import cn.selnorex.bluetooth.protocol.State.CalendarMonthView;
import cn.selnorex.bluetooth.protocol.State.CaloriesType;
import cn.selnorex.bluetooth.protocol.State.DoNotDisturb;
import cn.selnorex.bluetooth.protocol.State.HeartRateAlarmThreshold;
import cn.selnorex.bluetooth.protocol.State.NotificationsTextSize;
import cn.selnorex.bluetooth.protocol.State.PowerOffMode;
import cn.selnorex.bluetooth.protocol.State.ProtocolSet;
import cn.selnorex.bluetooth.protocol.State.ShockMode;
import cn.selnorex.bluetooth.protocol.State.SnoozeTime;
import cn.selnorex.bluetooth.protocol.State.TimeZoneSetting;
import cn.selnorex.bluetooth.protocol.State.UsageHabits;
import cn.selnorex.bluetooth.protocol.State.Weather;
import cn.selnorex.bluetooth.protocol6E.AddRemind;
import cn.selnorex.bluetooth.protocol6E.BatteryPower;
import cn.selnorex.bluetooth.protocol6E.Custom6ELeaf;
import cn.selnorex.bluetooth.protocol6E.DateTime;
import cn.selnorex.bluetooth.protocol6E.DeleteAllRemind;
import cn.selnorex.bluetooth.protocol6E.DeleteOneRemind;
import cn.selnorex.bluetooth.protocol6E.DeleteSportSleepData;
import cn.selnorex.bluetooth.protocol6E.DeviceVersion;
import cn.selnorex.bluetooth.protocol6E.GetGoalByType;
import cn.selnorex.bluetooth.protocol6E.GetRemind;
import cn.selnorex.bluetooth.protocol6E.GetSleepData;
import cn.selnorex.bluetooth.protocol6E.GetSportData;
import cn.selnorex.bluetooth.protocol6E.GetSportSleepCount;
import cn.selnorex.bluetooth.protocol6E.GetUserInfo;
import cn.selnorex.bluetooth.protocol6E.InactivityAlert;
import cn.selnorex.bluetooth.protocol6E.InitSetting;
import cn.selnorex.bluetooth.protocol6E.InitUserInfo;
import cn.selnorex.bluetooth.protocol6E.MsgCountPush;
import cn.selnorex.bluetooth.protocol6E.RaiseHandWakeUpScreenSetting;
import cn.selnorex.bluetooth.protocol6E.RestoreFactory;
import cn.selnorex.bluetooth.protocol6E.ScreenBrightnessSetting;
import cn.selnorex.bluetooth.protocol6E.SendIncomeCallNumberName;
import cn.selnorex.bluetooth.protocol6E.SetAutoSleep;
import cn.selnorex.bluetooth.protocol6E.SetCaloriesDistanceGoal;
import cn.selnorex.bluetooth.protocol6E.SetStepGoal;
import cn.selnorex.bluetooth.protocol6E.SetUserInfo;
import cn.selnorex.bluetooth.protocol6E.SwitchSetting;
import cn.selnorex.bluetooth.protocol6E.TimeFormatAndUnit;
import cn.selnorex.bluetooth.protocol6E.UpgradeMode;
import cn.selnorex.bluetooth.protocol6E.WatchID;
import cn.selnorex.bluetooth.ota.OtaManager;
import cn.selnorex.bluetooth.util.LogUtil;
import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.bluetooth.util.ProtocolUnit;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Enum singleton reached through INSTANCE. Its only field is the constant TAG, so every piece of
 * mutable state lives in BluetoothLeService.deviceMap or in the managers this class forwards to.
 */
public enum MBluetooth6E implements PMBluetoothCall {
    INSTANCE;

    private static final String TAG = MBluetooth6E.class.getSimpleName();


    @Override
    public void startService()
    {
        // Service start and stop, reconnect and running checks are passed straight to
        // BluetoothManager.INSTANCE, which owns the service lifecycle.
        BluetoothManager.INSTANCE.startService();
    }

    @Override
    public boolean reConnect(String macAddress)
    {
        return BluetoothManager.INSTANCE.reConnect(macAddress);
    }

    @Override
    public void endService()
    {
        BluetoothManager.INSTANCE.endService();
    }

    @Override
    public boolean isBluetoothLeServiceRunning()
    {
        return BluetoothManager.INSTANCE.isBluetoothLeServiceRunning();
    }

    /**
     * Returns null when macAddress is null or empty, or when no device is registered under it, so
     * callers must null-check the result. Otherwise it returns whatever array that device reports.
     */
    @Override
    public Boolean[] getDeviceSupportService(String macAddress)
    {
        Boolean[] deviceSupportServiceArray = null;
        if (!TextUtils.isEmpty(macAddress))
        {
            // The device must already be in deviceMap under exactly this key; this method never
            // connects or creates an entry.
            SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(macAddress);
            if (selnoRexDevice != null)
            {
                deviceSupportServiceArray = selnoRexDevice.getDeviceSupportService();
            }
        }
        return deviceSupportServiceArray;
    }

    @Override
    public void connect(String macAddress)
    {
        // The short form connects with isCheckServices and isMtkDfu both false.
        connect(macAddress, false, false);
    }

    @Override
    public void connect(String macAddress, boolean isCheckServices, boolean isMtkDfu)
    {
        BluetoothManager.INSTANCE.connect(macAddress, isCheckServices, isMtkDfu);
    }

    @Override
    public void disConnect(String macAddress)
    {
        BluetoothManager.INSTANCE.disConnect(macAddress);
    }

    @Override
    public boolean isConnect(String macAddress)
    {
        return BluetoothManager.INSTANCE.isConnect(macAddress);
    }

    @Override
    public boolean isHasBeenConnected(String macAddress)
    {
        return BluetoothManager.INSTANCE.isHasBeenConnected(macAddress);
    }

    /**
     * Returns false in three cases: no MAC, no device in deviceMap, or a device without a send
     * queue. A false result therefore does not prove that the device's queue was inspected.
     */
    @Override
    public boolean checkContainSyncCommand(String macAddress)
    {
        boolean isHas = false;
        if (!TextUtils.isEmpty(macAddress))
        {
            SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(macAddress);
            if (selnoRexDevice != null)
            {
                if (selnoRexDevice.bluetoothSend != null)
                {
                    isHas = selnoRexDevice.bluetoothSend.checkContainSyncCommand();
                }
            }
        }
        return isHas;
    }

    /**
     * Same guard chain as checkContainSyncCommand, but asks the device's queue about page commands
     * instead of sync commands.
     */
    @Override
    public boolean checkContainPageCommand(String macAddress)
    {
        boolean isHas = false;
        if (!TextUtils.isEmpty(macAddress))
        {
            SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(macAddress);
            if (selnoRexDevice != null)
            {
                if (selnoRexDevice.bluetoothSend != null)
                {
                    isHas = selnoRexDevice.bluetoothSend.checkContainPageCommand();
                }
            }
        }
        return isHas;
    }

    /**
     * Quietly does nothing for an empty MAC, an unknown device or a device with no send queue.
     * Otherwise the pending contact and calendar commands are removed from that device's queue
     * only.
     */
    @Override
    public void clearContactCalendarCommand(String macAddress)
    {
        if (!TextUtils.isEmpty(macAddress))
        {
            SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(macAddress);
            if (selnoRexDevice != null)
            {
                if (selnoRexDevice.bluetoothSend != null)
                {
                    selnoRexDevice.bluetoothSend.clearContactCalendarCommand();
                }
            }
        }
    }

    @Override
    public void registerTransparentPassage(IListenDeviceDataCallback callBack)
    {
        // Transparent-passage data is registered on the 8005 listener; the two calls below
        // register the 8002 and 8004 listeners on the same ListenDeviceData singleton.
        ListenDeviceData.INSTANCE.listen8005(callBack);
    }

    @Override
    public void registerRemoteControl(IRemoteControlCommand iRemoteControlCommand)
    {
        // Remote-control commands coming from the watch are routed to the IRemoteControlCommand
        // kept by RemoteControlSend.
        RemoteControlSend.INSTANCE.registerRemoteControl(iRemoteControlCommand);
    }

    @Override
    public void register8002CallBack(IListenDeviceDataCallback callBack)
    {
        ListenDeviceData.INSTANCE.listen8002(callBack);
    }

    @Override
    public void register8004CallBack(IListenDeviceDataCallback callBack)
    {
        ListenDeviceData.INSTANCE.listen8004(callBack);
    }

    @Override
    public void sendCustomLeaf(IBluetoothResultCallback callback, byte[] data, boolean is8001, boolean isWaitResponse, int priority, String... macAddress)
    {
        // Only payloads longer than four bytes are wrapped and queued. A null array, or for
        // example a four-byte array, queues nothing and never calls the callback.
        if (data != null && data.length > 4)
        {
            // Custom6ELeaf carries the raw bytes unchanged, plus isWaitResponse, which tells the
            // leaf whether it should wait for a device reply.
            BluetoothSend.addLeafAndSend(new Custom6ELeaf(callback, data, isWaitResponse), priority, macAddress);
        }
    }

    @Override
    public void sendCustomLeaf(CustomLeaf leaf, int priority, String... macAddress)
    {
        // A caller-built CustomLeaf is queued as it is, with no length check.
        BluetoothSend.addLeafAndSend(leaf, priority, macAddress);
    }

    @Override
    public void sendCiphertext(IBluetoothResultCallback callBack, byte[] encryptionData, int priority, String... macAddress)
    {

    }

    @Override
    public void getWatchID(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new WatchID(callBack), priority, macAddress);
    }

    @Override
    public void getDeviceVersion(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // getDeviceVersion and getDeviceVersionEx build the same DeviceVersion leaf with the same
        // byte argument 0x03, so the two calls send identical requests.
        BluetoothSend.addLeafAndSend(new DeviceVersion(callBack, (byte) 0x03), priority, macAddress);
    }

    @Override
    public void getDeviceVersionEx(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new DeviceVersion(callBack, (byte) 0x03), priority, macAddress);
    }

    @Override
    public void getDeviceInfo(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getDateTime(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
    }

    @Override
    public void setDateTime(IBluetoothResultCallback callBack, int year, int month, int day, int hour, int min, int sec, int is24H, int timeZoneUnit, int timeZoneHour, int timeZoneMin, int isSetTime, int priority, String... macAddress)
    {
        // Only year through second are encoded into the DateTime leaf.
        BluetoothSend.addLeafAndSend(new DateTime(callBack, year, month, day, hour, min, sec), priority, macAddress);
    }

    @Override
    public void getTimeFormatUnitDateFormatBatteryShow(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TimeFormatAndUnit built with just a callback is the read form. The overload with four
        // values below is the write form and carries timeFormat, unit, dateFormat and batteryShow
        // in that order.
        BluetoothSend.addLeafAndSend(new TimeFormatAndUnit(callBack), priority, macAddress);
    }

    @Override
    public void setTimeFormatUnitDateFormatBatteryShow(IBluetoothResultCallback callBack, int timeFormat, int unit, int dateFormat, int batteryShow, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new TimeFormatAndUnit(callBack, timeFormat, unit, dateFormat, batteryShow), priority, macAddress);
    }

    @Override
    public void getTimeSurfaceSetting(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // A read is a ProtocolSet query (isCheck true) holding one Protocol of the wanted type
        // with null values. ProtocolUnit decides how that query is encoded.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_TIME_SURFACE_SETTING, null)), priority, macAddress);
    }

    @Override
    public void setTimeSurfaceSetting(IBluetoothResultCallback callBack, int time_format, int unit, int date_format, int battery_show, int screen_light_time, int screen_size, int long_distance_time, int BLE_phone_time, int priority, String... macAddress)
    {
        // The eight values are packed into the Object array in parameter order. That order must
        // match what ProtocolUnit expects for TYPE_TIME_SURFACE_SETTING, because the values are
        // not named once they are inside the array.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, false, new Protocol(Protocol.TYPE_TIME_SURFACE_SETTING, new Object[]{time_format, unit, date_format, battery_show, screen_light_time, screen_size, long_distance_time, BLE_phone_time})), priority, macAddress);
    }

    @Override
    public void getScreenBrightness(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new ScreenBrightnessSetting(callBack), priority, macAddress);
    }

    @Override
    public void setScreenBrightness(IBluetoothResultCallback callBack, int brightnessType, int priority, String... macAddress)
    {
        // brightnessType is narrowed to a byte, so only its low eight bits survive; for example
        // 256 becomes 0 and 257 becomes 1.
        BluetoothSend.addLeafAndSend(new ScreenBrightnessSetting(callBack, (byte) brightnessType), priority, macAddress);
    }

    @Override
    public void getBatteryPower(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new BatteryPower(callBack), priority, macAddress);
    }

    @Override
    public void getVolume(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setVolume(IBluetoothResultCallback callBack, int volume, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getShockMode(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Shock mode is read through a ProtocolSet query but written below through the dedicated
        // ShockMode leaf. Read and write therefore use different command paths.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_SHOCK_MODE, null)), priority, macAddress);
    }

    @Override
    public void setShockMode(IBluetoothResultCallback callBack, int shockIntensity, int shockType, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new ShockMode(callBack, shockIntensity, shockType), priority, macAddress);
    }

    @Override
    public void getLanguage(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setLanguage(IBluetoothResultCallback callBack, String language, int priority, String... macAddress)
    {
        // The language is sent as a string value inside a TYPE_LANGUAGE Protocol, and ProtocolUnit
        // does the encoding.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, false, new Protocol(Protocol.TYPE_LANGUAGE, new Object[]{language})), priority, macAddress);
    }

    @Override
    public void getUnit(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_UNIT, null)), priority, macAddress);
    }

    @Override
    public void setUnit(IBluetoothResultCallback callBack, int unit, int priority, String... macAddress)
    {
        // The unit is both read and written through ProtocolSet, so this pair differs only in the
        // isCheck flag and the single value.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, false, new Protocol(Protocol.TYPE_UNIT, new Object[]{unit})), priority, macAddress);
    }

    @Override
    public void restoreFactory(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Queues RestoreFactory for each listed device. The leaf carries no arguments besides the
        // callback.
        BluetoothSend.addLeafAndSend(new RestoreFactory(callBack), priority, macAddress);
    }

    @Override
    public void enterUpdateMode(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void enterUpdateMode(IBluetoothResultCallback callBack, byte[] bApolloCRCAddress, byte bApolloCRCCount, byte[] bApolloImageAddress, byte bApolloImageCount, byte[] bApolloSiftAddress, byte bApolloSiftCount, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void enterUpdateMode(IBluetoothResultCallback callBack, byte[] bAddress, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void enterUpdateMode(IBluetoothResultCallback callBack, int oidVersion, int bidVersion, int fileSize, String hardwareVersion, int priority, String... macAddress)
    {
        // Builds an UpgradeMode leaf from the two version numbers, the firmware file size and the
        // hardware version string.
        BluetoothSend.addLeafAndSend(new UpgradeMode(callBack, oidVersion, bidVersion, fileSize, hardwareVersion), priority, macAddress);
    }

    @Override
    public void getShockStrength(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setShockStrength(IBluetoothResultCallback callBack, int type, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getWorkMode(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setWorkMode(IBluetoothResultCallback callBack, int type, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getBrightScreenTime(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setBrightScreenTime(IBluetoothResultCallback callBack, int secondsCount, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getBrightScreenTimeEx(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // The Ex pair reads through a TYPE_SCREEN_TIME query and writes through the
        // BrightScreenTime leaf, which takes the timeout in seconds.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_SCREEN_TIME, null)), priority, macAddress);
    }

    @Override
    public void setBrightScreenTimeEx(IBluetoothResultCallback callBack, int secondsCount, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new BrightScreenTime(callBack, secondsCount), priority, macAddress);
    }

    @Override
    public void getSnoozeTime(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Snooze time follows the same split: a ProtocolSet query to read, and a SnoozeTime leaf
        // that takes minutes to write.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_SNOOZE, null)), priority, macAddress);
    }

    @Override
    public void setSnoozeTime(IBluetoothResultCallback callBack, int minute, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new SnoozeTime(callBack, minute), priority, macAddress);
    }

    @Override
    public void getDoNotDisturb(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_DO_NOT_DISTURB, null)), priority, macAddress);
    }

    @Override
    public void setDoNotDisturb(IBluetoothResultCallback callBack, boolean bSwitch, int startHour, int startMins, int endHour, int endMins, int priority, String... macAddress)
    {
        // The do-not-disturb window is passed as separate hours and minutes. No ordering check is
        // made here, so a window whose end is earlier than its start is sent as given.
        BluetoothSend.addLeafAndSend(new DoNotDisturb(callBack, bSwitch, startHour, startMins, endHour, endMins), priority, macAddress);
    }

    @Override
    public void setTranSpeed(IBluetoothResultCallback callBack, int speedType, int priority, String... macAddress)
    {
        // Queues TranSpeed with the caller's speedType.
        BluetoothSend.addLeafAndSend(new TranSpeed(callBack, speedType), priority, macAddress);
    }

    @Override
    public void getPowerOffMode(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_POWER_OFF_MODE, null)), priority, macAddress);
    }

    @Override
    public void setPowerOffMode(IBluetoothResultCallback callBack, int powerOffMode, int priority, String... macAddress)
    {
        // Power-off mode is read via TYPE_POWER_OFF_MODE and written via the PowerOffMode leaf.
        BluetoothSend.addLeafAndSend(new PowerOffMode(callBack, powerOffMode), priority, macAddress);
    }

    @Override
    public void getTimeZone(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setTimeZone(IBluetoothResultCallback callBack, int half, int hour, int min, String cityName, int priority, String... macAddress)
    {
        // The time zone leaf takes the half flag, the hour and minute offsets and the city name
        // exactly as given.
        BluetoothSend.addLeafAndSend(new TimeZoneSetting(callBack, half, hour, min, cityName), priority, macAddress);
    }

    @Override
    public void getNotificationsTextSize(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_NOTIFICATIONS_TEXT_SIZE, null)), priority, macAddress);
    }

    @Override
    public void setNotificationsTextSize(IBluetoothResultCallback callBack, int index, int priority, String... macAddress)
    {
        // The text size is written as an index value, not a point size.
        BluetoothSend.addLeafAndSend(new NotificationsTextSize(callBack, index), priority, macAddress);
    }

    @Override
    public void getControlDeviceStatus(IBluetoothResultCallback callBack, int deviceType, int priority, String... macAddress)
    {
        // The two-argument ControlDevice form asks for the status of deviceType. controlDevice
        // below uses the three-argument form, which also carries the action type.
        BluetoothSend.addLeafAndSend(new ControlDevice(callBack, deviceType), priority, macAddress);
    }

    @Override
    public void controlDevice(IBluetoothResultCallback callBack, int deviceType, int type, String... macAddress)
    {
        // This interface method has no priority parameter, so control commands are always queued
        // at priority 0.
        BluetoothSend.addLeafAndSend(new ControlDevice(callBack, deviceType, type), 0, macAddress);
    }

    @Override
    public void getAnalogMode(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_ANALOG_MODE, null)), priority, macAddress);
    }

    @Override
    public void setAnalogMode(IBluetoothResultCallback callBack, int analogModeIndex, boolean isConventionalMode, int priority, String... macAddress)
    {
        // isConventionalMode is handed to AnalogMode as a boolean, together with the mode index.
        BluetoothSend.addLeafAndSend(new AnalogMode(callBack, analogModeIndex, isConventionalMode), priority, macAddress);
    }

    @Override
    public void getCustomizeWatchFaceCRCAndIDEx(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {

    }

    @Override
    public void getCustomizeWatchFaceAddressEx(IBluetoothResultCallback callBack, byte[] wathcFaceID, int priority, String... macAddress)
    {

    }

    @Override
    public void delCustomizeWatchFaceEx(IBluetoothResultCallback callBack, boolean delAll, byte[] wathcFaceID, int priority, String... macAddress)
    {

    }

    @Override
    public void setCustomizeWatchFaceEx(IBluetoothResultCallback callBack, byte[] wathcFaceID, boolean isOTA, CustomizeWatchFaceBT customizeWatchFaceBT, int priority, String... macAddress)
    {

    }

    @Override
    public void getCustomizeWatchFace(IBluetoothResultCallback callBack, byte[] bCRC, int priority, String... macAddress)
    {
        // Queries the customized watch face identified by the bCRC bytes.
        BluetoothSend.addLeafAndSend(new CustomizeWatchFace(callBack, bCRC), priority, macAddress);
    }

    @Override
    public void setCustomizeWatchFace(IBluetoothResultCallback callBack, boolean isOTA, byte[] bCRC, byte[] bHeartRate, byte[] bStep, byte[] bCalorie, byte[] bDation, byte[] bTime, int layoutId, byte[] bBackground, boolean is24H, byte[] bBattery, byte[] bUserNameAddress, int priority, String... macAddress)
    {

    }

    @Override
    public void setCustomizeWatchFace(final IBluetoothResultCallback callback, final boolean isOTA, final byte[] bCRC, final byte[] bHeartRate, final byte[] bStep, final byte[] bCalorie, final byte[] bDation, final byte[] bTime, final int layoutId, final byte[] bBackground, final boolean is24H, final byte[] bBattery, final byte[] bUserNameAddress, byte[] bWeatherPosition, final int priority, final String... macAddress)
    {
        // 是否需要传图片, CRC, 然后各坐标(2字节)、布局、24小时制, 按参数顺序
        byte[] layoutArray = new byte[20];
        // Each position array must hold at least two bytes, and only its first two are copied. A
        // shorter array makes System.arraycopy throw ArrayIndexOutOfBoundsException, and a null
        // one throws NullPointerException. Heart rate, step, calorie, duration and time fill bytes
        // 0 to 9 in that order.
        System.arraycopy(bHeartRate, 0, layoutArray, 0, 2);
        System.arraycopy(bStep, 0, layoutArray, 2, 2);
        System.arraycopy(bCalorie, 0, layoutArray, 4, 2);
        System.arraycopy(bDation, 0, layoutArray, 6, 2);
        System.arraycopy(bTime, 0, layoutArray, 8, 2);
        // layoutId takes the single byte at offset 10, so values above 255 wrap; for example 300
        // is stored as 44.
        layoutArray[10] = (byte) layoutId;
        // The background position fills bytes 11 and 12, and the 24-hour flag fills byte 13 as 1
        // or 0.
        System.arraycopy(bBackground, 0, layoutArray, 11, 2);
        layoutArray[13] = is24H ? (byte) 0x01 : (byte) 0x00;
        // Battery, user name and weather positions fill bytes 14 to 19. This exactly fills the
        // 20-byte layout array.
        System.arraycopy(bBattery, 0, layoutArray, 14, 2);
        System.arraycopy(bUserNameAddress, 0, layoutArray, 16, 2);
        System.arraycopy(bWeatherPosition, 0, layoutArray, 18, 2);
        // The length passed is 3 + 20 = 23. It is fixed and does not depend on bCRC's actual
        // length. The OTA choice travels as one byte, 0x01 or 0x00.
        BluetoothSend.addLeafAndSend(new CustomizeWatchFace(callback, 3 + layoutArray.length, isOTA ? (byte) 0x01 : (byte) 0x00, bCRC, layoutArray), priority, macAddress);
    }

    @Override
    public void getWeatherSetting(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {

    }

    @Override
    public void setWeatherSetting(IBluetoothResultCallback callBack, int symbolCelsius, int degreeCelsius, int priority, String... macAddress)
    {

    }

    @Override
    public void getEventTimeInterval(IBluetoothResultCallback callBack, int eventTimeIntervalType, int priority, String... macAddress)
    {

    }

    @Override
    public void setEventTimeInterval(IBluetoothResultCallback callBack, int eventTimeIntervalType, int timeInterval, int priority, String... macAddress)
    {

    }

    @Override
    public void getSpecificApplicationUnit(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {

    }

    @Override
    public void setSpecificApplicationUnit(IBluetoothResultCallback callBack, int specificApplicationType, int type, int value, int priority, String... macAddress)
    {

    }

    @Override
    public void getNBIOTInfo(IBluetoothResultCallback callBack, int type, int priority, String... macAddress)
    {

    }

    @Override
    public void sendNBIOTCommand(IBluetoothResultCallback callBack, byte type, int priority, String... macAddress)
    {

    }

    @Override
    public void getUserInfo(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Reads user info through GetUserInfo.
        BluetoothSend.addLeafAndSend(new GetUserInfo(callBack), priority, macAddress);
    }

    /**
     * Height is cast to int, which truncates, so 175.9 becomes 175. Weight goes through
     * Float.toString and BigDecimal: 65.3f becomes "65.3", then 6530 after movePointRight(2).
     * intValue drops anything still after the point, so 65.555f gives 6555.
     */
    @Override
    public void setUserInfo(IBluetoothResultCallback callBack, int male, int age, float height, float weight, int priority, String... macAddress)
    {
        // 体重放大100倍后取整发送.
        BluetoothSend.addLeafAndSend(new SetUserInfo(callBack, male, age, (int) height, new BigDecimal(Float.toString(weight)).movePointRight(2).intValue()), priority, macAddress);
    }

    @Override
    public void getUsageHabits(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Usage habits are read through ProtocolSet and written through the UsageHabits leaf.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_USAGE_HABITS, null)), priority, macAddress);
    }

    @Override
    public void setUsageHabits(IBluetoothResultCallback callBack, int usageHabits, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new UsageHabits(callBack, usageHabits), priority, macAddress);
    }

    @Override
    public void getUserName(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
    }

    @Override
    public void setUserName(IBluetoothResultCallback callBack, String userName, int priority, String... macAddress)
    {
    }

    @Override
    public void getGoal(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Queues five requests in a row: the time-format/unit read first, then four goal reads by
        // type code. The same callBack is handed to every one of them.
        getTimeFormatUnitDateFormatBatteryShow(callBack, priority, macAddress);
        // 依次按类型获取各项目标.
        BluetoothSend.addLeafAndSend(new GetGoalByType(callBack, (byte) 0x85), priority, macAddress);
        BluetoothSend.addLeafAndSend(new GetGoalByType(callBack, (byte) 0x82), priority, macAddress);
        BluetoothSend.addLeafAndSend(new GetGoalByType(callBack, (byte) 0x81), priority, macAddress);
        BluetoothSend.addLeafAndSend(new GetGoalByType(callBack, (byte) 0x86), priority, macAddress);
    }

    @Override
    public void setGoal(IBluetoothResultCallback callBack, int goalType, int goalValue, int priority, String... macAddress)
    {
        // goalType selects the leaf. 0 gives SetStepGoal, and 1, 2 or 3 give
        // SetCaloriesDistanceGoal with goalType passed through. Any other value, for example 4,
        // leaves leaf null, so nothing is queued and the callback is never called.
        Leaf leaf = null;
        switch (goalType)
        {
            case 0x00:
                leaf = new SetStepGoal(callBack, goalValue);
                break;
            case 0x01:
            case 0x02:
            case 0x03:
                leaf = new SetCaloriesDistanceGoal(callBack, goalType, goalValue);
                break;
        }
        if (leaf != null)
        {
            BluetoothSend.addLeafAndSend(leaf, priority, macAddress);
        }
    }

    @Override
    public void getSportSleepMode(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
    }

    /**
     * The sport-count leaf is built with a null callback, so callBack is attached only to the
     * sleep-count leaf queued after it.
     */
    @Override
    public void getAllDataTypeCount(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // 获取运动数据个数.
        BluetoothSend.addLeafAndSend(new GetSportSleepCount(null, 1), priority, macAddress);
        // 获取睡眠个数.
        BluetoothSend.addLeafAndSend(new GetSportSleepCount(callBack, 2), priority, macAddress);

    }

    @Override
    public void deleteSportData(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Sport and sleep deletion use the same DeleteSportSleepData command and differ only in
        // the type value.
        BluetoothSend.addLeafAndSend(new DeleteSportSleepData(callBack, 0x01), priority, macAddress);
    }

    @Override
    public void getSportData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress)
    {
        // GetSportData is built from the callback alone.
        BluetoothSend.addLeafAndSend(new GetSportData(callBack), priority, macAddress);
    }

    @Override
    public void deleteSleepData(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new DeleteSportSleepData(callBack, 0x02), priority, macAddress);
    }

    @Override
    public void getSleepData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress)
    {
        // GetSleepData, like GetSportData, takes only the callback.
        BluetoothSend.addLeafAndSend(new GetSleepData(callBack), priority, macAddress);
    }

    @Override
    public void getDeviceDisplay(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getAutoSleep(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Reading uses the AutoSleep leaf from the Sport package, while setAutoSleep writes
        // through SetAutoSleep from protocol6E with the enter and quit hours and minutes.
        BluetoothSend.addLeafAndSend(new AutoSleep(callBack, 1, 0), priority, macAddress);
    }

    @Override
    public void setAutoSleep(IBluetoothResultCallback callBack, int enterHour, int enterMin, int quitHour, int quitMin, int week, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new SetAutoSleep(callBack, enterHour, enterMin, quitHour, quitMin), priority, macAddress);
    }

    @Override
    public void getHeartRateCount(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Queues HeartRateCount. Its result is the length that getHeartRateDataEx expects.
        BluetoothSend.addLeafAndSend(new HeartRateCount(callBack), priority, macAddress);
    }

    @Override
    public void deleteHeartRateData(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // 类型3: 心率, 与运动1、睡眠2同一条删除命令
        BluetoothSend.addLeafAndSend(new DeleteSportSleepData(callBack, 0x03), priority, macAddress);
    }

    @Override
    public void getHeartRateData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void deleteMoodData(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getMoodData(IBluetoothResultCallback callBack, int length, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getAutoHeartRateFrequency(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Read and write share the HeartRateFrequency leaf with the same first argument 1. The
        // read passes 0 as the value.
        BluetoothSend.addLeafAndSend(new HeartRateFrequency(callBack, 1, 0), priority, macAddress);
    }

    @Override
    public void setAutoHeartRateFrequency(IBluetoothResultCallback callBack, int minute, int priority, String... macAddress)
    {
        // minute is cast to byte before it is passed, so only its low eight bits survive; for
        // example 300 minutes becomes 44.
        BluetoothSend.addLeafAndSend(new HeartRateFrequency(callBack, 1, (byte) minute), priority, macAddress);
    }

    @Override
    public void getHeartRateAlarmThreshold(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_HEART_RATE_ALARM_THRESHOLD, null)), priority, macAddress);
    }

    @Override
    public void setHeartRateAlarmThreshold(IBluetoothResultCallback callBack, int bOpen, int minimumValue, int maximumValue, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new HeartRateAlarmThreshold(callBack, bOpen, minimumValue, maximumValue), priority, macAddress);
    }

    @Override
    public void getInactivityAlert(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // The InactivityAlert leaf built with only a callback is the read form; the setter below
        // uses the long constructor.
        BluetoothSend.addLeafAndSend(new InactivityAlert(callBack), priority, macAddress);
    }

    @Override
    public void setInactivityAlert(IBluetoothResultCallback callBack, int openType, int repeat, int jumpStep, int startHour, int startMin, int endHour, int endMin, int jumpWeek, int priority, String... macAddress)
    {
        // Any openType other than 1 leaves repeat unchanged, so bit 7 stays exactly as the caller
        // passed it. Example: repeat 31 with openType 1 is sent as 159.
        if (openType == 0x01)
        {
            // 开关状态由repeat的最高位(128)表示.
            repeat += 128;
        }
        // jumpStep, the start and end times and jumpWeek are passed through unchanged, after the
        // adjusted repeat.
        BluetoothSend.addLeafAndSend(new InactivityAlert(callBack, repeat, jumpStep, startHour, startMin, endHour, endMin, jumpWeek), priority, macAddress);
    }

    @Override
    public void getCaloriesType(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, new Protocol(Protocol.TYPE_CALORIES_TYPE, null)), priority, macAddress);
    }

    @Override
    public void setCaloriesType(IBluetoothResultCallback callBack, boolean bOpen, int priority, String... macAddress)
    {
        // The boolean is sent as 1 for true and 0 for false.
        BluetoothSend.addLeafAndSend(new CaloriesType(callBack, bOpen ? 1 : 0), priority, macAddress);
    }

    /**
     * The leaf is built with 1 and 0 before length, so only the caller's count varies between
     * calls. The caller has to fetch that count first.
     */
    @Override
    public void getHeartRateDataEx(IBluetoothResultCallback callBack, int length, int priority, String... macAddress)
    {
        // length: 手表上的心率条数(getHeartRateCount)
        BluetoothSend.addLeafAndSend(new GetHeartRateDataEx(callBack, 1, 0, length), priority, macAddress);
    }

    @Override
    public void getRealTimeSportDataCount(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getRealTimeSportTime(IBluetoothResultCallback callBack, int length, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void deleteRealTimeSportTime(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getGPSCount(IBluetoothResultCallback callback, int total, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void delGPSCount(IBluetoothResultCallback callback, int fileID, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getGPSData(IBluetoothResultCallback callback, int fileID, int packetID, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void sendPhoneName(IBluetoothResultCallback callBack, int length, int status, byte[] bPhoneNumberOrName, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void sendSMSAndNotify(IBluetoothResultCallback callBack, int packetLen, int packetCount, byte[] bData, int msgType, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void sendIncomeCall(IBluetoothResultCallback callBack, String name, int priority, String... macAddress)
    {
        // 号码为空时发送默认文本.
        if (TextUtils.isEmpty(name))
        {
            // A null or empty name is replaced before encoding, so the device always receives some
            // text.
            name = "Phone number is empty!!!";
        }
        BluetoothSend.addLeafAndSend(new SendIncomeCallNumberName(callBack, name), priority, macAddress);
        // After the name, an incoming-call count push is queued with type 0x10 and a fixed count
        // of 1. 0x10 is the same code that sendMessageCount uses for inMessageType 5.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, 0x01, 0x10, 1), priority, macAddress);
    }

    @Override
    public void sendMissCall(IBluetoothResultCallback callBack, String number, Date time, int messageCount, int priority, String... macAddress)
    {
        // Only messageCount is encoded. Code 0x02 is also what sendMessageCount picks for
        // inMessageType 0.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, 0x01, 0x02, messageCount), priority, macAddress);
    }

    @Override
    public void sendSMS(IBluetoothResultCallback callBack, String number, String content, Date time, int messageCount, int priority, String... macAddress)
    {
        // SMS pushes use code 0x08, which matches inMessageType 1 in sendMessageCount.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, 0x01, 0x08, messageCount), priority, macAddress);
    }

    @Override
    public void sendSocial(IBluetoothResultCallback callBack, String socialName, String urlOrNumber, Date time, int msgType, int messageCount, int priority, String... macAddress)
    {
        LogUtil.i("test28T", "-----=发送社交》。。");
        // Social pushes use code 0x20, which matches inMessageType 2 in sendMessageCount.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, 0x01, 0x20, messageCount), priority, macAddress);
    }

    @Override
    public void sendNewMessage(IBluetoothResultCallback callback, String senderName, String senderNumber, Date timestamp, int pushType, int messageID, int shockType, boolean replySocial, int priority, String... macAddress)
    {

    }

    @Override
    public void sendEmail(IBluetoothResultCallback callBack, String email, String platform, Date time, int messageCount, int priority, String... macAddress)
    {
        // Email pushes use code 0x01, which matches inMessageType 3 in sendMessageCount.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, 0x01, 0x01, messageCount), priority, macAddress);
    }

    @Override
    public void sendSchedule(IBluetoothResultCallback callBack, String title, Date time, int messageCount, int priority, String... macAddress)
    {
        // Schedule pushes use code 0x04, which matches inMessageType 4 in sendMessageCount.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, 0x01, 0x04, messageCount), priority, macAddress);
    }


    @Override
    public void sendMessageCount(IBluetoothResultCallback callBack, int inMessageType, int messageCount, int priority, String... macAddress)
    {
        // The switch maps inMessageType 0 to 5 onto count codes 0x02, 0x08, 0x20, 0x01, 0x04 and
        // 0x10 under msgType 1. Type 6 alone switches msgType to 2 with code 0x40. Example:
        // inMessageType 2 with 3 messages queues MsgCountPush(cb, 1, 0x20, 3), the same as
        // sendSocial.
        int msgCountType = 0x00;
        int msgType = 0x01;
        switch (inMessageType)
        {
            case 0x00:
                msgCountType = 0x02;
                break;
            case 0x01:
                msgCountType = 0x08;
                break;
            case 0x02:
                msgCountType = 0x20;
                break;
            case 0x03:
                msgCountType = 0x01;
                break;
            case 0x04:
                msgCountType = 0x04;
                break;
            case 0x05:
                msgCountType = 0x10;
                break;
            case 0x06:
                msgType = 0x02;
                msgCountType = 0x40;
                break;
        }
        // An inMessageType outside 0 to 6 matches no case, yet a push is still queued, with
        // msgType 1 and count code 0.
        BluetoothSend.addLeafAndSend(new MsgCountPush(callBack, msgType, msgCountType, messageCount), priority, macAddress);
    }

    @Override
    public void sendWeather(IBluetoothResultCallback callBack, List<WeatherBT> weatherList, String city, int priority, String... macAddress)
    {
        // The whole forecast list and the city go into one Weather leaf.
        BluetoothSend.addLeafAndSend(new Weather(callBack, weatherList, city), priority, macAddress);
    }

    @Override
    public void getProtocolSet(IBluetoothResultCallback callBack, List<Protocol> protocolList, int priority, String... macAddress)
    {
        // The list is copied into an array for the varargs helper. A null list throws
        // NullPointerException. An empty list reaches ProtocolUnit as an empty list, and if that
        // encodes to null, the leaf length is 0.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, true, protocolList.toArray(new Protocol[0])), priority, macAddress);
    }

    @Override
    public void setProtocolSet(IBluetoothResultCallback callBack, List<Protocol> protocolList, int priority, String... macAddress)
    {
        // Writes every Protocol in the list within a single ProtocolSet leaf rather than one leaf
        // per protocol.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, false, protocolList.toArray(new Protocol[0])), priority, macAddress);
    }

    @Override
    public void getSwitchSetting(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // 获取抬腕亮屏设置和开关设置.
        BluetoothSend.addLeafAndSend(new RaiseHandWakeUpScreenSetting(callBack), priority, macAddress);
        // Both reads, the raise-hand setting and this switch query, are queued in that order with
        // the same callBack.
        BluetoothSend.addLeafAndSend(new SwitchSetting(callBack, 0xff), priority, macAddress);
    }

    /**
     * Two different SwitchSetting classes are in play. The unqualified name resolves to the
     * imported protocol6E.SwitchSetting, while the fully qualified one is the State variant.
     * Swapping them would send a different command.
     */
    @Override
    public void setSwitchSetting(IBluetoothResultCallback callBack, int switchType, boolean isOpen, int priority, String... macAddress)
    {
        // Switch type 0x0E goes to the raise-hand leaf as 1 or 0; the others to the 80 switch leaf.
        switch (switchType)
        {
            case 0x0E:
                BluetoothSend.addLeafAndSend(new RaiseHandWakeUpScreenSetting(callBack, isOpen ? (byte) 0x01 : (byte) 0x00), priority, macAddress);
                break;
            default:
                // 其他开关按类型单个设置, 类型即0x90记录中的位序号
                BluetoothSend.addLeafAndSend(new cn.selnorex.bluetooth.protocol.State.SwitchSetting(callBack, 3, (byte) switchType, isOpen ? (byte) 0x01 : (byte) 0x00), priority, macAddress);
                break;
        }
    }

    /**
     * Writes all switches at once. The State leaf gets 4 as its first argument here, whereas the
     * single-switch overload above passes 3.
     */
    @Override
    public void setSwitchSetting(IBluetoothResultCallback callBack, long lBleSwitch, int priority, String... macAddress)
    {
        // 三个字节的开关位, 顺序同ProtocolUnit的0x90记录
        BluetoothSend.addLeafAndSend(new cn.selnorex.bluetooth.protocol.State.SwitchSetting(callBack, 4, ParseUtil.longToByteArray(lBleSwitch, 3)), priority, macAddress);
    }

    @Override
    public void setSwitchSetting(IBluetoothResultCallback callback, boolean antiLostSwitch, boolean incomeCallSwitch, boolean missCallSwitch, boolean smsSwitch, boolean socialSwitch,
                                 boolean emailSwitch, boolean calendarSwitch, int priority, String... macAddress)
    {
        // Each switch sets its own bit: income call 0, missed call 1, SMS 2, email 3, social 4,
        // calendar 5, anti-lost 6. The bits never overlap, so += acts like OR and the maximum is
        // 127. Example: income call, SMS and anti-lost give 1 + 4 + 64 = 69.
        int switchValue = 0;
        switchValue += incomeCallSwitch ? 1 << 0 : 0;
        switchValue += missCallSwitch ? 1 << 1 : 0;
        switchValue += smsSwitch ? 1 << 2 : 0;
        switchValue += emailSwitch ? 1 << 3 : 0;
        switchValue += socialSwitch ? 1 << 4 : 0;
        switchValue += calendarSwitch ? 1 << 5 : 0;
        // The parameter order (social before email) differs from the bit order (email bit 3,
        // social bit 4), so bits should be checked against the shifts here.
        switchValue += antiLostSwitch ? 1 << 6 : 0;

        // The packed value goes to the protocol6E SwitchSetting leaf, the same class that
        // getSwitchSetting uses for reading.
        BluetoothSend.addLeafAndSend(new SwitchSetting(callback, switchValue), priority, macAddress);
    }

    /**
     * Every reminder read in this class builds the same GetRemind leaf from the callback alone;
     * index, protocolType and count arguments are not encoded.
     */
    @Override
    public void getReminderCount(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // 提醒条数即读到的提醒列表的长度(reminderBTDataList)
        BluetoothSend.addLeafAndSend(new GetRemind(callBack), priority, macAddress);
    }

    @Override
    public void getReminderEx(IBluetoothResultCallback callBack, int protocolType, int index, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new GetRemind(callBack), priority, macAddress);
    }

    @Override
    public void getReminder(IBluetoothResultCallback callBack, int index, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new GetRemind(callBack), priority, macAddress);
    }

    @Override
    public void getReminderExDate(IBluetoothResultCallback callback, int index, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new GetRemind(callback), priority, macAddress);
    }

    @Override
    public void getReminderExShock(IBluetoothResultCallback callback, int shockIndex, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new GetRemind(callback), priority, macAddress);
    }

    @Override
    public void getReminderExDateShock(IBluetoothResultCallback callback, int shockIndex, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new GetRemind(callback), priority, macAddress);
    }

    @Override
    public void gerReminderExDateShockRepeat(IBluetoothResultCallback callback, int reminderCount, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new GetRemind(callback), priority, macAddress);
    }

    /**
     * operation 0 adds newEntity, 1 modifies, 2 deletes newEntity (not oldEntity), and 3 deletes
     * all reminders. Any other value queues nothing. Operation 1 reads oldEntity's fields, so it
     * throws NullPointerException if oldEntity is null.
     */
    @Override
    public void setReminder(IBluetoothResultCallback callBack, int operation, ReminderBT oldEntity, ReminderBT newEntity, int index, int priority, String... macAddress)
    {
        switch (operation)
        {
            case 0x00:
                BluetoothSend.addLeafAndSend(new AddRemind(callBack, newEntity), priority, macAddress);
                break;
            case 0x01:
                // When the hour, minute and cycle are unchanged and the new entry is disabled,
                // disabling is done by deleting that entry. Example: 7:30 enabled becoming 7:30
                // disabled with the same cycle queues one DeleteOneRemind.
                if (oldEntity.hour == newEntity.hour && oldEntity.min == newEntity.min && oldEntity.cycle == newEntity.cycle && !newEntity.enable)
                {
                    BluetoothSend.addLeafAndSend(new DeleteOneRemind(callBack, newEntity), priority, macAddress);
                } else
                {
                    // Any other change replaces the reminder: first the old entry is deleted with
                    // no callback, then the new one is added with callBack. The caller therefore
                    // hears only about the add.
                    BluetoothSend.addLeafAndSend(new DeleteOneRemind(null, oldEntity), priority, macAddress);
                    BluetoothSend.addLeafAndSend(new AddRemind(callBack, newEntity), priority, macAddress);
                }
                break;
            case 0x02:
                BluetoothSend.addLeafAndSend(new DeleteOneRemind(callBack, newEntity), priority, macAddress);
                break;
            case 0x03:
                BluetoothSend.addLeafAndSend(new DeleteAllRemind(callBack), priority, macAddress);
                break;
        }
    }

    @Override
    public void setCalendarMonthView(IBluetoothResultCallback callBack, long sportGoalTime, long lastMonthDataTime, long weatherTime, long currMonthDataTime, long lastMonthSleepTime, long currMonthSleepTime, long nextMonthDataTime, long nextMonthSleepTime, int priority, String... macAddress)
    {
        // The eight timestamps are passed to CalendarMonthView in parameter order, so their order
        // must match that leaf's constructor.
        BluetoothSend.addLeafAndSend(new CalendarMonthView(callBack, sportGoalTime, lastMonthDataTime, weatherTime, currMonthDataTime, lastMonthSleepTime, currMonthSleepTime, nextMonthDataTime, nextMonthSleepTime), priority, macAddress);
    }

    @Override
    public void setCalendarDayView(IBluetoothResultCallback callBack, List<CalendarBT> calendarList, int priority, String... macAddress)
    {
        // One CalendarDayView leaf is queued per entry. An empty list queues nothing, and a null
        // list throws NullPointerException.
        for (CalendarBT calendarBT : calendarList)
        {
            // 地点和详情都以Unicode发送
            byte[] area = ParseUtil.stringToUnicode(calendarBT.area == null ? "" : calendarBT.area);
            // A null area or content is encoded as an empty string, so one missing field does not
            // stop the entry from being sent.
            byte[] details = ParseUtil.stringToUnicode(calendarBT.content == null ? "" : calendarBT.content);
            // The area bytes come first, then the details. Their separate lengths are passed to
            // the leaf so the two can be split apart again.
            byte[] content = new byte[area.length + details.length];
            System.arraycopy(area, 0, content, 0, area.length);
            System.arraycopy(details, 0, content, area.length, details.length);
            // Length is 10 plus the content bytes; for example an 8-byte area and 20-byte details
            // give 28 and 38. flag is narrowed to one byte.
            BluetoothSend.addLeafAndSend(new CalendarDayView(callBack, 10 + content.length, (byte) calendarBT.flag, calendarBT.year, calendarBT.month, calendarBT.day,
                    calendarBT.hour, calendarBT.min, calendarBT.second, area.length, details.length, content), priority, macAddress);
        }
    }

    @Override
    public void getUID(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setUID(IBluetoothResultCallback callBack, int uid, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void checkInit(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // checkInit and bindEnd use the same BindEnd leaf with first argument 1. They differ only
        // in the last argument, 0 here and 0x01 in bindEnd.
        BluetoothSend.addLeafAndSend(new BindEnd(callBack, 1, 0), priority, macAddress);
    }

    @Override
    public void initDevice(IBluetoothResultCallback callBack, int male, int year, int month, int day, float fHeight, float fWeight, int usageHabits, int steps, int priority, String... macAddress)
    {
        // Birth year, month and day are sent instead of an age. Height and weight are converted as
        // in setUserInfo (for example 60.5f becomes 6050).
        BluetoothSend.addLeafAndSend(new InitUserInfo(callBack, male, year, month, day, (int) fHeight, new BigDecimal(Float.toString(fWeight)).movePointRight(2).intValue()), priority, macAddress);
        // The settings leaf is queued after the user-info leaf and shares its callBack.
        BluetoothSend.addLeafAndSend(new InitSetting(callBack, usageHabits, steps), priority, macAddress);
    }

    @Override
    public void bindStart(IBluetoothResultCallback callBack, byte bProtocolVersion, int uid, int priority, String... macAddress)
    {
        // Binding starts through ProtocolSet as a write of TYPE_BIND_START. The protocol version
        // byte and the uid are its two values.
        BluetoothSend.addLeafAndSend(protocolSet(callBack, false, new Protocol(Protocol.TYPE_BIND_START, new Object[]{bProtocolVersion, uid})), priority, macAddress);
    }

    @Override
    public void bindEnd(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Queues BindEnd(callBack, 1, 0x01), the counterpart of the bindStart write above.
        BluetoothSend.addLeafAndSend(new BindEnd(callBack, 1, (byte) 0x01), priority, macAddress);
    }

    @Override
    public void sendSongName(boolean bPlay, String songName, int priority, String... macAddress)
    {
        // The music leaves are built with a null callback, so no result reaches the caller.
        BluetoothSend.addLeafAndSend(new MusicInfo(null, bPlay, songName), priority, macAddress);
    }

    @Override
    public void sendStop(int priority, String... macAddress)
    {
        // The MusicInfo constructor that takes only a callback is the stop form; the other two
        // carry the song or the volume.
        BluetoothSend.addLeafAndSend(new MusicInfo(null), priority, macAddress);
    }

    @Override
    public void sendVolume(int volume, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new MusicInfo(null, volume), priority, macAddress);
    }

    @Override
    public void getCustomizeWatchFaceCRCAndID(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void delCustomizeWatchFace(IBluetoothResultCallback callBack, byte[] bCRC, int priority, String... macAddress)
    {
        // Deletes the customized watch face whose bytes in bCRC identify it.
        BluetoothSend.addLeafAndSend(new DelCustomizeWatchFace(callBack, bCRC), priority, macAddress);
    }

    @Override
    public void getCustomizeCountCRC(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // Reads through CustomizeCountCRC(callBack, 1, 0).
        BluetoothSend.addLeafAndSend(new CustomizeCountCRC(callBack, 1, 0), priority, macAddress);
    }

    @Override
    public void setCustomizeCountCRC(IBluetoothResultCallback callBack, int isOTA, int removeCRCArray[], int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getCustomizeReply(IBluetoothResultCallback callBack, int customizeReplyType, int[] crcArray, int count, int priority, String... macAddress)
    {
        // 类型, 然后每个要读的回复的CRC(2字节)
        byte[] crcArrayBytes = new byte[crcArray == null ? 0 : crcArray.length * 2];
        // A null crcArray gives a zero-length buffer and the loop does not run. Each value takes
        // two bytes from ParseUtil.intToByteArray. Example: two CRCs fill 4 bytes, and the leaf
        // length is 1 + 4 = 5.
        for (int i = 0; i < crcArrayBytes.length / 2; i++)
        {
            System.arraycopy(ParseUtil.intToByteArray(crcArray[i], 2), 0, crcArrayBytes, i * 2, 2);
        }
        // count is handed to CustomizeReply separately and is not counted in the length.
        BluetoothSend.addLeafAndSend(new CustomizeReply(callBack, 1 + crcArrayBytes.length, (byte) customizeReplyType, crcArrayBytes, count), priority, macAddress);
    }

    @Override
    public void setCustomizeReply(IBluetoothResultCallback callBack, int customizeReplyType, int index, int id, String reply, int priority, String... macAddress)
    {
        // 序号, 操作(0新增 1修改 2删除), CRC, 内容(Unicode)
        byte[] replyBytes = ParseUtil.stringToUnicode(reply == null ? "" : reply);
        // The length is 4 plus the reply bytes: one index byte, one type byte and a two-byte id. A
        // null reply becomes an empty string, and index and type keep only their low byte.
        BluetoothSend.addLeafAndSend(new CustomizeReply(callBack, 4 + replyBytes.length, (byte) index, (byte) customizeReplyType, ParseUtil.intToByteArray(id, 2), replyBytes), priority, macAddress);
    }

    @Override
    public void sendCheckTransparentCommand(IBluetoothResultCallback callBack, byte[] bCommand, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void sendSetTransparentCommand(IBluetoothResultCallback callBack, byte[] bData, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    /**
     * The answer to the watch's quick reply (sendReplySwitch: RemoteControlSend.REPLY_SMS or
     * REPLY_SOCIAL, the kind that was answered): 0 sent, 1 not sent.
     */
    @Override
    public void sendReplyResponse(int sendReplySwitch, boolean isSuccessful, int priority, String... macAddress)
    {
        // Both reply kinds answer under RemoteControlSend.COMMAND_REPLY; only the status byte
        // differs, 0x00 for success and 0x01 otherwise.
        BluetoothSend.addLeafAndSend(new SendResponse(RemoteControlSend.COMMAND_REPLY, (byte) (isSuccessful ? 0x00 : 0x01)), priority, macAddress);
    }

    @Override
    public void sendTakePhotoResponse(int priority, String... macAddress)
    {
        // The photo response always carries status 0x00.
        BluetoothSend.addLeafAndSend(new SendResponse(RemoteControlSend.COMMAND_TAKE_PHOTO, (byte) 0x00), priority, macAddress);
    }

    @Override
    public void sendNFCDataResult(int result, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void sendSOSResult(int sosResult, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void watchMoveOneOld(IBluetoothResultCallback callBack, boolean isHourPointerOrNot, boolean isAnticlockwise, int stepRotate, int priority, String... macAddress)
    {
        // The Old and current variants build identical WatchMoveOne leaves except for the last
        // boolean: false here, true in watchMoveOne.
        BluetoothSend.addLeafAndSend(new WatchMoveOne(callBack, 4, isHourPointerOrNot ? 1 : 0, isAnticlockwise ? 1 : 0, stepRotate, false), priority, macAddress);
    }

    @Override
    public void watchMoveKeepOld(IBluetoothResultCallback callBack, boolean bHourOrSec, boolean bAnticlockwise, int rotateSwitch, int priority, String... macAddress)
    {
        // The four zero bytes are passed as fixed values. As with WatchMoveOne, Old and current
        // differ only in the trailing boolean.
        BluetoothSend.addLeafAndSend(new WatchMoveKeep(callBack, 3, bHourOrSec ? 1 : 0, bAnticlockwise ? 1 : 0, rotateSwitch, (byte) 0, (byte) 0, (byte) 0, (byte) 0, false), priority, macAddress);
    }

    @Override
    public void watchMoveOne(IBluetoothResultCallback callBack, boolean isHourPointerOrNot, boolean isAnticlockwise, int stepRotate, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new WatchMoveOne(callBack, 4, isHourPointerOrNot ? 1 : 0, isAnticlockwise ? 1 : 0, stepRotate, true), priority, macAddress);
    }

    @Override
    public void watchMoveKeep(IBluetoothResultCallback callBack, boolean bHourOrSec, boolean bAnticlockwise, int rotateSwitch, int priority, String... macAddress)
    {
        BluetoothSend.addLeafAndSend(new WatchMoveKeep(callBack, 3, bHourOrSec ? 1 : 0, bAnticlockwise ? 1 : 0, rotateSwitch, (byte) 0, (byte) 0, (byte) 0, (byte) 0, true), priority, macAddress);
    }

    @Override
    public void watchMoveKeepWithColorBrightness(IBluetoothResultCallback callBack, boolean bHourOrSec, boolean bAnticlockwise, int rotateSwitch, int R, int G, int B, int Brightness, int priority, String... macAddress)
    {

    }

    @Override
    public void machineTiming(IBluetoothResultCallback callBack, int hourPointerAngle, int minPointerAngle, int hddn, int mmdn, int ssdn, int priority, String... macAddress)
    {
        // The hour and minute pointer angles and the three remaining values are passed after the
        // fixed argument 7, in parameter order.
        BluetoothSend.addLeafAndSend(new MachineTiming(callBack, 7, hourPointerAngle, minPointerAngle, hddn, mmdn, ssdn), priority, macAddress);
    }

    @Override
    public void sendOTAPhoto(IBluetoothResultCallback callBack, int length, byte[] byte_array_index, byte[] byte_array_ota_photo, byte[] bCRC, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getPhotoAttribute(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setPhotoAttribute(IBluetoothResultCallback callBack, int year, int month, int day, String address, String photographerName, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void getWatchPointerPosition(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setWatchPointerPosition(IBluetoothResultCallback callBack, int curPosition, int specialPosition, int offSetPosition, int backToOriginalSpeed, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void setPhoneContact(IBluetoothResultCallback callback, int totalContact, int sequence, String number, String name, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    /**
     * A ProtocolSet leaf carrying the records of the protocols given, the query form when isCheck.
     */
    private Leaf protocolSet(IBluetoothResultCallback callBack, boolean isCheck, Protocol... protocols)
    {
        // ProtocolUnit turns the protocol records into bytes, and isCheck chooses the query or the
        // write encoding.
        byte[] args = ProtocolUnit.INSTANCE.getByteArray(Arrays.asList(protocols), isCheck);
        // If ProtocolUnit returns null, the leaf gets length 0 and null arguments instead of an
        // exception being thrown here.
        return new ProtocolSet(callBack, args == null ? 0 : args.length, isCheck, args);
    }

    @Override
    public BluetoothVar getBluetoothVarByMAC(String macAddress)
    {
        BluetoothVar bluetoothVar = null;
        // Returns null when the MAC is empty, when deviceMap is null or empty, or when the device
        // has no BluetoothVar.
        if (!TextUtils.isEmpty(macAddress) && BluetoothLeService.deviceMap != null && BluetoothLeService.deviceMap.size() != 0)
        {
            // 从deviceMap中通过特定的MAC地址获取到对应的设备
            SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(macAddress);
            if (selnoRexDevice != null && selnoRexDevice.bluetoothVar != null)
            {
                bluetoothVar = selnoRexDevice.bluetoothVar;
            }
        }

        return bluetoothVar;
    }

    @Override
    public void clearSendCommand(String... macAddress)
    {
        // 清空指定设备的发送队列
        if (macAddress != null && macAddress.length != 0)
        {
            // A null or empty macAddress array clears nothing. Each listed MAC is handled on its
            // own, and unknown devices or devices without a queue are skipped.
            for (String mac : macAddress)
            {
                // 从deviceMap中通过特定的MAC地址获取到对应的设备
                SelnoRexDevice selnoRexDevice = BluetoothLeService.deviceMap.get(mac);
                if (selnoRexDevice != null && selnoRexDevice.bluetoothSend != null)
                {
                    selnoRexDevice.bluetoothSend.clear();
                }
            }
        }
    }

    @Override
    public void testFlash(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .

    }

    @Override
    public void testSensor(IBluetoothResultCallback callBack, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void testLCD(IBluetoothResultCallback callBack, int flag, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void testShock(IBluetoothResultCallback callBack, boolean bOpen, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void testTouch(final IBluetoothResultCallback callBack, int swipeNumber, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void writeWatchID(IBluetoothResultCallback callBack, String watchID, int priority, String... macAddress)
    {
        // TODO 6E COMMAND .
    }

    @Override
    public void updateApollo(String macAddress, String apolloTouchPath, String apolloHeartRatePath, String[] apolloImagePathArray, String lastApolloCRCPath, String lastApolloImagePath, IUpdateProgressCallBack callBack)
    {
        // Apollo updates are handled entirely by OtaManager: the paths and the progress callback
        // are passed through unchanged.
        OtaManager.INSTANCE.updateApollo(macAddress, apolloTouchPath, apolloHeartRatePath, apolloImagePathArray, lastApolloCRCPath, lastApolloImagePath, callBack);
    }

    @Override
    public void updateImage(String macAddress, byte[] address, byte[] data, byte[] crc, IUpdateProgressCallBack callBack)
    {
        // Raw image updates pass the address, data and CRC bytes straight to OtaManager, with
        // progress reported through callBack.
        OtaManager.INSTANCE.updateImage(macAddress, address, data, crc, callBack);
    }
}
