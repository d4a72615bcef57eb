/*
 * Static helpers that check device features and runtime permissions: notification-listener access,
 * Bluetooth, location, storage, camera, SMS, contacts, phone and calendar. Some of them also act
 * on a failed check, by opening a settings screen, showing a toast or asking for a permission. The
 * "check...Status", checkSMS and checkGPSPermission methods return false as soon as they launch
 * such a prompt, so the user's answer arrives later through the Activity's permission callback or
 * on a later call. The EasyPermissions queries, checkCamera and the one-argument
 * checkBluetoothStatus only read state and never prompt. Several methods read the app-wide context
 * from PresenterAppContext.INSTANCE instead of the argument they receive.
 */
package cn.selnorex.presenter.util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceUtil
{
    /**
     * Log tag for the LogUtil calls in the location checks.
     */
    private static String TAG = DeviceUtil.class.getSimpleName();

    /**
     * 检查通知权限，未授权时跳转到通知权限页面
     *
     * @param context
     */
    public static boolean checkNotificationPermission(Context context)
    {
        // The package name and the listener setting both come from the app-wide context, so the
        // context argument is used only to open the settings page.
        String pkgName = PresenterAppContext.INSTANCE.getContext().getPackageName();
        final String flat = Settings.Secure.getString(PresenterAppContext.INSTANCE.getContext().getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat))
        {
            // The setting holds flattened component names joined by ':', so
            // "a.b/a.b.Svc:c.d/c.d.L" gives two entries; any entry whose package equals ours
            // counts, whatever its service class.
            final String[] names = flat.split(":");
            for (String name : names)
            {
                // unflattenFromString yields null for an entry it cannot parse, and such entries
                // are skipped.
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null)
                {
                    if (TextUtils.equals(pkgName, cn.getPackageName()))
                    {
                        return true;
                    }
                }
            }
        }

        // Reached when the setting is empty or null, or no entry matches; the caller gets false
        // and must check again after the user comes back from settings.
        gotoNotificationPermissionPage(context);
        return false;
    }

    /**
     * 展示通知权限页面
     * @param context
     */
    public static void gotoNotificationPermissionPage(Context context)
    {
        if(context != null)
        {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // Resolving the intent first means startActivity is called only on devices that have
            // this settings screen; with a null context or no matching activity the method does
            // nothing.
            List<ResolveInfo> resolveInfoList = PresenterAppContext.INSTANCE.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList.size() > 0)
            {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 检查手机与手表的绑定状态
     *
     * @return true 已经绑定，false未绑定
     */
    public static boolean checkBind() {
        //绑定的时候保存的WatchID,如果这个值不为null,空字符串
        //说明手表是绑定了的。
        return !TextUtils.isEmpty(PSP.INSTANCE.getWatchID());
    }


    /**
     * 判断手机是否支持蓝牙和点打开手机的蓝牙
     */
    public static boolean checkBluetoothStatus(Context context, String notSupportBluetoothTips) {
        // Outcomes: no BluetoothManager gives false silently; no adapter shows the caller's tip
        // text and gives false; adapter off launches the enable request and gives false without
        // waiting for the user's choice; adapter on gives true.
        boolean bluetoothStatus = false;
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(context, notSupportBluetoothTips, Toast.LENGTH_SHORT).show();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    // Any exception from starting the enable request is printed and swallowed, so
                    // the result stays false.
                    try {
                        //请求用户打开蓝牙
                        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    bluetoothStatus = true;
                }
            }
        }
        return bluetoothStatus;
    }


    /**
     * 检查蓝牙状态，判断是否支持蓝牙，是否打开蓝牙
     */
    public static boolean checkBluetoothStatus(Context context) {
        // Query-only variant: true only when the manager and adapter both exist and the adapter is
        // enabled; it shows no toast and makes no request.
        boolean bluetoothStatus = false;

        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null)
        {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();


            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                bluetoothStatus = true;
            }
        }
        return bluetoothStatus;
    }

    /**
     * 检测GPS权限
     */
    public static boolean checkGPSPermission(Context context) {
        boolean gpsPermitted = false;
        // Only ACCESS_COARSE_LOCATION is checked, against the app-wide context; a request is
        // possible only when the argument is an Activity, otherwise the method just returns false.
        if (ContextCompat.checkSelfPermission(PresenterAppContext.INSTANCE.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.i(TAG, "没有GPS权限.............");
            if(context != null && context instanceof Activity)
            {
                // The answer comes back in that Activity's onRequestPermissionsResult with request
                // code 666, and this call still returns false while the dialog is open.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 666);
                LogUtil.i(TAG, "该Context是Activity");
            }

        } else {
            LogUtil.i(TAG, "有GPS权限.............");
            gpsPermitted = true;
        }
        return gpsPermitted;
    }
    
    /**
     * 判断GPS是否打开
     * @return true 打开，false没有打开
     */
    public static boolean checkGPSStatus() {
        // Below Android 6.0 the method returns true without asking LocationManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // 如果手机Android 系统是6.0以上的,需要检查GPS
            LogUtil.i(TAG,"手机Android系统是6.0或以上的，需要检查GPS...");

            //如果系统是6.0以上的,检查GPS是否有开启
            LocationManager locationManager = (LocationManager) PresenterAppContext.INSTANCE.getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean gpsProviderFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProviderFlag = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            LogUtil.i(TAG,"gpsProviderFlag : "+gpsProviderFlag+ " networkProviderFlag : "+networkProviderFlag);
            // Either provider is enough: GPS off but network on gives true; only both off gives
            // false.
            if (!gpsProviderFlag && !networkProviderFlag) {
                LogUtil.i(TAG,"GPS没有打开");
                return false;
            }
        }
            return true;
    }


    /**
     * <p>检查读写SD卡权限状态，未授权时请求权限
     *
     * @param activity
     */
    public static boolean checkWriteSDStatus(Activity activity) {
        boolean writeAble = true;
        // Only WRITE_EXTERNAL_STORAGE is tested, but both write and read storage are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  // 6.0以下的系统无需运行时请求权限
                && ContextCompat.checkSelfPermission(PresenterAppContext.INSTANCE.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is also used by checkWriteCameraStatus and checkSMS, so a result
            // handler tells these requests apart by the permission names it receives.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            writeAble = false;
        }
        return writeAble;
    }

    /**
     * 检查打开照相机权限状态，未授权时请求权限
     *
     * @param activity
     */
    public static boolean checkWriteCameraStatus(Activity activity) {
        boolean writeAble = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  // 6.0以下的系统无需运行时请求权限
                && ContextCompat.checkSelfPermission(PresenterAppContext.INSTANCE.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
            writeAble = false;
        }
        return writeAble;
    }

    /**检查打开照相机权限状态
     * <p>检查是否授予相机权限，不会请求权限</p>
     *
     * @param activity
     */
    public static boolean checkCamera(Context activity)
    {
       // Unlike checkWriteCameraStatus, this checks against the passed context and never prompts;
       // before Android 6.0 it is always true.
       return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查短信状态（读取,发送），未授权时请求权限
     *
     * @param activity
     */
    public static boolean checkSMS(Activity activity) {
        boolean writeAble = true;
        // Only READ_SMS is tested here, against the activity itself, yet READ_SMS and SEND_SMS are
        // both requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  // 6.0以下的系统无需运行时请求权限
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_SMS,Manifest.permission.SEND_SMS}, 1);
            writeAble = false;
        }
        return writeAble;
    }

    /**
     * 查询短信权限（读取，发送）
     */
    public static boolean checkSMSPermission(Context context)
    {
        // EasyPermissions.hasPermissions is true only when every listed permission is granted; for
        // example READ_SMS granted with SEND_SMS denied gives false. This and the following group
        // queries never prompt.
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
    }

    /**
     * 查询联系人权限
     */
    public static boolean checkContactPermission(Context context)
    {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * 查询电话权限
     */
    public static boolean checkPhonePermission(Context context)
    {
        // All three phone permissions must be granted; any one missing gives false.
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
    }

    /**
     * 查询定位权限
     */
    public static boolean checkLocationPermission(Context context)
    {
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 查询日历权限
     */
    public static boolean checkCalendarPermission(Context context)
    {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * 查询读写SD卡权限状态
     */
    public static boolean checkStoragePermission(Context context)
    {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 查询打开照相机权限状态
     */
    public static boolean checkCameraPermission(Context context)
    {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    public static String getApplicationName(Context context)
    {
        PackageManager packageManager = null;
        // Reads this app's own ApplicationInfo with flags 0, meaning no extra metadata, and
        // returns its display label cast from CharSequence to String.
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

}
