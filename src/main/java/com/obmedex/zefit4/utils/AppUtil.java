/*
 * Gathers static helpers used across the app. It works out the watch model and the firmware-update
 * name from values stored in PSP. It rebuilds today's sport and heart-rate totals from PDB and
 * hands them to the health-provider sync, and it shuts down Bluetooth, network and UI singletons
 * on exit. It also wraps runtime permission requests, camera, gallery, keyboard, network-type and
 * screen queries. The permission helpers share one set of request codes: 34311–34316 and 34318 for
 * single groups and 34319 for the full set, so showRequestPermission, getPermissionNameByCode and
 * showPermissionDialog must stay in step. The class keeps no state of its own beyond constants.
 */
package com.obmedex.zefit4.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.logic.NetSportCache;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.FileUtil;
import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;
import cn.selnorex.sp.SPManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obmedex.healthdataintegrationlibrary.AvgHeartRate;
import com.obmedex.healthdataintegrationlibrary.IHealthProviderSync;
import com.obmedex.healthdataintegrationlibrary.SportMode;
import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.BottomManager;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * All members are static and nothing here is mutable. When called with true, the exit methods stop
 * services and kill the process, so they must be the last calls made.
 */
public class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();
    /**
     * 设备类型
     */
    public static final String DEVICE_TYPE_ZETIME = "ZeTime";           //W007A
    /**
     * Model identifiers returned by getUpdateType, which sorts them by watch ID; getDFUName maps
     * them in this order onto deviceNameArray, so the array order must match the four constants.
     */
    public static final String DEVICE_TYPE_ZETIME_PETITE = "ZeTimePetite";      //W007B
    public static final String DEVICE_TYPE_ZETIME_007C = "ZeTimePetite_007C";      //W007C
    public static final String DEVICE_TYPE_ZETIME_007D = "ZeTimePetite_007D";      //W007D
    /**
     * DFU 升级时对应的名字
     */
    public static final String[] deviceNameArray = {"07A", "07B", "07C", "07D"};

    //系统模块开关
    private static final boolean DEFAULT_IS_8003_SERVER_7006 = false;
    /**
     * Switch defaults that getStateSPMap returns under string keys; a change here reaches every
     * caller of that map.
     */
    private static final boolean DEFAULT_IS_SUPPORT_SPORT_TIME = true;
    private static final boolean DEFAULT_IS_SUPPORT_NEW_SOCIAL = true;
    private static final int DEFAULT_SOCIAL_SETTING_TYPE = 1;
    private static final int DEFAULT_REMINDER_PROTOCOL = 1;

    //默认目标
    private static final int DEFAULT_GOAL_STEP = 7000;
    /**
     * Goal defaults that getDefaultMap returns together with the unit, push-switch and
     * weather-city defaults below.
     */
    private static final int DEFAULT_GOAL_DISTANCE = 5;
    private static final int DEFAULT_GOAL_SPORT_TIME = 60;
    private static final int DEFAULT_GOAL_CALORIES = 350;
    private static final int DEFAULT_GOAL_SLEEP = 8;

    //默认单位
    private static final int DEFAULT_UNIT = 0;
    //默认天气城市
    private static final String DEFAULT_WEATHER_CITY = "Geneva, Switzerland";
    //各推送开关
    private static final boolean DEFAULT_PUSH_CALL = true;
    /**
     * Every push switch defaults to on except the anti switch, which defaults to off.
     */
    private static final boolean DEFAULT_PUSH_MISCALL = true;
    private static final boolean DEFAULT_PUSH_SMS = true;
    private static final boolean DEFAULT_PUSH_EMAIL = true;
    private static final boolean DEFAULT_PUSH_SOCIAL = true;
    private static final boolean DEFAULT_PUSH_CALENDAR = true;
    private static final boolean DEFAULT_PUSH_ANTI = false;

    /**
     * 获得设备类型
     */
    public static String getDeviceType() {
        // Classifies the stored device name; an empty or unmatched name yields the empty string.
        String deviceName = PSP.INSTANCE.getDeviceName();
        return getDeviceTypeByDeviceName(deviceName);
    }

    /**
     * Matches by substring, so any name containing DEVICE_TYPE_ZETIME returns that constant. This
     * includes names containing DEVICE_TYPE_ZETIME_PETITE, which begins with the same text. Null,
     * empty and all other names give "".
     */
    public static String getDeviceTypeByDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) return "";
        if (deviceName.contains(DEVICE_TYPE_ZETIME)) return DEVICE_TYPE_ZETIME;
        return "";
    }

    /**
     * 获取硬件更新类型
     *
     * @return  见常量DEVICE_TYPE_XXX
     */
    public static String getUpdateType() {
        // Takes the model from the stored watch ID instead of the device name, which is how it
        // tells the four variants apart.
        String watchID = PSP.INSTANCE.getWatchID();
        LogUtil.i(TAG, "watchID：" + watchID);
        //从左第6，7两位表示硬件版本号
        if (TextUtils.isEmpty(watchID) || watchID.length() != 12) return "";
        int hardVer = 0;
        try {
            // The two characters are parsed as a decimal integer. Non-digit characters throw
            // NumberFormatException, which is caught below and yields "".
            hardVer = Integer.parseInt(watchID.substring(5, 7));
            switch (hardVer) {
                case 31: //16进制 "1F"
                    LogUtil.i(TAG, "71--该产品为W007A");
                    return DEVICE_TYPE_ZETIME;
                case 32: //16进制 "20"
                    LogUtil.i(TAG, "80--该产品为W007C");
                    return DEVICE_TYPE_ZETIME_007C;
                case 35: //16进制 "23"
                    LogUtil.i(TAG, "74--该产品为W007B");
                    return DEVICE_TYPE_ZETIME_PETITE;
                case 36: //16进制 "24"
                    LogUtil.i(TAG, "83--该产品为W007D");
                    return DEVICE_TYPE_ZETIME_007D;
                // Any other two-digit code gives "", which getDFUName then turns into "".
                default:
                    return "";
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "解释WatchID有误..." + watchID);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获得DFU升级需要的名字
     */
    public static String getDFUName() {
        // Builds the DFU name from the model prefix in deviceNameArray followed by the part of the
        // device name that comes after '#'.
        String deviceName = PSP.INSTANCE.getDeviceName();
        LogUtil.i(TAG, "deviceName：" + deviceName);
        if (TextUtils.isEmpty(deviceName)) return "";
        // split keeps the text between the first '#' and any second '#'; for "Watch#1234" the
        // number is "1234".
        String number = deviceName.split("#")[1];//取到的是"#"后面的数字
        // The prefix comes from the watch ID, not from the name. With type DEVICE_TYPE_ZETIME_007C
        // and number "1234" the result is "07C1234". An unknown type gives "" even when a number
        // was found.
        String type = getUpdateType();
        switch (type) {
            case DEVICE_TYPE_ZETIME:
                return deviceNameArray[0] + number;
            case DEVICE_TYPE_ZETIME_PETITE:
                return deviceNameArray[1] + number;
            case DEVICE_TYPE_ZETIME_007C:
                return deviceNameArray[2] + number;
            case DEVICE_TYPE_ZETIME_007D:
                return deviceNameArray[3] + number;
            default:
                return "";
        }
    }

    /**
     * 获取指定日期的运动数据，并根据明细重新计算总值
     */
    public static SportDB returnSportDB(String startTime, String endTime) {
        // Only the first record returned for the range is used. When there are no records a fresh
        // SportDB is used, so callers always get a non-null object.
        List<SportDB> sportDBList = PDB.INSTANCE.getSportAndSportCache(startTime, endTime);
        SportDB sportDB;
        if (sportDBList != null && sportDBList.size() > 0) {
            sportDB = sportDBList.get(0);
        } else {
            sportDB = new SportDB();
        }

        LogUtil.i(TAG, "before sportDB : " + sportDB.toString());

        // Totals are cleared and then replaced by what OtherUtil.getTotalByStringArray derives
        // from each detail field, so the detail strings decide the step, distance, calorie and
        // sport-time totals.
        sportDB.clearTotalValue();
        sportDB.setStep(OtherUtil.getTotalByStringArray(sportDB.getStepDetail()));
        sportDB.setDistance(OtherUtil.getTotalByStringArray(sportDB.getDistanceDetail()));
        sportDB.setCalories(OtherUtil.getTotalByStringArray(sportDB.getCaloriesDetail()));
        sportDB.setSportTime(OtherUtil.getTotalByStringArray(sportDB.getSportTimeDetail()));

        LogUtil.i(TAG, "after sportDB : " + sportDB.toString());

        return sportDB;
    }

    /**
     * 获取运动数据
     */
    public static List<SportMode> returnSportMode() {
        // The TimeUtil format-2 string for today serves as both start and end, so only today's
        // record is read.
        String todayTime = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
        SportDB sportDB = AppUtil.returnSportDB(todayTime, todayTime);
        List<SportMode> modeList = new ArrayList<>();
        // The list always holds exactly one entry. The timestamp is in seconds, and calories are
        // divided by 1000 before being passed on, so 350000 becomes 350.
        modeList.add(new SportMode(System.currentTimeMillis() / 1000, sportDB.getStep(), sportDB.getDistance(), sportDB.getCalories() / 1000, sportDB.getSportTime()));

        LogUtil.i(TAG, "---" + modeList.get(0).getTimestamp() + " " + modeList.get(0).getStep() + " " + modeList.get(0).getDistance() + " " + modeList.get(0).getCalories() + " " + modeList.get(0).getSportTime());
        return modeList;
    }

    /**
     * 获得平均心率
     */
    public static List<AvgHeartRate> returnHeartRate() {
        // Returns an empty list when today has no heart-rate record. Otherwise it holds one entry
        // with the first record's average and the current time in seconds.
        List<AvgHeartRate> heartRateList = new ArrayList<>();
        String todayTime = TimeUtil.timeStampToString(System.currentTimeMillis(), 2);
        List<HeartRateDB> heartRateDBList = PDB.INSTANCE.getHeartRateList(todayTime);
        if (heartRateDBList != null && heartRateDBList.size() > 0) {
            HeartRateDB heartRateDB = heartRateDBList.get(0);
            heartRateList.add(new AvgHeartRate(System.currentTimeMillis() / 1000, heartRateDB.getAvg()));
        }
        return heartRateList;
    }

    /**
     * 上传数据到Strava、Google Fit
     */
    public static void uploadDataToStravaGoogleFit() {
        LogUtil.i("testP", "---准备上传数据到Strava、Google Fit" + (UIManager.INSTANCE.currentUI != null));
        // Nothing is sent when no sync object has been set in PublicVar.
        IHealthProviderSync healthProviderSync = PublicVar.INSTANCE.healthProviderSync;
        if (healthProviderSync == null) return;
        // Data is posted when at least one of Google Fit or Strava reports a login; a single
        // postActivities call receives both lists.
        if (healthProviderSync.isLoggedInGoogleFit(GlobalApplication.getContext()) || healthProviderSync.isLoggedInStrava(GlobalApplication.getContext())) {
            List<SportMode> sportModeList = returnSportMode();
            List<AvgHeartRate> heartRateList = returnHeartRate();
            // returnSportMode always returns one entry, so this check passes whenever a provider
            // is logged in.
            if (sportModeList.size() > 0 || heartRateList.size() > 0) {
                LogUtil.i(TAG, "上传数据到第三方应用");
                healthProviderSync.postActivities(sportModeList, heartRateList, GlobalApplication.getContext());
            }
        }
    }

    /**
     * 检测gps是否开启
     *
     * @param isShowTip true 未开启时弹出提示框
     */
    public static boolean checkGPSStatus(boolean isShowTip) {
        // Returns the GPS state at once. The dialog is only posted and does not change the
        // returned value.
        boolean isOpenGPS = DeviceUtil.checkGPSStatus();
        if (!isOpenGPS && isShowTip) {
            // Needs UIManager.currentUI to be set and its context to be an Activity.
            final Activity activity = (Activity) UIManager.INSTANCE.currentUI.getContext();
            if (activity != null) {
                // The dialog is posted to the UI thread so that this method can be called from any
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showYesNoGrayDialog(activity, R.string.s_public_open_gps_tip, new DialogUtil.DialogOkCallBack() {
                            @Override
                            public void onClickOK() {
                                // Opens the system location settings with request code 6666; the
                                // Activity's onActivityResult gets that code when the user comes
                                // back.
                                activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 6666);
                            }
                        });
                    }
                });
            }
        }
        return isOpenGPS;
    }

    /**
     * 是否要升级软件
     */
    public static boolean isUpdateSoftware() {
        boolean isUpdate = false;
        // Compares the installed versionCode with the one stored in PSP. Stored 12 and installed
        // 13 gives true; equal codes give false.
        int lastSoftwareVersionCode = PSP.INSTANCE.getLastSoftwareVersionCode();
        // If the package lookup fails, 1 is used, so an update is then reported only when the
        // stored code is below 1.
        int mAppCode = 1;
        try {
            mAppCode = PresenterAppContext.INSTANCE.getContext().getPackageManager().getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "lastSoftwareVersionCode = " + lastSoftwareVersionCode);
        LogUtil.i(TAG, "mAppCode = " + mAppCode);
        if (mAppCode > lastSoftwareVersionCode) {
            isUpdate = true;
        }
        return isUpdate;
    }

    /**
     * 全局清理缓存操作，保存主界面的实时心率值
     *
     * @param isMainActivityExit 是否主界面
     */
    public static void globalExit(boolean isMainActivityExit) {
        // Saves the live heart rate and its time only when the value is positive, reading both
        // from PBluetooth before the disconnect further down.
        if (PBluetooth.INSTANCE.getRealTimeHeartRateValue() > 0) {
            PSP.INSTANCE.setLastRealTimeHeartrate(PBluetooth.INSTANCE.getRealTimeHeartRateValue());
            PSP.INSTANCE.setSPValue("heart_rate_values", PBluetooth.INSTANCE.getRealTimeHeartRateTime());
        }
        // Resets session flags shared through PublicVar so that a later start does not see their
        // old values.
        PublicVar.INSTANCE.existNewVersion = false;
        PublicVar.INSTANCE.isAlreadySendEmail = false;
        PublicVar.INSTANCE.experienceOrValidateProcessing = false;
        // OTA, scanning, pending server requests and the Bluetooth link are stopped on every call,
        // whatever the flag.
        NetOTA.INSTANCE.onDestroy();
        PBluetoothScan.INSTANCE.stopScan();
        PServer.INSTANCE.cancelRequest(true);
        PBluetooth.INSTANCE.disConnect();
        // On a main-screen exit this shuts down the caches, the background job, the UI managers,
        // Fresco and the Bluetooth service, then kills the process. killProcess must stay last
        // because nothing after it runs.
        if (isMainActivityExit) {
            NetSportCache.INSTANCE.onDestroy();
            NetSleepCache.INSTANCE.onDestroy();
            NetBackground.INSTANCE.onDestroy();
            TitleManager.INSTANCE.onDestroy();
            BottomManager.INSTANCE.onDestroy();
            UIManager.INSTANCE.notifyOnDestroy();
            Fresco.shutDown();
            PBluetooth.INSTANCE.endService();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 仅主界面退出时的清理操作，保存主界面的实时心率值
     */
    public static void onlyMainActivityExit() {

        // Same heart-rate save and flag reset as globalExit. Here, though, Bluetooth stays
        // connected, scanning and server requests are not touched, and the process is not killed.
        if (PBluetooth.INSTANCE.getRealTimeHeartRateValue() > 0) {
            PSP.INSTANCE.setLastRealTimeHeartrate(PBluetooth.INSTANCE.getRealTimeHeartRateValue());
            PSP.INSTANCE.setSPValue("heart_rate_values", PBluetooth.INSTANCE.getRealTimeHeartRateTime());
        }
        PublicVar.INSTANCE.existNewVersion = false;
        PublicVar.INSTANCE.isAlreadySendEmail = false;
        PublicVar.INSTANCE.experienceOrValidateProcessing = false;
        //关闭OTA
        NetOTA.INSTANCE.onDestroy();
        // Calls UIManager.onDestroy, while the full exits call notifyOnDestroy.
        UIManager.INSTANCE.onDestroy();
        BottomManager.INSTANCE.onDestroy();
        TitleManager.INSTANCE.onDestroy();
        // Turns weather sync and background connection back on so that they can keep running
        // without the main screen.
        NetSyncWeather.INSTANCE.setIsAllowSync(true);
        NetBackground.INSTANCE.setIsAllowConnect(true);
        // 清理数据
        GoalAchievementUtil.onDestroy();

    }

    /**
     * 全局清理缓存操作，保存主界面的实时心率值
     *
     * @param isMainActivityExit 是否主界面
     */
    public static void allExit(boolean isMainActivityExit) {

        // Runs the same steps in the same order as globalExit; a change made to one has to be
        // copied to the other for the two exits to stay alike.
        if (PBluetooth.INSTANCE.getRealTimeHeartRateValue() > 0) {
            PSP.INSTANCE.setLastRealTimeHeartrate(PBluetooth.INSTANCE.getRealTimeHeartRateValue());
            PSP.INSTANCE.setSPValue("heart_rate_values", PBluetooth.INSTANCE.getRealTimeHeartRateTime());
        }
        PublicVar.INSTANCE.existNewVersion = false;
        PublicVar.INSTANCE.isAlreadySendEmail = false;
        PublicVar.INSTANCE.experienceOrValidateProcessing = false;
        NetOTA.INSTANCE.onDestroy();
        PBluetoothScan.INSTANCE.stopScan();
        PServer.INSTANCE.cancelRequest(true);
        PBluetooth.INSTANCE.disConnect();
        if (isMainActivityExit) {
            NetSportCache.INSTANCE.onDestroy();
            NetSleepCache.INSTANCE.onDestroy();
            NetBackground.INSTANCE.onDestroy();
            TitleManager.INSTANCE.onDestroy();
            BottomManager.INSTANCE.onDestroy();
            UIManager.INSTANCE.notifyOnDestroy();
            Fresco.shutDown();
            PBluetooth.INSTANCE.endService();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /*********************************** Permission *********************************/
    public static void showPermissionDialog(Context context, int requestCode, List<String> permissionList) {
        // The settings dialog appears only when at least one of the permissions has been
        // permanently denied. Otherwise the method returns and nothing is shown.
        if (!EasyPermissions.somePermissionPermanentlyDenied((Activity) context, permissionList)) {
            return;
        }
        // Code 34319, which showRequestPermission uses for the full set, lies outside the
        // single-group range, so the group lines from returnRequirePermission are appended. Code
        // 34312 shows only the location text.
        String des = getPermissionNameByCode(context, requestCode);
        //单项权限的requestCode在 [34311, 34319) 区间内，只显示对应描述；否则追加所需权限的描述
        if (requestCode < 34311 || requestCode >= 34319) {
            des += AppUtil.returnRequirePermission(context, permissionList);
        }
        // The request code is passed to the dialog so the Activity's result handler can tell which
        // permission set to check again.
        new AppSettingsDialog
                .Builder((Activity) context).setRationale(des).setTitle(context.getString(R.string.s_permission_denied_title))
                .setPositiveButton(context.getString(R.string.s_settings))
                .setNegativeButton(context.getString(R.string.s_cancel))
                .setRequestCode(requestCode)
                .build()
                .show();
    }

    /**
     * 返回请求的全权限描述
     *
     * @param perms -- 权限列表
     */
    public static String returnRequirePermission(Context context, List<String> perms) {
        // Each group adds its line once, with a newline and a space before it, so READ_SMS and
        // SEND_SMS together add one SMS line. Permissions not listed, such as CAMERA, add nothing,
        // and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        //[0]sd卡权限，[1]短信权限，[2]联系人权限，[3]电话权限，[4]定位权限，[5]日历权限
        boolean[] result = new boolean[6];
        for (String requirePerm : perms) {
            switch (requirePerm) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:      //读取sd卡
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:      //写入sd卡
                    if (!result[0]) {
                        sb.append("\n " + context.getString(R.string.s_permission_storage));
                        // Setting the flag to true stops a second line being added for the same
                        // group.
                        result[0] = !result[0];
                    }
                    break;
                case Manifest.permission.READ_SMS:             //读取信息
                case Manifest.permission.SEND_SMS:             //发送信息
                case Manifest.permission.RECEIVE_SMS:             //收到信息
                    if (!result[1]) {
                        sb.append("\n " + context.getString(R.string.s_permission_sms));
                        result[1] = !result[1];
                    }
                    break;
                case Manifest.permission.READ_CONTACTS:   //获取联系人信息
                case Manifest.permission.WRITE_CONTACTS:   //写入联系人信息
                    if (!result[2]) {
                        sb.append("\n " + context.getString(R.string.s_permission_contact));
                        result[2] = !result[2];
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:  //获取 IMEI、电量等信息
                case Manifest.permission.READ_CALL_LOG:  //读取通话记录
                case Manifest.permission.CALL_PHONE:  //拨打电话
                    if (!result[3]) {
                        sb.append("\n " + context.getString(R.string.s_permission_phone));
                        result[3] = !result[3];
                    }
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:  //访问模糊的定位
                case Manifest.permission.ACCESS_FINE_LOCATION:  //访问精准的定位
                    if (!result[4]) {
                        sb.append("\n " + context.getString(R.string.s_permission_location));
                        result[4] = !result[4];
                    }
                    break;
                case Manifest.permission.READ_CALENDAR: //读取日历信息
                case Manifest.permission.WRITE_CALENDAR: //写入日历信息
                    if (!result[5]) {
                        sb.append("\n " + context.getString(R.string.s_permission_calendar));
                        result[5] = !result[5];
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * 通用弹出申请权限 (公共层面)
     */
    public static void showRequestPermission(Context context, int permissionCode) {
        // Each single-group code requests its own permissions under that same code. Any other
        // value, including 34317 and 34319, requests the full set under code 34319, so the result
        // for an unknown code arrives as 34319.
        switch (permissionCode) {
            case 34311:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_sms_open), 34311, new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS});
                break;
            case 34312:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_location_open), 34312, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                break;
            case 34313:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_phone_open), 34313, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE});
                break;
            case 34314:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_contact_open), 34314, Manifest.permission.READ_CONTACTS);
                break;
            case 34315:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_camera_open), 34315, Manifest.permission.CAMERA);
                break;
            case 34316:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_storage_open), 34316, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case 34318:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_calendar_open), 34318, Manifest.permission.READ_CALENDAR);
                break;
            default:
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.s_permission_all_open), 34319, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                        Manifest.permission.READ_SMS,
                        Manifest.permission.SEND_SMS,

                        Manifest.permission.READ_CONTACTS,

                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.CALL_PHONE,

                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,

                        Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR,
                });
                break;
        }
    }

    /**
     * 通过code返回对应的权限名称
     */
    public static String getPermissionNameByCode(Context context, int requestCode) {
        // Uses the same codes as showRequestPermission; any other code gets the text for the full
        // permission set.
        String des;
        switch (requestCode) {
            case 34311:
                des = context.getString(R.string.s_permission_sms_auth);
                break;
            case 34312:
                des = context.getString(R.string.s_permission_location_auth);
                break;
            case 34313:
                des = context.getString(R.string.s_permission_phone_auth);
                break;
            case 34314:
                des = context.getString(R.string.s_permission_contact_auth);
                break;
            case 34315:
                des = context.getString(R.string.s_permission_camera_auth);
                break;
            case 34316:
                des = context.getString(R.string.s_permission_storage_auth);
                break;
            case 34318:
                des = context.getString(R.string.s_permission_calendar_auth);
                break;
            default:
                des = context.getString(R.string.s_permission_all_auth);
                break;
        }
        return des;
    }

    /**
     * 打开相机
     */
    public static void startCamer(Activity activity, File file, int requestCode) {
        // If no activity can take the capture intent, nothing is started and no result comes back.
        if (isHaveCame(activity, MediaStore.ACTION_IMAGE_CAPTURE)) {//判断是否有对应的应用能匹配Intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the photo straight to this file URI instead of returning a
            // thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开系统图库选择图片
     */
    public static void startAlbum(Activity activity, int requestCode) {
        // The external image store is tried first, and the internal one only if building that
        // intent throws. With neither, nothing is started.
        Intent getAlbumIntent = null;
        try {
            getAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } catch (Exception e) {
            try {
                getAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
            } catch (Exception e1) {
                // 无可用图库，不打开
            }
        }
        if (getAlbumIntent != null) {
            getAlbumIntent.setType("image/*");
            activity.startActivityForResult(getAlbumIntent, requestCode);
        }
    }

    /**
     * 保存图片文件
     *
     * @return 图片文件的绝对路径
     */
    public static String saveImageFile(Context context, byte[] data) {
        File filePath = null;
        // The photo goes into FILE_PHOTO/DCIM/Camera when that folder exists, and directly into
        // FILE_PHOTO otherwise. Its name is the current time in TimeUtil format 19 followed by
        // ".jpg".
        File file = new File(PublicConstant.FILE_PHOTO.getAbsolutePath() + "/DCIM/Camera");
        String photoName = TimeUtil.timeStampToString(System.currentTimeMillis(), 19) + ".jpg";
        if (file.exists()) {
            filePath = new File(file, photoName);
        } else {
            filePath = new File(PublicConstant.FILE_PHOTO, photoName);
        }
        // Write errors are only printed; the scan broadcast and the returned path follow even when
        // nothing was written.
        try {
            FileOutputStream fos;
            fos = new FileOutputStream(filePath);
            try {
                fos.write(data, 0, data.length);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media-scanner broadcast makes the new file show up in gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath.getAbsolutePath())));  //update your gallery
        LogUtil.i("test-test", "保存成功...");
        return filePath.getAbsolutePath();
    }

    /**
     * 根据屏幕方向设置摄像头预览的显示角度
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Display rotation is turned into degrees; any value not listed below leaves 0.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        LogUtil.e(TAG, "-----角度是degress : " + degrees);
        int result;
        // The front camera's sum is turned the other way to undo the mirror: sensor 270 with
        // display 90 gives (270+90)%360=0, then (360-0)%360=0. The back camera subtracts instead,
        // so sensor 90 with display 0 gives 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        LogUtil.e(TAG, "---结果是:" + result);
        camera.setDisplayOrientation(result);
    }


    /**
     * 指定打开某个目录
     *
     * @return 0：目录不存在，1：已打开，-1：没有能打开的应用
     */
    public static int openAssignFolder(Context context, String path) {
        // Returns 0 at once when the path does not exist.
        File file = new File(path);
        int error = 0;
        if (null == file || !file.exists()) {
            return error;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses a file URI with a generic file type so that a file browser can offer the folder.
        intent.setDataAndType(Uri.fromFile(file), "file/*");

        // The intent is started directly and then again through a chooser. Only
        // ActivityNotFoundException is caught, and it maps to -1.
        try {
            context.startActivity(intent);
            context.startActivity(Intent.createChooser(intent, "选择浏览工具"));
            return 1;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 打开图册
     */
    public static boolean openAlbum(Context context) {
        boolean isOpen = false;
        // On devices whose Build.BRAND equals "lge", ignoring case, the photo folder is opened
        // through openAssignFolder. Only -1 from it returns false, so a missing folder (0) still
        // returns true.
        if (Build.BRAND.equalsIgnoreCase("lge")) {
            int state = openAssignFolder(context, PublicConstant.FILE_PHOTO.getAbsolutePath() + "/DCIM/Camera");
            if (state == -1) {
                return isOpen;
            }
        } else {
            try {
                // Other devices try the internal image store first and then the external one. The
                // result is false only when both fail to start.
                context.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.INTERNAL_CONTENT_URI));
            } catch (Exception e) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                } catch (Exception e1) {
                    LogUtil.i(TAG, "打开图库失败...");
                    return isOpen;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否有能响应该Intent的应用
     */
    public static boolean isHaveCame(Context context, String intentName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(intentName);
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity that accepts the default category can handle the action.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 判断是否开启自定义权限
     */
    public static boolean isOpenPremission(Context context, @NonNull String... perm) {
        // Wraps EasyPermissions.hasPermissions, which is true only when every listed permission is
        // granted.
        return EasyPermissions.hasPermissions(context, perm);
    }

    /**
     * 复制临时头像
     */
    public static void copyFile(String account) {
        // Makes sure PATH_OBMEDEX exists, then copies PATH_TEMP_PHOTO_SNAP both to PATH_TEMP_PHOTO
        // and to "<account>.jpg" in the app's files directory.
        FileUtil.createDirectory(PublicConstant.PATH_OBMEDEX);
        String atFilePhotoPath = GlobalApplication.getContext().getFilesDir() + "/" + account + ".jpg";
        FileUtil.copyFile(PublicConstant.PATH_TEMP_PHOTO_SNAP, PublicConstant.PATH_TEMP_PHOTO);//复制头像本地储存地址
        FileUtil.copyFile(PublicConstant.PATH_TEMP_PHOTO_SNAP, atFilePhotoPath);//复制头像软件目录储存地址
    }

    /****************************** SoftKeyBoard ***********************************/
    /**
     * 关闭输入法
     */
    public static void closeInputMethod(Context context, View et) {
        // Hides the keyboard using the window token of the given view, so the view has to be
        // attached to a window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Version for callers that already hold an InputMethodManager; the context argument is not
     * used.
     */
    public static void closeInputMethod(Context context, View et, InputMethodManager imm) {
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 开启输入法
     */
    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Same as above, but with a manager supplied by the caller.
     */
    public static void showInputMethod(View view, InputMethodManager imm) {
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 判断表盘临时图片是否存在，不存在时用当前壁纸生成
     *
     * @return 存在true，不存在false
     */
    public static boolean checkTempPhoto(int currentWallpaper, int[] wallpaperArray) {
        // Both temp images are rebuilt only when the big one is missing. If the big file exists
        // but the small one does not, nothing is rebuilt and false is returned.
        boolean isExist = false;
        File bigFile = new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
        if (!bigFile.exists()) {
            // The SPManager default value stands for no stored choice, so index 0 is used; any
            // other value must be a valid index into wallpaperArray.
            if (currentWallpaper == SPManager.DEFAULT_INT_VALUE) {
                currentWallpaper = 0;
            }
            int mipmapResourceId = wallpaperArray[currentWallpaper];
            // Writes a 240x240 big BMP and a 180x180 small BMP from the same resource.
            ImageUtil.saveToBMP(ImageUtil.getBitmap(mipmapResourceId, 240, 240), PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_BIG_TEMP);
            ImageUtil.saveToBMP(ImageUtil.getBitmap(mipmapResourceId, 180, 180), PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP);
            LogUtil.i(TAG, "curWallpaper:" + currentWallpaper);
        }

        File smallFile = new File(PublicConstant.PATH_WATCH_FACE_TAKE_PHOTO_SMALL_TEMP);
        // True only when both files exist after the possible rebuild.
        if (bigFile.exists() && smallFile.exists()) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * 获取网络类型
     *
     * @return 0：无网络，1：WIFI，2：2G，3：3G，4：4G
     */
    public static int getAPNType(Context context) {
        // Returns 0 when there is no active network, and also for active types other than WIFI or
        // mobile.
        int netType = 0;
        //结果返回值
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // In the conditions below && binds before ||, so the roaming test applies only to LTE,
            // EVDO_0 and CDMA. HSDPA while roaming still gives 3, but LTE while roaming falls
            // through to 2.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !telephonyManager.isNetworkRoaming()) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !telephonyManager.isNetworkRoaming()) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !telephonyManager.isNetworkRoaming()) {
                netType = 2;
            } else {
                // Every other mobile subtype, such as HSPA, also gives 2.
                netType = 2;
            }
        }
        return netType;
    }


    /**
     * 获得系统开关的 SP Map
     */
    public static Map<String, Object> getStateSPMap() {
        // A new map is built on each call, so callers can change it without affecting others.
        // Values are boxed Integer and Boolean.
        Map<String, Object> stateMap = new HashMap<>();
        stateMap.put("reminder_protocol", DEFAULT_REMINDER_PROTOCOL);
        stateMap.put("is_8003_server_7006", DEFAULT_IS_8003_SERVER_7006);
        stateMap.put("is_support_sport_time", DEFAULT_IS_SUPPORT_SPORT_TIME);
        stateMap.put("is_support_new_social", DEFAULT_IS_SUPPORT_NEW_SOCIAL);
        stateMap.put("social_setting_type", DEFAULT_SOCIAL_SETTING_TYPE);
        return stateMap;
    }

    /**
     * 获得默认值Map
     */
    public static Map<String, Object> getDefaultMap() {
        // A new map of goal, unit, push-switch and weather-city defaults, keyed by the string
        // names that callers look up.
        Map<String, Object> defaultMap = new HashMap<>();

        defaultMap.put("goal_step", DEFAULT_GOAL_STEP);
        defaultMap.put("goal_distance", DEFAULT_GOAL_DISTANCE);
        defaultMap.put("goal_sport_time", DEFAULT_GOAL_SPORT_TIME);
        defaultMap.put("goal_calories", DEFAULT_GOAL_CALORIES);
        defaultMap.put("goal_sleep", DEFAULT_GOAL_SLEEP);

        defaultMap.put("unit", DEFAULT_UNIT);

        defaultMap.put("call_switch", DEFAULT_PUSH_CALL);
        defaultMap.put("miscall_switch", DEFAULT_PUSH_MISCALL);
        defaultMap.put("sms_switch", DEFAULT_PUSH_SMS);
        defaultMap.put("email_switch", DEFAULT_PUSH_EMAIL);
        defaultMap.put("social_switch", DEFAULT_PUSH_SOCIAL);
        defaultMap.put("calendar_switch", DEFAULT_PUSH_CALENDAR);
        defaultMap.put("anti_switch", DEFAULT_PUSH_ANTI);

        defaultMap.put("weather_city", DEFAULT_WEATHER_CITY);
        return defaultMap;
    }

    /**
     * 获得屏幕的宽高
     *
     * @return 宽高
     */
    public static int[] getScreenWidthAndHeight(Context context) {
        // Returns [width, height] in pixels for the default display, as getMetrics reports them.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }


    /**
     * 判断指定包名的App是否存在
     *
     * @param packageName 包名
     */
    public static boolean isAppExist(String packageName) {
        // Asks the package manager for the package. NameNotFoundException is printed and the
        // result stays false.
        boolean result = false;
        ApplicationInfo info = null;
        try {
            info = PresenterAppContext.INSTANCE.getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        if (info != null) {
            result = true;
        }
        return result;
    }

}
