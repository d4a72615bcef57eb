/*
 * Checks runtime permissions, asks for them and opens the app's settings page, all through one
 * enum singleton whose only state is a context set by initContext. check and checkEx read that
 * context and return a value straight away. request needs an Activity and hands the array to the
 * system, which answers later through the Activity's callback using the request code. checkRequest
 * checks first and requests only on a miss. Each group helper (camera, storage, SMS, phone,
 * location, contacts, calendar) passes a fixed permission list and, in its one-argument form, the
 * group's code from PermissionRequestCode.
 */
package com.obmedex.zefit4.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

// obtain or send SMS permission：Manifest.permission.SEND_SMS Manifest.permission.READ_SMS
// obtain or send call record permission：Manifest.permission.READ_CALL_LOG
// read phone permission：Manifest.permission.READ_PHONE_STATE
// contacts read & write permission：Manifest.permission.READ_CONTACTS Manifest.permission.WRITE_CONTACTS
// obtain GPS permission：Manifest.permission.ACCESS_COARSE_LOCATION Manifest.permission.ACCESS_FINE_LOCATION
// read & write SD card：Manifest.permission.READ_EXTERNAL_STORAGE Manifest.permission.WRITE_EXTERNAL_STORAGE
// read & write calendar：Manifest.permission.WRITE_CALENDAR Manifest.permission.READ_CALENDAR

/**
 * 使用前必须调用 {@link #initContext(Context context)} 方法进行初始化 context
 */
public enum PermissionUtil {

    /**
     * The single instance, so every caller shares the one context stored below.
     */
    INSTANCE;

    /**
     * Stays null until initContext runs; while it is null, check returns false, checkEx returns
     * null and goSystemSetting does nothing.
     */
    private Context context;

    /**
     * Call before any check or settings call; a later call replaces the stored context, and
     * passing null puts the util back into the unset state.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    // 检查单个或多个权限
    public boolean check(String... permissionArray) {
        // context 为空或者 permissionArray 为空则默认无权限
        boolean bPermission = false;
        // With no context, or a null or empty array, the answer is false, so check() with no
        // arguments reports no permission rather than a vacuous true.
        if (null != context && null != permissionArray && 0 != permissionArray.length) {
            bPermission = true;
            // All must be granted: the loop stops at the first denial, e.g. CAMERA granted then
            // READ_SMS denied gives false, and later entries are not queried.
            for (String permission : permissionArray) {
                int nGrantRes = ContextCompat.checkSelfPermission(context, permission);
                if (nGrantRes != PackageManager.PERMISSION_GRANTED) {
                    bPermission = false;
                    break;
                }
            }
        }
        return bPermission;
    }

    // 分别检查多个权限
    public boolean[] checkEx(String... permissionArray) {
        // Returns null, not an empty array, when the guard fails, so callers must null-check
        // before indexing.
        boolean[] bsPermission = null;
        // context 为空或者 permissionArray 为空则返回 null
        if (null != context && null != permissionArray && 0 != permissionArray.length) {
            // Result slot i matches permissionArray[i], e.g. {CAMERA, READ_SMS} with only the
            // camera granted gives {true, false}.
            bsPermission = new boolean[permissionArray.length];
            for (int i = 0; i < permissionArray.length; i++) {

                int nGrantRes = ContextCompat.checkSelfPermission(context, permissionArray[i]);
                bsPermission[i] = (nGrantRes == PackageManager.PERMISSION_GRANTED);
            }
        }

        return bsPermission;
    }

    // 请求多个权限
    public void request(Activity activity, int requestCode, String... permissionArray) {
        // With a null activity or an empty list no request is made, so no result callback will
        // follow for this code.
        if (null != activity && null != permissionArray && 0 != permissionArray.length) {
            ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
        }
    }

    // 检查单个或多个权限并请求结果
    public boolean checkRequest(Activity activity, int requestCode, String... permissionArray) {
        // The returned value is the state before any request; the request runs asynchronously, so
        // false here can still turn into a grant in the Activity's callback.
        boolean b = check(permissionArray);

        // 如果无权限则主动请求
        if (!b && null != activity) {
            // If no context was set, check returned false, so the request is sent even when the
            // permissions are already granted.
            request(activity, requestCode, permissionArray);
        }

        return b;
    }

    // 在你的 Activity 或 Fragment 回调接口中添加该方法
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void requestAll(Activity activity, int requestCode) {
        // Thirteen permissions covering every group below, sent as one request under the caller's
        // code, since no single group code fits.
        String[] sPermission = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

        // Goes through request, so a null activity silently sends nothing.
        request(activity, requestCode, sPermission);
    }

    // 检查相机权限
    public boolean checkCamera() {
        // Each group follows the same five-method pattern: check, request with a code, request
        // with the default code, and the two checkRequest forms.
        return check(Manifest.permission.CAMERA);
    }

    public void requestCamera(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.CAMERA);
    }

    public void requestCamera(Activity activity) {
        // Default code 6001 lets the callback tell a camera result apart from other groups.
        requestCamera(activity, PermissionRequestCode.REQUEST_CODE_CAMERA);
    }

    public boolean checkRequestCamera(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.CAMERA);
    }

    public boolean checkRequestCamera(Activity activity) {
        return checkRequestCamera(activity, PermissionRequestCode.REQUEST_CODE_CAMERA);
    }

    // 检查 SD 卡读写权限
    public boolean checkSDCard() {
        return check(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestSDCard(Activity activity, int requestCode) {
        // Both storage permissions go in one request, so the callback receives two results in this
        // order.
        request(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestSDCard(Activity activity) {
        requestSDCard(activity, PermissionRequestCode.REQUEST_CODE_SD_CARD);
    }

    public boolean checkRequestSDCard(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkRequestSDCard(Activity activity) {
        return checkRequestSDCard(activity, PermissionRequestCode.REQUEST_CODE_SD_CARD);
    }

    // 检查短信读写状态权限
    public boolean checkSMS() {
        // True only when both SEND_SMS and READ_SMS are granted.
        return check(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    }

    public void requestSMS(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    }

    public void requestSMS(Activity activity) {
        requestSMS(activity, PermissionRequestCode.REQUEST_CODE_SMS);
    }

    public boolean checkRequestSMS(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
    }

    public boolean checkRequestSMS(Activity activity) {
        return checkRequestSMS(activity, PermissionRequestCode.REQUEST_CODE_SMS);
    }

    // 检查拨号状态权限
    public boolean checkPhone() {
        // The phone group pairs call-log reading with phone-state reading; both must be granted.
        return check(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhone(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestPhone(Activity activity) {
        requestPhone(activity, PermissionRequestCode.REQUEST_CODE_PHONE);
    }

    public boolean checkRequestPhone(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean checkRequestPhone(Activity activity) {
        return checkRequestPhone(activity, PermissionRequestCode.REQUEST_CODE_PHONE);
    }

    // 检查 GPS 权限
    public boolean checkGPS() {
        // Both coarse and fine location must be granted for true.
        return check(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestGPS(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestGPS(Activity activity) {
        requestGPS(activity, PermissionRequestCode.REQUEST_CODE_GPS);
    }

    public boolean checkRequestGPS(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean checkRequestGPS(Activity activity) {
        return checkRequestGPS(activity, PermissionRequestCode.REQUEST_CODE_GPS);
    }

    // 检查联系人读写权限
    public boolean checkContacts() {
        return check(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    public void requestContacts(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    public void requestContacts(Activity activity) {
        // Default code 6004 comes from REQUEST_CODE_CONTRACTS.
        requestContacts(activity, PermissionRequestCode.REQUEST_CODE_CONTRACTS);
    }

    public boolean checkRequestContacts(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    public boolean checkRequestContacts(Activity activity) {
        return checkRequestContacts(activity, PermissionRequestCode.REQUEST_CODE_CONTRACTS);
    }

    // 检查日历读写权限
    public boolean checkCalendar() {
        // Both calendar permissions must be granted for true.
        return check(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    public void requestCalendar(Activity activity, int requestCode) {
        request(activity, requestCode, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    public void requestCalendar(Activity activity) {
        requestCalendar(activity, PermissionRequestCode.REQUEST_CODE_CALENDAR);
    }

    public boolean checkRequestCalendar(Activity activity, int requestCode) {
        return checkRequest(activity, requestCode, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    public boolean checkRequestCalendar(Activity activity) {
        return checkRequestCalendar(activity, PermissionRequestCode.REQUEST_CODE_CALENDAR);
    }

    // 跳转到系统权限设置界面
    public void goSystemSetting() {
        // Without a stored context the settings screen is not opened and no error is raised.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package: URI points the settings screen at this application's own details page.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            // Needed because the stored context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 不保留在历史栈中
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // 不显示在最近任务列表中
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }
}
