package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import cn.selnorex.bluetooth.BluetoothLeService;
import cn.selnorex.bluetooth.mode.CalendarBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.interfaces.IRemoteFindPhotoControl;
import cn.selnorex.presenter.interfaces.IRemoteTakePhotoControl;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.remotecontrol.RemoteControlManager;
import cn.selnorex.presenter.util.ModeConvertUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.watch.WatchStandIn;

/**
 * PBluetooth (with PBluetoothScan, POta and RemoteControlManager) against the watch stand-in, as
 * the screens and presenters call it: what the watch answers reaches the callback with its command
 * type and is stored where the screens read it.
 */
@RunWith(RobolectricTestRunner.class)
public class PBluetoothTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    private final PSP psp = PSP.INSTANCE;
    private final PDB pdb = PDB.INSTANCE;
    private final String mac = WatchStandIn.DEFAULT_MAC;
    private final Results results = new Results();
    private WatchStandIn watch;

    /** What the callback heard: "TYPE" on success (the value in objects), "TYPE fail" else. */
    private static class Results implements PVBluetoothCallback {
        final List<String> list = new ArrayList<>();
        Object value;

        @Override
        public void onSuccess(Object[] objects, int dataLength, int dataType, String macAddress, BluetoothCommandType bluetoothCommandType) {
            value = objects[0];
            list.add(bluetoothCommandType.name());
        }

        @Override
        public void onFail(String macAddress, BluetoothCommandType bluetoothCommandType) {
            list.add(bluetoothCommandType.name() + " fail");
        }
    }

    public static class SyncMessages {
        final List<Object> list = new ArrayList<>();

        @Subscribe
        public void onMessage(UIModuleCallBackInfo info) {
            list.add(info.msgType + " " + info.objectArray[0]);
        }
    }

    @Before
    public void setUp() {
        watch = WatchStandIn.install();
        pvBluetoothCall.startService();
    }

    @After
    public void tearDown() {
        PBluetoothScan.INSTANCE.stopScan();
        pvBluetoothCall.endService();
        idle();
        BluetoothLeService.deviceMap.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The watch bound before: its address stored, connected. */
    private void bound() {
        psp.setMAC(mac);
        pvBluetoothCall.connect(mac);
        idle();
        assertTrue(pvBluetoothCall.isConnect());
    }

    /** A watch stamp: the wall-clock time in seconds as if in GMT+8. */
    private static long stamp(int day, int hour, int min) {
        return LocalDateTime.of(2024, 3, day, hour, min).toEpochSecond(ZoneOffset.ofHours(8));
    }

    @Test
    public void scansAndBindsAWatchThenReconnectsAfterBluetoothOffAndOn() {
        final List<BluetoothDevice> found = new ArrayList<>();
        PBluetoothScan.INSTANCE.startScan(new IBluetoothScanResultCallBack() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi) {
                if (!found.contains(device)) found.add(device);
            }

            @Override
            public void onStopScan(boolean isTimeoutStopScan) {
                found.add(null);
            }
        });
        wait(31);
        assertEquals(Arrays.asList(watch.getDevice(), null), found);

        pvBluetoothCall.connect(mac);
        idle();
        pvBluetoothCall.bindDevice(results, PVBluetoothCall.BIND_TYPE_SET_LANGUAGE | PVBluetoothCall.BIND_TYPE_SET_TIME_SURFACE_SETTING, mac);
        idle();
        assertEquals(Arrays.asList("BIND_SUCCESS"), results.list);
        assertEquals(watch.watchId, results.value);
        assertTrue(watch.isBound);
        assertEquals(watch.watchId, psp.getWatchID());
        assertEquals(watch.firmwareVersion, psp.getDeviceVersion());
        assertEquals(psp.getTimeFormat(), watch.settings.get(0x05)[1]);
        // 配对界面在绑定成功后保存MAC
        psp.setMAC(mac);

        watch.bluetoothOff();
        pvBluetoothCall.disConnect();
        pvBluetoothCall.endService();
        idle();
        assertFalse(pvBluetoothCall.isConnect());

        watch.bluetoothOn();
        pvBluetoothCall.startService();
        pvBluetoothCall.connectByScan();
        wait(2);
        assertTrue(pvBluetoothCall.isConnect());
    }

    @Test
    public void syncStoresTheWatchRecordsAndDeletesThemOnTheWatch() {
        bound();
        SyncMessages messages = new SyncMessages();
        EventBus.getDefault().register(messages);
        watch.addSportRecord(stamp(10, 9, 0), 1200, 80);
        watch.addSportRecord(stamp(10, 10, 0), 800, 50);
        watch.addSleepRecord(stamp(10, 23, 0), 0x10);
        watch.addSleepRecord(stamp(10, 23, 0), 0x00);
        watch.addSleepRecord(stamp(11, 2, 0), 0x01);
        watch.addSleepRecord(stamp(11, 6, 30), 0x11);
        watch.addHeartRateRecord(stamp(11, 7, 0), 72);
        watch.addHeartRateRecord(stamp(11, 7, 5), 80);

        pvBluetoothCall.syncBluetoothData(results, PVBluetoothCall.SYNC_TYPE_GET_HEART_RATE | PVBluetoothCall.SYNC_TYPE_GET_UNIT, true);
        idle();
        EventBus.getDefault().unregister(messages);
        assertEquals(Arrays.asList("SYNC_SUCCESS"), results.list);
        assertEquals(Arrays.asList(UIModuleCallBackInfo.MSG_TYPE_SYNC_SUCCESS + " true"), messages.list);
        assertEquals(2, pdb.getNoUploadSportCacheList().size());
        assertEquals(2000, pdb.getSportAndSportCache("2024-03-10", "2024-03-10").get(0).getStep());
        assertEquals(450, pdb.getSleepList("2024-03-11").get(0).getTotal());
        assertEquals("420&72,425&80,", pdb.getHeartRateList("2024-03-11").get(0).getSubmit());
        assertTrue(watch.getSportRecords().isEmpty() && watch.getSleepRecords().isEmpty() && watch.getHeartRateRecords().isEmpty());
        assertTrue(psp.getLastSyncTime() > 0);

        // 手表推送的实时心率
        watch.pushHeartRate(88);
        idle();
        assertEquals(88, pvBluetoothCall.getRealTimeHeartRateValue());
    }

    @Test
    public void setsAndReadsASwitchAndASetting() {
        bound();
        pvBluetoothCall.setSwitchSetting(results, 4, true);
        pvBluetoothCall.setDoNotDisturb(results, true, 22, 30, 7, 0);
        idle();
        assertEquals(Arrays.asList("SET_SWITCH", "SET_DO_NOT_DISTURB"), results.list);
        assertTrue(watch.isSwitchOn(4));
        assertTrue(psp.getCallSwitch());
        assertEquals(22, psp.getDoNotDisturbStartHour());

        // 读回手表上的状态(在手表上改过的值也进入存储)
        watch.switches[4] = false;
        watch.settings.put(0x15, new byte[]{1, 23, 0, 6, 45});
        pvBluetoothCall.getSwitchSetting(results);
        pvBluetoothCall.getDoNotDisturb(results);
        idle();
        assertEquals(Arrays.asList("SET_SWITCH", "SET_DO_NOT_DISTURB", "GET_SWITCH", "GET_DO_NOT_DISTURB"), results.list);
        assertFalse(psp.getCallSwitch());
        assertTrue(psp.getDoNotDisturbSwitch());
        assertEquals(23, psp.getDoNotDisturbStartHour());
        assertEquals(45, psp.getDoNotDisturbEndMin());
    }

    @Test
    public void addsChangesAndDeletesAReminder() {
        bound();
        pvBluetoothCall.addReminder(results, new ReminderBT(0, 5, 0, 0, 0, 7, 30, 1, 0x1F, true, "Pills"));
        idle();
        List<ReminderDB> stored = pdb.getReminderList();
        assertEquals(1, stored.size());
        assertEquals(7, watch.reminders.get(0).hour);

        ReminderBT old = ModeConvertUtil.reminderDBToReminderBT(stored.get(0));
        pvBluetoothCall.changeReminder(results, old, new ReminderBT(old.index, 5, 0, 0, 0, 8, 15, 1, 0x1F, true, "Pills"));
        idle();
        assertEquals(1, watch.reminders.size());
        assertEquals(8, watch.reminders.get(0).hour);

        // 从手表读回: 时间来自手表, 文字保留
        pvBluetoothCall.getReminderCount(results);
        pvBluetoothCall.getReminder(results, 1);
        idle();
        stored = pdb.getReminderList();
        assertEquals(15, stored.get(0).getMin());
        assertEquals("Pills", stored.get(0).getContent());

        pvBluetoothCall.deleteReminder(results, ModeConvertUtil.reminderDBToReminderBT(stored.get(0)));
        idle();
        assertEquals(Arrays.asList("NEW_REMINDER", "CHANGE_REMINDER", "GET_REMINDER_COUNT", "GET_REMINDER", "DELETE_A_REMINDER"), results.list);
        assertTrue(watch.reminders.isEmpty());
        assertEquals(0, pdb.getReminderCount());
    }

    @Test
    public void setsGoalsAndReadsThemBack() {
        bound();
        psp.setUnit(0);
        pvBluetoothCall.setStepGoal(results, 9000);
        pvBluetoothCall.setDistanceGoal(results, 8);
        pvBluetoothCall.setCaloriesGoal(results, 420);
        pvBluetoothCall.setSleepGoal(results, 7);
        idle();
        assertEquals(9000, watch.stepGoal);
        assertEquals(8000, watch.distanceGoal);
        assertEquals(420, watch.calorieGoal);
        assertEquals(7, psp.getSleepGoal());

        watch.stepGoal = 12000;
        pvBluetoothCall.getGoal(results);
        idle();
        assertEquals(Arrays.asList("SET_GOAL_SETTING", "SET_GOAL_SETTING", "SET_GOAL_SETTING", "SET_GOAL_SETTING", "GET_GOAL_SETTING"), results.list);
        assertEquals(12000, psp.getStepGoal());
        assertEquals(8, psp.getDistanceGoal());
        assertEquals(420, psp.getCaloriesGoal());
        // the sleep goal is the app's: reading the watch's goals leaves it as set
        assertEquals(7, psp.getSleepGoal());
    }

    @Test
    public void sendsTheWeatherAndTheCalendarDayView() {
        bound();
        List<WeatherBT> weatherBTList = Arrays.asList(new WeatherBT(2024, 3, 10, 2, 12, 8, 15, true), new WeatherBT(2024, 3, 11, 5, 10, 6, 13, true));
        pvBluetoothCall.sendWeather(results, "Paris", true, weatherBTList);
        CalendarBT calendarBT = new CalendarBT(CalendarBT.FLAG_ONLY_ONE, 0L, "Office", "Meeting", null);
        calendarBT.year = 2024;
        calendarBT.month = 3;
        calendarBT.day = 12;
        calendarBT.hour = 9;
        pvBluetoothCall.setCalendarDayView(results, Arrays.asList(calendarBT));
        idle();
        assertEquals(Arrays.asList("SEND_WEATHER", "SET_CALENDAR_DAY_VIEW"), results.list);
        assertEquals("Paris", watch.weatherCity);
        assertEquals(2, watch.weatherDays.size());
        assertEquals(13, watch.weatherDays.get(1).maxTemperature);
        assertEquals(1, watch.calendarDays.size());
        assertEquals("Meeting", watch.calendarDays.get(0).details);
        assertEquals(9, watch.calendarDays.get(0).hour);
    }

    @Test
    public void theWatchFindsThePhoneAndTakesAPhotoThroughTheRegisteredControls() {
        bound();
        final List<String> controls = new ArrayList<>();
        POther.INSTANCE.registerRemoteFindPhone(new IRemoteFindPhotoControl() {
            @Override
            public void startFindPhone() {
                controls.add("find start");
            }

            @Override
            public void endFindPhone() {
                controls.add("find end");
            }
        });
        RemoteControlManager.INSTANCE.registerRemoteTakePhoto(new IRemoteTakePhotoControl() {
            @Override
            public void startTakePhoto() {
                controls.add("photo");
                // 拍完照回应手表
                pvBluetoothCall.sendTakePhotoResponse();
            }

            @Override
            public void endTakePhoto() {
            }
        });
        watch.findPhone(true);
        watch.takePhoto(true);
        watch.findPhone(false);
        idle();
        assertEquals(Arrays.asList("find start", "photo", "find end"), controls);
        assertEquals(Integer.valueOf(0), watch.responses.get(0xC0));
    }

    @Test
    public void anUpdateFindsTheWatchInUpdateModeReportsProgressAndTheNewVersion() throws Exception {
        bound();
        File apollo = folder.newFile("apollo.bin");
        try (FileOutputStream out = new FileOutputStream(apollo)) {
            out.write(new byte[]{0, 0, 2, 0});
            out.write(new byte[40]);
        }
        watch.versionAfterUpdate = "N1.0A2.0R1.0T1.0H1.0K0.0B0.0";
        // 服务器提供的版本和绑定时读到的手表ID
        NetOTA.INSTANCE.serverOTAPathVersion = OtaUtil.parseDeviceVersion(watch.versionAfterUpdate);
        psp.setWatchID(watch.watchId);
        final List<String> progress = new ArrayList<>();
        POta.INSTANCE.updateApollo(watch.getDfuName(), "", "", null, "", apollo.getPath(), new IUpdateProgressCallBack() {
            @Override
            public void curUpdateProgress(int curPackage) {
                progress.add(String.valueOf(curPackage));
            }

            @Override
            public void curUpdateMax(int totalPackage) {
                progress.add("max " + totalPackage);
            }

            @Override
            public void updateResult(boolean result) {
                progress.add("result " + result);
            }
        });
        wait(2);
        assertEquals(Arrays.asList("max 2", "1", "2", "result true"), progress);
        assertEquals(44, watch.updateFileSize);

        // 升级后重新连接, 读取新版本
        pvBluetoothCall.getDeviceVersionAfterOTAEx(results);
        idle();
        assertEquals(Arrays.asList("GET_DEVICE_VERSION_EX"), results.list);
        assertEquals(watch.versionAfterUpdate, psp.getDeviceVersion());
    }

    @Test
    public void anUpdateFailsWhenTheWatchDoesNotAnswerTheUpdateModeCommand() {
        bound();
        NetOTA.INSTANCE.serverOTAPathVersion = OtaUtil.parseDeviceVersion("N1.0A2.0R1.0T1.0H1.0K0.0B0.0");
        psp.setWatchID(watch.watchId);
        watch.setAnswering(false);
        final List<Boolean> updateResults = new ArrayList<>();
        POta.INSTANCE.updateApollo(watch.getDfuName(), "", "", null, "", "", new IUpdateProgressCallBack() {
            @Override
            public void curUpdateProgress(int curPackage) {
            }

            @Override
            public void curUpdateMax(int totalPackage) {
            }

            @Override
            public void updateResult(boolean result) {
                updateResults.add(result);
            }
        });
        wait(11);
        assertEquals(Arrays.asList(false), updateResults);
        assertTrue(watch.isConnected());
    }

    @Test
    public void aCommandWithoutAnswerOrWatchFailsAndStoresNothing() {
        bound();
        psp.setSnoozeTime(5);
        watch.setAnswering(false);
        pvBluetoothCall.setSnoozeTime(results, 10);
        pvBluetoothCall.getBatteryPower(results);
        wait(11);
        assertEquals(Arrays.asList("SET_SNOOZE fail"), results.list);
        wait(10);
        assertEquals(Arrays.asList("SET_SNOOZE fail", "GET_BATTERY_POWER fail"), results.list);
        assertEquals(5, psp.getSnoozeTime());

        // 手表不在范围内: 同步只报告一次SYNC_FAIL, 记录留在手表上
        watch.setAnswering(true);
        watch.addSportRecord(stamp(10, 9, 0), 1200, 80);
        watch.setInRange(false);
        pvBluetoothCall.syncBluetoothData(results, PVBluetoothCall.SYNC_TYPE_GET_HEART_RATE, false);
        idle();
        assertEquals("SYNC_FAIL fail", results.list.get(2));
        assertEquals(3, results.list.size());
        assertEquals(1, watch.getSportRecords().size());
        assertTrue(pdb.getNoUploadSportCacheList().isEmpty());
    }
}
