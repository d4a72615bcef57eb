/*
 * Adds device and login details as user data to Bugly crash reports, reading the device fields
 * from PSP.INSTANCE.
 */
package com.obmedex.zefit4.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;

import com.obmedex.zefit4.GlobalApplication;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtil {

    private static PVSPCall pvspCall = PSP.INSTANCE;

    public static void recordDeviceInfo() {
        String watchID = pvspCall.getWatchID();
        String deviceName = pvspCall.getDeviceName();
        String deviceVersion = pvspCall.getDeviceVersion();
        // Empty or missing values become the literal text "null", so the stored string always
        // carries all three labelled fields.
        if(TextUtils.isEmpty(watchID)) {
            watchID = "null";
        }
        if(TextUtils.isEmpty(deviceName)){
            deviceName = "null";
        }
        if(TextUtils.isEmpty(deviceVersion)){
            deviceVersion = "null";
        }
        // Uses the application context from GlobalApplication, so it needs no caller-supplied
        // context.
        CrashReport.putUserData(GlobalApplication.getContext(), "DeviceInfo", "DeviceName : " + deviceName + " & " + "WatchID : " + watchID + " & " + "DeviceVersion : " + deviceVersion);
    }

    /**
     * Unlike recordDeviceInfo, this takes the context from the caller.
     */
    public static void recordLoginInfo(Context context, String email, String password) {
        // the password is never sent to the crash report
        CrashReport.putUserData(context, "UserInfo", "After Login : " + email);
    }
}
