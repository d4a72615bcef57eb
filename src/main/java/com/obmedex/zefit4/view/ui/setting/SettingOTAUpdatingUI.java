/*
 * Drives a firmware update of the connected device. On entry it picks a tip from the stored device
 * version, blocks background reconnection and scanning, checks which update files exist locally,
 * and passes them to the OTA call along with a progress callback. The callback sizes and advances
 * the progress bar. On completion it either re-queries the device version or reports failure.
 * Version replies arrive through the Bluetooth success and fail overrides, which fall back from
 * the extended query to the plain one. Both routes end in showUpdateResult.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.ota.interfaces.IUpdateProgressCallBack;
import cn.selnorex.ota.mode.OTAPathVersion;
import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

import java.io.File;

public class SettingOTAUpdatingUI extends BaseUI {
    private String TAG = SettingOTAUpdatingUI.class.getSimpleName();
        
    @BindView(R.id.pb_setting_ota_updating) ProgressBar pb_setting_ota_updating;
    @BindView(R.id.tv_ota_update_progress) TextView tv_ota_update_progress;
    @BindView(R.id.tv_ota_tip) TextView tv_ota_tip;
    
    private String dfuName = "";
    /**
     * Becomes true when curUpdateMax reports the package count and false again in
     * showUpdateResult; while it is true goBack does nothing.
     */
    private boolean isUpdating = false;
    private OTAPathVersion serverOTAPathVersion = null;
    
    public SettingOTAUpdatingUI(Context context) {
        super(context);
    }
    
    @Override
    public String getID() {
        return "SETTING_OTA_UPDATING";
    }
    
    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_ota_updating, null);
        ButterKnife.bind(this, middle);
    }
    
    @Override
    public void initData() {
        String version = pvSpCall.getDeviceVersion();
        LogUtil.i(TAG, "version=" + version);
        try {
            if (!TextUtils.isEmpty(version)) {
                // Takes the text between 'A' and the first 'R', then between the first 'R' and the
                // first 'T'. For example, "A1.0R1.0T2" gives a = "1.0" and r = "1.0". A version
                // lacking 'A' or 'R' throws an index exception, which the catch swallows, leaving
                // the tip unchanged.
                String a = version.split("R")[0].split("A")[1];
                String r = version.split("T")[0].split("R")[1];
                LogUtil.i(TAG, "a=" + a + "/r=" + r);
                // Only when both parts are exactly "1.0" is the progress text hidden and tip3
                // shown; any other parsed value shows the progress text and tip2.
                if ("1.0".equals(a) && "1.0".equals(r)) {
                    tv_ota_update_progress.setVisibility(View.GONE);
                    tv_ota_tip.setText(R.string.s_setting_dfu_updating_tip3);
                } else {
                    tv_ota_update_progress.setVisibility(View.VISIBLE);
                    tv_ota_tip.setText(R.string.s_setting_dfu_updating_tip2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        // Background connecting stays off for the whole screen and is turned back on in onPause.
        NetBackground.INSTANCE.setIsAllowConnect(false);
        pb_setting_ota_updating.setProgress(0);
        // Reset before the checks below so that an early goBack is not blocked by a value left
        // from an earlier visit.
        isUpdating = false;
        
        pvBluetoothScanCall.stopScan();
        
        dfuName = AppUtil.getDFUName();
        serverOTAPathVersion = PublicVar.INSTANCE.otaPathVersion;
        
        // Without a DFU name or a server path version there is nothing to flash, so the screen
        // leaves at once.
        if (TextUtils.isEmpty(dfuName) || serverOTAPathVersion == null) {
            goBack();
        } else {
            // 确认文件是否存在
            serverOTAPathVersion.apolloPath = checkPath(serverOTAPathVersion.apolloPath);
            serverOTAPathVersion.touchPanelPath = checkPath(serverOTAPathVersion.touchPanelPath);
            serverOTAPathVersion.heartRatePath = checkPath(serverOTAPathVersion.heartRatePath);
            
            // checkPath has already blanked missing files, so this leaves when no part remains to
            // send. Picture paths are only tested for an empty array, not for existence.
            if (TextUtils.isEmpty(serverOTAPathVersion.apolloPath)
                && (serverOTAPathVersion.picturePathArray == null || serverOTAPathVersion.picturePathArray.length == 0)
                && TextUtils.isEmpty(serverOTAPathVersion.touchPanelPath)
                && TextUtils.isEmpty(serverOTAPathVersion.heartRatePath) ) {
                goBack();
            } else {
                LogUtil.i(TAG, "ApolloPath : " + serverOTAPathVersion.apolloPath);
                LogUtil.i(TAG, "TouchPanelPath : " + serverOTAPathVersion.touchPanelPath);
                LogUtil.i(TAG, "HeartRatePath : " + serverOTAPathVersion.heartRatePath);
                
                if (serverOTAPathVersion.picturePathArray != null) {
                    for (String path : serverOTAPathVersion.picturePathArray) {
                        LogUtil.i(TAG, "图片 : " + path);
                    }
                }
                
                // ota完整路径
                pvOtaCall.updateApollo(dfuName, serverOTAPathVersion.touchPanelPath, serverOTAPathVersion.heartRatePath, serverOTAPathVersion.picturePathArray, "", serverOTAPathVersion.apolloPath, iUpdateProgressCallBack);
            }
        }
    }
    
    @Override
    public void setOnClickListener() {
    
    }
    
    @Override
    public void onPause() {
        NetBackground.INSTANCE.setIsAllowConnect(true);
    }
    
    @Override
    public void goBack() {
        if (!isUpdating) {
            pvBluetoothScanCall.stopScan();
            Class clazz = ActivityUI.class;
            // Returns to SettingUI only when the recorded last UI name matches its simple name;
            // every other origin goes to ActivityUI.
            if (UIManager.INSTANCE.lastUI.equals(SettingUI.class.getSimpleName())) {
                clazz = SettingUI.class;
            }
            UIManager.INSTANCE.changeUI(clazz);
        }
    }
    
    private IUpdateProgressCallBack iUpdateProgressCallBack = new IUpdateProgressCallBack() {
        @Override
        public void curUpdateProgress(int curPackage) {
            
            
            pb_setting_ota_updating.setProgress(curPackage);
        }
        
        @Override
        public void curUpdateMax(int totalPackage) {
            // The total package count is the first sign that the transfer is under way, so back
            // navigation is locked from here.
            isUpdating = true;
            pb_setting_ota_updating.setMax(totalPackage);
        }
        
        @Override
        public void updateResult(boolean result) {
            // The "ota_updateing" flag is cleared whatever the result.
            pvSpCall.setSPValue("ota_updateing", false);
            LogUtil.i(TAG, "升级结果:" + result);

            // The OTA callback is dropped before the follow-up version query, so that query no
            // longer depends on this callback.
            pvOtaCall.clearCallback();
            if (result) {
                // 升级成功后需要重新查询版本号
                LogUtil.i(TAG, "升级成功,现在获取版本号");
                pvBluetoothCall.getDeviceVersionAfterOTAEx(pvBluetoothCallback);
            } else {
                showUpdateResult(false);
            }
        }
    };
    
    /**
     * Returns "" for an empty path or one with no file on disk, so later emptiness checks treat
     * missing files as absent parts.
     */
    private String checkPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return "";
        }
        return path;
    }
    
    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Either version reply completes the check: the stored device version is compared with the
        // server's version by OtaUtil, and that comparison becomes the shown result.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_DEVICE_VERSION || bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_DEVICE_VERSION_EX) {
            String deviceVersion = pvSpCall.getDeviceVersion();
            
            LogUtil.i(TAG, "升级完毕，获取设备的版本号是 : " + deviceVersion + " 服务器的版本是 : " + serverOTAPathVersion.getVersion());
            
            showUpdateResult(OtaUtil.checkIsSuccessByVersion(serverOTAPathVersion, deviceVersion));
        }
    }
    
    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // If the extended query fails, the plain query is tried next; if the plain one fails too,
        // the update is reported as failed. Other command types are ignored.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_DEVICE_VERSION_EX) {
            LogUtil.i(TAG, "获取版本号(05)失败,重新获取版本号(01)");
            pvBluetoothCall.getDeviceVersionAfterOTA(pvBluetoothCallback);
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_DEVICE_VERSION) {
            showUpdateResult(false);
        }
    }
    
    private void showUpdateResult(boolean result) {
        // isUpdating is cleared and pending Bluetooth commands are dropped before switching. The
        // result screen receives the outcome plus the last UI name, so it can route back the same
        // way goBack does.
        isUpdating = false;
        pvBluetoothCall.clearSendCommand();
        Bundle bundle = new Bundle();
        bundle.putBoolean("dfuResult", result);
        bundle.putString("lastUI", UIManager.INSTANCE.lastUI);
        UIManager.INSTANCE.changeUI(SettingOTAResultUI.class, bundle, false);
    }
}
