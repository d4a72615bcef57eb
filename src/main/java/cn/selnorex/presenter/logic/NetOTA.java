/*
 * Runs a recurring firmware-update check for a connected watch on a main-thread Handler. The
 * Runnable asks Bluetooth for the device version when a device is connected and the network is up.
 * The Bluetooth callback then asks the server for firmware versions of the stored updateType. The
 * server callback compares each component with the version cached in shared preferences, builds
 * serverOTAPathVersion, and downloads the firmware zip; the download result is unzipped and
 * announced on EventBus. The shared state is interval, updateType, deviceOTAVersion,
 * serverOTAPathVersion and curServerVersion, and polling starts only after init or checkUpdateNow.
 */
package cn.selnorex.presenter.logic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.watch.cloudlibrary.entity.Firmware;
import com.obmedex.watch.cloudlibrary.entity.Firmwares;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public enum NetOTA {
    INSTANCE;
    private String TAG = NetOTA.class.getSimpleName();
    PVServerCall pvServerCall = PServer.INSTANCE;
    PVSPCall pvspCall = PSP.INSTANCE;
    PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    /**
     * Delay in milliseconds before the next check: 60,000 while waiting or retrying, switched to
     * CHECK_TOKEN_VERSION_TIME (3,600,000) once a check starts.
     */
    public int interval = 1 * 60 * 1000;//每个多少检查一次
    public int CHECK_TOKEN_VERSION_TIME = 1 * 60 * 60 * 1000;//1小时检查一次token
    /**
     * Parsed from the device version string cached in shared preferences each time server versions
     * arrive.
     */
    public OTAPathVersion deviceOTAVersion;//设备当前的版本
    /**
     * Rebuilt for every server response and holds paths only for components that need updating;
     * the download branch reads it, so it must be filled before DOWNLOAD_FIRMWARE arrives.
     */
    public OTAPathVersion serverOTAPathVersion;//服务器上当前的版本
    /**
     * Display string set by the Nordic or Apollo entry, where the later entry in the list wins;
     * reset to "" before each server request.
     */
    public String curServerVersion = "";
    /**
     * A null handler means polling is stopped, and reCheckUpdate(false) will not restart it.
     */
    private Handler handler;
    /**
     * Must be non-empty, or the Bluetooth callback never queries the server.
     */
    private String updateType;

    public void init() {
        LogUtil.i(TAG, "开启定时检查OTA...");
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        interval = 1 * 60 * 1000;
        // Removing the pending Runnable first keeps a single polling chain when init is called
        // repeatedly.
        handler.removeCallbacks(checkUpdateRunnable);
        handler.postDelayed(checkUpdateRunnable, interval);
    }

    public void onDestroy() {
        LogUtil.i(TAG, "销毁检查OTA线程");
        if (handler != null) {
            // Removing the pending Runnable and nulling the handler also stops the Runnable and
            // delayed retries from rescheduling, because both check for null.
            handler.removeCallbacks(checkUpdateRunnable);
        }
        handler = null;
    }

    public void checkUpdateNow(String updateType) {
        LogUtil.i(TAG, "升级类型:" + updateType);
        this.updateType = updateType;
        // Empties the files directory before the check, so old firmware files are gone before
        // anything is compared or downloaded.
        OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
        interval = 1 * 60 * 1000;
        // Runs at once and recreates the handler if onDestroy nulled it, so this call also
        // restarts polling.
        reCheckUpdate(true);
    }

    public void setUpdateType(String updateType) {
        LogUtil.i(TAG, "设置升级类型:" + updateType);
        this.updateType = updateType;
    }

    /**
     * With isNow false this only reschedules an active poll; in either mode the pending Runnable
     * is replaced, so a retry overrides the hourly wait.
     */
    private void reCheckUpdate(boolean isNow) {
        if (handler == null) {
            if (!isNow) {
                return;
            }
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(checkUpdateRunnable);
        if (isNow) {
            handler.post(checkUpdateRunnable);
        } else {
            handler.postDelayed(checkUpdateRunnable, interval);
        }
    }

    Runnable checkUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "OTA：定时检查OTA中...");
            // Both a device connection and network access are needed, because the version comes
            // over Bluetooth and the comparison data comes from the server.
            if (pvBluetoothCall.isConnect() && pvServerCall.checkNetWork()) {
                //已连上设备，并且网络可用获取OTA信息
                LogUtil.w(TAG, "OTA：设备已连上并网络可用，获取设备版本");
                // Set before the repost below, so after a check starts the next poll is an hour
                // away unless a callback failure cuts it back to one minute.
                interval = CHECK_TOKEN_VERSION_TIME;
                pvBluetoothCall.getDeviceVersionEx(pvBluetoothCallback);
            } else {
                // For example, with interval 60,000 this logs 60 and the poll repeats in 60
                // seconds.
                LogUtil.e(TAG, "OTA：设备没连上或没有网络，再过" + interval / 1000 + "秒重试...!!!");
            }
            if (handler != null) {
                // The Runnable reposts itself on every run, whatever the outcome, as long as
                // polling has not been stopped.
                handler.postDelayed(checkUpdateRunnable, interval);
            }
        }
    };

    PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] response) {
            if (requestType == RequestType.GET_FIRMWARE_VERSION) {
                //获取服务器固件版本成功
                try {
                    if (response != null && response.length > 0 && response[0] instanceof Firmwares) {
                        Firmwares firmwares = (Firmwares) response[0];//从服务器获取的所有固件版本
                        String zipUrl = firmwares.getGlobalUrl();//固件地址
                        List<Firmware> firmwareList = firmwares.getFirmwares();//具体的固件属性
                        String sp_deviceVersion = pvspCall.getDeviceVersion();//存在savesharepreference里的设备当前版本
                        // Without a cached device version nothing is compared or downloaded, and
                        // the next attempt comes only from the Runnable's schedule.
                        if (!TextUtils.isEmpty(sp_deviceVersion)) {//确保有缓存版本
                            deviceOTAVersion = OtaUtil.parseDeviceVersion(sp_deviceVersion);//解析设备版本
                            serverOTAPathVersion = new OTAPathVersion();
                            for (Firmware firmware : firmwareList) {
                                // isForce becomes true if any listed firmware is forced and is
                                // never cleared within the loop.
                                if (firmware.isForce()) {
                                    //强制升级
                                    LogUtil.i(TAG, "强制升级");
                                    serverOTAPathVersion.isForce = true;
                                }
                                // versionTxt must parse as a float; a non-numeric value throws,
                                // and the catch below retries in a minute.
                                float serverVersion = Float.parseFloat(firmware.getVersionTxt());
                                // Expected location of this component's file once the downloaded
                                // zip is extracted into the files directory.
                                String serverSavePath = new File(PresenterAppContext.INSTANCE.getContext().getFilesDir(), firmware.getFileName()).getAbsolutePath();
                                LogUtil.i(TAG, "OTA：文件(" + firmware.getName() + " : " + firmware.getFileName() + ") version(" + serverVersion + ") url(" + zipUrl + ")");
                                // Entries with any other name are skipped; a component keeps a
                                // version only when its path is non-empty.
                                switch (firmware.getName()) {
                                    case "Nordic":
                                        serverOTAPathVersion.nordicPath = checkIsNeedUpdate(serverVersion, deviceOTAVersion.nordicVersion, serverSavePath);
                                        if (!TextUtils.isEmpty(serverOTAPathVersion.nordicPath)) {
                                            serverOTAPathVersion.nordicVersion = serverVersion;
                                        }
                                        curServerVersion = String.valueOf(serverVersion);
                                        break;
                                    case "Apollo":
                                        // The md5 field is read as the Apollo beta build, 0 when
                                        // empty; for example version 1.2 with md5 0.5 gives
                                        // curServerVersion "1.2(Build 5)".
                                        float serverBetaVersion = TextUtils.isEmpty(firmware.getMd5()) ? 0 : Float.parseFloat(firmware.getMd5());
                                        serverOTAPathVersion.apolloPath = checkApolloIsNeedUpdate(
                                                serverVersion,
                                                serverBetaVersion,
                                                deviceOTAVersion.apolloVersion,
                                                deviceOTAVersion.betaVersion,
                                                serverSavePath
                                        );
                                        if (!TextUtils.isEmpty(serverOTAPathVersion.apolloPath)) {
                                            serverOTAPathVersion.apolloVersion = serverVersion;
                                            serverOTAPathVersion.betaVersion = serverBetaVersion;
                                        }
                                        curServerVersion = String.valueOf(serverVersion) + "(Build " + (int) (serverBetaVersion * 10) + ")";
                                        break;
                                    case "Freescale":
                                        serverOTAPathVersion.freeScalePath = checkIsNeedUpdate(serverVersion, deviceOTAVersion.freeScaleVersion, serverSavePath);
                                        if (!TextUtils.isEmpty(serverOTAPathVersion.freeScalePath)) {
                                            serverOTAPathVersion.freeScaleVersion = serverVersion;
                                        }
                                        break;
                                    case "TouchPanel":
                                        serverOTAPathVersion.touchPanelPath = checkIsNeedUpdate(serverVersion, deviceOTAVersion.touchPanelVersion, serverSavePath);
                                        if (!TextUtils.isEmpty(serverOTAPathVersion.touchPanelPath)) {
                                            serverOTAPathVersion.touchPanelVersion = serverVersion;
                                        }
                                        break;
                                    case "Picture":
                                        String serverPicture = checkIsNeedUpdate(serverVersion, deviceOTAVersion.pictureVersion, serverSavePath);
                                        if (!TextUtils.isEmpty(serverPicture)) {
                                            serverOTAPathVersion.picturePathArray = new String[]{serverPicture};
                                        }
                                        // The picture version is recorded only when a picture path
                                        // was set for this response.
                                        if (serverOTAPathVersion.picturePathArray != null && serverOTAPathVersion.picturePathArray.length > 0) {
                                            serverOTAPathVersion.pictureVersion = serverVersion;
                                        }
                                        break;
                                    case "Heartrate":
                                        serverOTAPathVersion.heartRatePath = checkIsNeedUpdate(serverVersion, deviceOTAVersion.heartRateVersion, serverSavePath);
                                        if (!TextUtils.isEmpty(serverOTAPathVersion.heartRatePath)) {
                                            serverOTAPathVersion.heartRateVersion = serverVersion;
                                        }
                                        break;
                                }
                            }
                            LogUtil.i(TAG, serverOTAPathVersion.toString());
                            // A download starts only when serverOTAPathVersion reports something
                            // to update and the server gave a zip URL.
                            if (serverOTAPathVersion.isUpdate() && !TextUtils.isEmpty(zipUrl)) {
                                //清空目录
                                LogUtil.i(TAG, "OTA：清空升级文件，并下载固件中...");
                                // Clears old files so that the extracted archive alone fills the
                                // paths recorded above; the finished download comes back through
                                // this same callback as DOWNLOAD_FIRMWARE.
                                OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
                                //开始下载固件
                                pvServerCall.downloadFirmware(zipUrl, pvServerCallback);
                            } else {
                                LogUtil.i(TAG, "OTA：检查版本完成：没有需要升级的");
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.i(TAG, "OTA：解析空中升级版本时出异常...");
                    e.printStackTrace();
                    //1分钟后再检测
                    interval = 1 * 60 * 1000;
                    reCheckUpdate(false);
                }
            } else if (requestType == RequestType.DOWNLOAD_FIRMWARE) {
                // response[0] is expected to be the local path of the downloaded zip.
                if (response != null && response.length > 0 && response[0] instanceof String) {
                    if (serverOTAPathVersion == null) {
                        LogUtil.i(TAG, "serverOTAPathVersion 为 null，apk出错，请检查");
                        return;
                    }
                    String zipPath = (String) response[0];
                    //解压固件
                    OtaUtil.unZip(zipPath);
                    //如果直接是.zip格式的图片，我们再解压一次
                    if (serverOTAPathVersion.picturePathArray != null && serverOTAPathVersion.picturePathArray.length > 0) {
                        // A picture delivered as a zip is extracted again, and the array is
                        // rebuilt by getPictureFiles from a name using the device picture version,
                        // e.g. device version 2.0 gives "Picture_2.0.bin".
                        if (serverOTAPathVersion.picturePathArray[0].contains(".zip")) {
                            //直接从zip解压
                            OtaUtil.unZip(serverOTAPathVersion.picturePathArray[0]);
                            serverOTAPathVersion.picturePathArray = OtaUtil.getPictureFiles("Picture" + "_" + deviceOTAVersion.pictureVersion + ".bin");
                            if (serverOTAPathVersion.picturePathArray != null && serverOTAPathVersion.picturePathArray.length > 0) {
                                LogUtil.i(TAG, "图片的格式为zip，经过检查后，需要升级的图片是:");
                                for (String picPath : serverOTAPathVersion.picturePathArray) {
                                    LogUtil.i(TAG, picPath);
                                }
                            }
                        } else if (serverOTAPathVersion.picturePathArray[0].contains(".bin")) {
                            LogUtil.i(TAG, "图片的格式为bin，经过检查后，需要升级的图片是:" + serverOTAPathVersion.picturePathArray[0]);
                        }
                    }
                    //通知有新版本
                    EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_NEW_VERSION", curServerVersion, serverOTAPathVersion));
                    LogUtil.i(TAG, "OTA：下载固件成功 : " + zipPath);
                }
            }
        }

        @Override
        public void onFail(RequestType requestType, int errorCode) {
            //1分钟后再检测
            interval = 1 * 60 * 1000;
            reCheckUpdate(false);
        }
    };

    PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] response, int sequenceNo, int flag, String mac, BluetoothCommandType what) {
            // The version itself is read from shared preferences, not from response, so the check
            // relies on that stored value.
            if (what == BluetoothCommandType.GET_DEVICE_VERSION || what == BluetoothCommandType.GET_DEVICE_VERSION_EX) {
                LogUtil.w(TAG, "OTA：获取设备版本成功,updateType:" + updateType + " 设备版本:" + pvspCall.getDeviceVersion());

                // If either value is empty, the chain stops here with no retry, and the hourly
                // poll remains the next attempt.
                if (!TextUtils.isEmpty(updateType) && !TextUtils.isEmpty(pvspCall.getDeviceVersion())) {
                    LogUtil.i(TAG, "OTA：准备获取网络固件版本");
                    curServerVersion = "";
                    pvServerCall.getFirmwareVersion(updateType, pvServerCallback);
                }
            }
        }

        @Override
        public void onFail(String mac, BluetoothCommandType what) {
            if (what == BluetoothCommandType.GET_DEVICE_VERSION_EX) {
                LogUtil.i(TAG, "OTA：获取设备版本失败...");
                // Falls back to the plain version command with the same callback; if that also
                // fails, the else branch schedules a retry in a minute.
                pvBluetoothCall.getDeviceVersion(pvBluetoothCallback);
            } else {
                //1分钟后再检测
                interval = 1 * 60 * 1000;
                reCheckUpdate(false);
            }
        }
    };

    /**
     * Returns the save path only when the server version is positive and newer, and "" otherwise;
     * for example 1.3 against 1.2 returns the path, while 1.2 against 1.2 returns "".
     */
    private String checkIsNeedUpdate(float serverVersion, float deviceVersion, String serverSavePath) {
        if (serverVersion > deviceVersion && serverVersion > 0) {
            return serverSavePath;
        }
        return "";
    }

    /**
     * Apollo also counts beta builds: an equal main version with a newer beta still updates, e.g.
     * server 2.1/0.5 against device 2.1/0.3 returns the path, while 2.0 against 2.1 returns "".
     */
    private String checkApolloIsNeedUpdate(
            float serverApolloVersion, float serverBetaVersion,
            float deviceApolloVersion, float deviceBetaVersion, String serverSavePath) {
        LogUtil.i(TAG, "serverApolloVersion : " + serverApolloVersion + " serverBetaVersion : " +
                serverBetaVersion + " deviceApolloVersion : " + deviceApolloVersion + " deviceBetaVersion : " + deviceBetaVersion);
        if ((serverApolloVersion > deviceApolloVersion) && (serverApolloVersion > 0)) {
            return serverSavePath;
        } else if ((serverApolloVersion == deviceApolloVersion) && (serverBetaVersion > deviceBetaVersion)) {
            return serverSavePath;
        } else {
            return "";
        }
    }
}
