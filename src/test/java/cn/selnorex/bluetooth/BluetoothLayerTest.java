package cn.selnorex.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import cn.selnorex.bluetooth.implement.MBluetooth6E;
import cn.selnorex.bluetooth.interfaces.IBluetoothResultCallback;
import cn.selnorex.bluetooth.interfaces.IRemoteControlCommand;
import cn.selnorex.bluetooth.interfaces.IUpdateProgressCallBack;
import cn.selnorex.bluetooth.mode.Protocol;
import cn.selnorex.bluetooth.protocol.Leaf;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.ota.util.OtaUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.watch.WatchStandIn;

/**
 * The Bluetooth layer against the watch stand-in: connection, both frame forms, the send queue
 * (pieces, priority, time-out), replies decoded into BluetoothVar, the update transfer and the
 * commands the watch starts.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MBluetooth6E bluetooth = MBluetooth6E.INSTANCE;
    private final String mac = WatchStandIn.DEFAULT_MAC;
    private final Results results = new Results();
    private final Messages messages = new Messages();
    private WatchStandIn watch;

    /** What the callbacks heard: "ok" or the failure code, per leaf. */
    private static class Results implements IBluetoothResultCallback {
        final List<String> list = new ArrayList<>();
        BluetoothVar bluetoothVar;

        @Override
        public void onSuccess(String macAddress, BluetoothVar bluetoothVar, Leaf leaf) {
            this.bluetoothVar = bluetoothVar;
            list.add(leaf.getClass().getSimpleName() + " ok");
        }

        @Override
        public void onFail(String macAddress, int errorCode, Leaf leaf) {
            list.add(leaf.getClass().getSimpleName() + " " + errorCode);
        }
    }

    public static class Messages {
        final List<String> list = new ArrayList<>();

        @Subscribe
        public void onMessage(BluetoothMessage message) {
            list.add(message.msgType.replace("cn.selnorex.bluetooth.", ""));
        }
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(messages);
        watch = WatchStandIn.install();
        bluetooth.connect(mac);
        idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(messages);
        bluetooth.disConnect(mac);
        idle();
        BluetoothLeService.deviceMap.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void connectsLosesTheLinkFailsWhatWasPendingAndReconnects() {
        assertTrue(bluetooth.isConnect(mac));
        assertEquals(Arrays.asList("ACTION_GATT_DISCOVERED"), messages.list);

        watch.setAnswering(false);
        bluetooth.getBatteryPower(results, 0, mac);
        watch.setInRange(false);
        idle();
        assertFalse(bluetooth.isConnect(mac));
        assertEquals(Arrays.asList("BatteryPower " + BluetoothSend.FAIL_NOT_CONNECTED), results.list);
        assertEquals("ACTION_GATT_DISCONNECTED", messages.list.get(1));

        // 不在范围内: 连接超时
        assertTrue(bluetooth.reConnect(mac));
        wait(21);
        assertEquals("ACTION_GATT_TIMEOUT", messages.list.get(2));

        watch.setInRange(true);
        watch.setAnswering(true);
        assertTrue(bluetooth.reConnect(mac));
        idle();
        assertTrue(bluetooth.isConnect(mac));
        assertTrue(bluetooth.isHasBeenConnected(mac));
        bluetooth.getBatteryPower(results, 0, mac);
        idle();
        assertEquals("BatteryPower ok", results.list.get(1));
        assertEquals(80, results.bluetoothVar.batteryPower);
    }

    @Test
    public void writesBothFrameFormsAndTheWatchKeepsTheSettings() {
        bluetooth.setSnoozeTime(results, 15, 0, mac);
        bluetooth.setGoal(results, 0, 9000, 0, mac);
        bluetooth.setSwitchSetting(results, 4, true, 0, mac);
        idle();

        assertArrayEquals(new byte[]{(byte) 0x80, 0x14, 0x71, 1, 0, 15, (byte) 0x8F}, watch.receivedFrames.get(0));
        assertArrayEquals(new byte[]{0x6E, 4, 0x0D, 0x28, 0x23, 0, 0, (byte) 0x8F}, watch.receivedFrames.get(1));
        assertEquals(Arrays.asList("SnoozeTime ok", "SetStepGoal ok", "SwitchSetting ok"), results.list);
        assertEquals(15, watch.settings.get(0x14)[0]);
        assertEquals(9000, watch.stepGoal);
        assertTrue(watch.isSwitchOn(4));

        // 读回: 80的开关记录和6E的开关字节来自同一状态
        bluetooth.getSwitchSetting(results, 0, mac);
        bluetooth.getProtocolSet(results, Arrays.asList(new Protocol(Protocol.TYPE_SNOOZE, null)), 0, mac);
        idle();
        assertTrue(results.bluetoothVar.incomeCallSwitch);
        assertEquals(15, results.bluetoothVar.snoozeTime);

        // 用户信息: 体重放大100倍, 64.2 kg 是 6420
        bluetooth.setUserInfo(results, 1, 30, 175f, 64.2f, 0, mac);
        idle();
        assertEquals(6420, (watch.userInfo[6] & 0xff) | (watch.userInfo[7] & 0xff) << 8);
    }

    @Test
    public void splitsLongFramesAndSendsTheMostUrgentFirst() {
        bluetooth.setTimeZone(results, 1, 8, 0, "Ulaanbaatar", 0, mac);
        idle();
        // 32字节的帧分两次写入: 20 + 12, 手表拼回整帧
        assertEquals(32, watch.receivedFrames.get(0).length);
        BluetoothGatt gatt = ((ShadowBluetoothDevice) Shadow.extract(watch.getDevice())).getBluetoothGatts().get(0);
        assertEquals(12, ((ShadowBluetoothGatt) Shadow.extract(gatt)).getLatestWrittenBytes().length);
        assertEquals("Ulaanbaatar", watch.timeZoneCity);
        assertEquals(8, watch.timeZoneHour);

        bluetooth.getBatteryPower(results, 0, mac);
        bluetooth.getDeviceVersion(results, 0, mac);
        bluetooth.getWatchID(results, 5, mac);
        idle();
        assertEquals(Arrays.asList("TimeZoneSetting ok", "BatteryPower ok", "WatchID ok", "DeviceVersion ok"), results.list);
        assertEquals(watch.watchId, results.bluetoothVar.watchID);
        assertEquals("1.0.1.0.1.0.1.0.1.0.0.0.0.0", results.bluetoothVar.softVersion);
    }

    @Test
    public void aCommandNotAnsweredIsSentOnceMoreThenFailsAndTheQueueGoesOn() {
        watch.setAnswering(false);
        bluetooth.getBatteryPower(results, 0, mac);
        bluetooth.getWatchID(results, 0, mac);
        idle();
        assertEquals(1, watch.receivedFrames.size());

        wait(5);
        assertEquals(2, watch.receivedFrames.size());
        assertTrue(results.list.isEmpty());

        watch.setAnswering(true);
        wait(5);
        assertEquals(Arrays.asList("BatteryPower " + BluetoothSend.FAIL_TIMEOUT, "WatchID ok"), results.list);

        bluetooth.getBatteryPower(results, 0, "00:11:22:33:44:55");
        assertEquals("BatteryPower " + BluetoothSend.FAIL_NOT_CONNECTED, results.list.get(2));
    }

    @Test
    public void repliesSplitOverNotificationsAreReadIntoBluetoothVar() {
        bluetooth.setDoNotDisturb(results, true, 23, 30, 6, 15, 0, mac);
        bluetooth.setHeartRateAlarmThreshold(results, 1, 50, 170, 0, mac);
        bluetooth.getProtocolSet(results, Arrays.asList(new Protocol(Protocol.TYPE_DO_NOT_DISTURB, null),
                new Protocol(Protocol.TYPE_HEART_RATE_ALARM_THRESHOLD, null), new Protocol(Protocol.TYPE_TIME_SURFACE_SETTING, null),
                new Protocol(Protocol.TYPE_DEVICE_VERSION, null), new Protocol(Protocol.TYPE_ANALOG_MODE, null)), 0, mac);
        idle();
        BluetoothVar var = results.bluetoothVar;
        assertTrue(var.doNotDisturbSwitch);
        assertEquals(23, var.doNotDisturbStartHour);
        assertEquals(15, var.doNotDisturbEndMin);
        assertEquals(170, var.heartRateMaxValue);
        assertEquals(50, var.heartRateMinValue);
        assertEquals(2, var.dateFormat);
        assertEquals(watch.firmwareVersion, var.softVersion);
        assertEquals(1, var.analogModeIndex);

        // 记录: 6E的逐条运动和睡眠, 80的多条一帧心率
        watch.addSportRecord(1700000000, 120, 9);
        watch.addSportRecord(1700000900, 340, 21);
        watch.addSleepRecord(1700003600, 0x02);
        for (int i = 0; i < 4; i++) watch.addHeartRateRecord(1700000000 + i * 300, 70 + i);
        bluetooth.getAllDataTypeCount(results, 0, mac);
        bluetooth.getSportData(results, 2, 0, mac);
        bluetooth.getSleepData(results, 1, 0, mac);
        bluetooth.getHeartRateCount(results, 0, mac);
        idle();
        bluetooth.getHeartRateDataEx(results, var.heartRateCount, 0, mac);
        idle();
        assertEquals(2, var.sportCount);
        assertEquals(1, var.sleepCount);
        assertEquals(2, var.sportBTDataList.size());
        assertEquals(340, var.sportBTDataList.get(1).step);
        assertEquals(1700000900, var.sportBTDataList.get(1).timeStamp);
        assertEquals(0x03, var.sleepBTDataList.get(0).type);
        assertEquals(4, var.heartRateBTDataList.size());
        assertEquals(73, var.heartRateBTDataList.get(3).heartRate);
        assertFalse(results.list.toString().contains("-"));
    }

    @Test
    public void anUpdateTransferReportsProgressAndItsResult() throws Exception {
        File touchPanel = writeBin("touch.bin", new byte[]{0, 0, 1, 0}, 50);
        File apollo = writeBin("apollo.bin", new byte[]{0, 0, 2, 0}, 30);
        Progress progress = new Progress();
        watch.versionAfterUpdate = "N1.0A2.0R1.0T1.5H1.0K0.0B0.0";
        bluetooth.updateApollo(mac, touchPanel.getPath(), "", null, "", apollo.getPath(), progress);
        idle();
        assertEquals(Arrays.asList("max 5", "1", "2", "3", "4", "5", "result true"), progress.list);
        assertEquals(2, watch.updatedImages.size());
        assertArrayEquals(java.nio.file.Files.readAllBytes(apollo.toPath()), watch.updatedImages.get(1));
        assertEquals(watch.versionAfterUpdate, watch.firmwareVersion);

        // 结尾的CRC不对: 手表拒绝, 升级失败
        progress.list.clear();
        bluetooth.updateImage(mac, new byte[]{0, 0, 3, 0}, new byte[25], new byte[]{0x12, 0x34, 1, 0, 0, 0, 0, 0}, progress);
        idle();
        assertEquals(Arrays.asList("max 2", "1", "2", "result false"), progress.list);
    }

    @Test
    public void firmwareFilesAreUnzippedAndTheWatchVersionTellsWhetherTheUpdateTookEffect() throws Exception {
        File zip = folder.newFile("Picture.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"Picture_1.0.bin", "Picture_1.2.bin", "Picture_1.1.bin"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        OtaUtil.unZip(zip.getPath());
        String[] pictures = OtaUtil.getPictureFiles("Picture_1.0.bin");
        assertEquals(2, pictures.length);
        assertTrue(pictures[0].endsWith("Picture_1.1.bin"));
        assertTrue(pictures[1].endsWith("Picture_1.2.bin"));

        OTAPathVersion server = new OTAPathVersion();
        server.apolloVersion = 2.1f;
        server.betaVersion = 0.3f;
        server.touchPanelVersion = 1.5f;
        assertTrue(OtaUtil.checkIsSuccessByVersion(server, "N1.0A2.1R1.0T1.5H1.0K0.0B0.3"));
        assertFalse(OtaUtil.checkIsSuccessByVersion(server, "N1.0A2.1R1.0T1.5H1.0K0.0B0.2"));
        assertFalse(OtaUtil.checkIsSuccessByVersion(server, "N1.0A2.1R1.0T1.0H1.0K0.0B0.3"));
        assertFalse(OtaUtil.checkIsSuccessByVersion(server, ""));
        assertEquals(server.getVersion(), OtaUtil.parseDeviceVersion(server.getVersion()).getVersion());

        OtaUtil.clearDirectory(folder.getRoot());
        assertEquals(0, folder.getRoot().list().length);
    }

    private File writeBin(String name, byte[] address, int length) throws Exception {
        File file = folder.newFile(name);
        byte[] content = new byte[address.length + length];
        System.arraycopy(address, 0, content, 0, address.length);
        for (int i = address.length; i < content.length; i++) content[i] = (byte) (i * 7);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    private static class Progress implements IUpdateProgressCallBack {
        final List<String> list = new ArrayList<>();

        @Override
        public void curUpdateProgress(int curPackage) {
            list.add(String.valueOf(curPackage));
        }

        @Override
        public void curUpdateMax(int totalPackage) {
            list.add("max " + totalPackage);
        }

        @Override
        public void updateResult(boolean result) {
            list.add("result " + result);
        }
    }

    @Test
    public void commandsTheWatchStartsReachTheRegisteredControlAndAreAnswered() {
        final List<String> commands = new ArrayList<>();
        bluetooth.registerRemoteControl(new IRemoteControlCommand() {
            @Override
            public void onTakePhoto(String macAddress, boolean isStart) {
                commands.add("photo " + isStart);
            }

            @Override
            public void onFindPhone(String macAddress, boolean isStart) {
                commands.add("find " + isStart);
            }

            @Override
            public void onRectifyTime(String macAddress, boolean isHour) {
                commands.add("rectify " + isHour);
            }

            @Override
            public void onMusicControl(String macAddress, int command) {
                commands.add("music " + command);
            }

            @Override
            public void onSMSReply(String macAddress, byte smsCommand) {
                commands.add("sms reply " + smsCommand);
            }

            @Override
            public void onSocialReply(String macAddress, String replyContent) {
                commands.add("social reply " + replyContent);
            }
        });
        watch.findPhone(true);
        watch.rectifyTime(false);
        watch.takePhoto(true);
        watch.replySocial("Café ok");
        idle();
        assertEquals(Arrays.asList("find true", "rectify false", "photo true", "social reply Café ok"), commands);
        assertEquals(Integer.valueOf(0), watch.responses.get(0xC1));
        assertFalse(watch.responses.containsKey(0xC0));

        bluetooth.sendTakePhotoResponse(0, mac);
        idle();
        assertEquals(Integer.valueOf(0), watch.responses.get(0xC0));
    }
}
