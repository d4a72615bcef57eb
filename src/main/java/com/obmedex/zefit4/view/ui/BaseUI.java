/*
 * Base for screen objects that are not activities themselves: each subclass inflates its own view
 * into middle, and a host drives it through the lifecycle-style methods below. The constructor
 * calls init and then setOnClickListener, so views exist before listeners are attached. Bluetooth
 * and server results arrive through the two shared callback objects, which unpack data into public
 * fields and forward it to overridable hooks such as onBluetoothSuccess and onServerSuccess. The
 * permission helpers check a set of permissions and then either run a granted hook at once or
 * request the permissions with a code that matches their AfterPermissionGranted annotation.
 */
package com.obmedex.zefit4.view.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.SportBT;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.implement.PThirdPartyLoginShare;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.thirdpartyloginshare.util.ScreenShot;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

public abstract class BaseUI implements View.OnClickListener {
    protected Context context;
    protected Handler handler;//作为额外的handler,给子类使用
    protected Bundle bundle;//从上个页面带来的参数
    protected ViewGroup middle;//中间部分界面
    /**
     * Presenter singletons shared by every screen; subclasses call them directly, for example
     * pvServerCall together with pvServerCallback.
     */
    public PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    public PVBluetoothScanCall pvBluetoothScanCall = PBluetoothScan.INSTANCE;
    public PVServerCall pvServerCall = PServer.INSTANCE;
    public PVSPCall pvSpCall = PSP.INSTANCE;
    public PVDBCall pvDbCall = PDB.INSTANCE;
    public PVOtaCall pvOtaCall = POta.INSTANCE;

    /**
     * onPermissionsGranted runs no granted hook while this stays negative; a subclass sets it to 0
     * or more to opt in.
     */
    public int grantedPermissionType=-1;//默认为-1,不需要进入页面时自动进行权限申请
    /**
     * A reply is accepted only when dataLenth is positive and equals objects.length; dataType then
     * picks which public field receives objects[0]. For example, dataLenth 1 with one object and
     * dataType 3 stores the string in bluetoothDataString and calls onBluetoothSuccess, while
     * dataLenth 2 with one object calls onBluetoothFail.
     */
    public PVBluetoothCallback pvBluetoothCallback = new PVBluetoothCallback() {
        @Override
        public void onSuccess(Object[] objects, int dataLenth, int dataType, String macAddress, BluetoothCommandType bluetoothCommandType) {
            if (dataLenth > 0 && objects != null && dataLenth == objects.length) {
                // dataType 决定 objects[0] 的数据类型
                switch (dataType) {
                    case 0:
                        bluetoothDataInt = (int) objects[0];
                        break;
                    case 1:
                        bluetoothDataFloat = (float) objects[0];
                        break;
                    case 2:
                        bluetoothDataBoolean = (boolean) objects[0];
                        break;
                    case 3:
                        bluetoothDataString = (String) objects[0];
                        break;
                    case 4:
                        bluetoothDataIntArray = (int[]) objects[0];
                        break;
                    case 5:
                        bluetoothDataLongArray = (long[]) objects[0];
                        break;
                    case 6:
                        bluetoothDataListSport = (List<SportBT>) objects[0];
                        break;
                    case 7:
                        bluetoothDataListSleep = (List<SleepBT>) objects[0];
                        break;
                    case 8:
                        bluetoothDataListHeartRate = (List<HeartRateBT>) objects[0];
                        break;
                    case 9:
                        bluetoothDataListReminder = (List<ReminderBT>) objects[0];
                        break;
                    case 10:
                        bluetoothDataListInt = (List<Integer>) objects[0];
                        break;
                }
                // A dataType outside 0 to 10 sets no field but still reports success, so a hook
                // reading a field sees whatever an earlier reply left there.
                onBluetoothSuccess(bluetoothCommandType);
            } else {
                onBluetoothFail(bluetoothCommandType);
            }
        }

        @Override
        public void onFail(String macAddress, BluetoothCommandType bluetoothCommandType) {
            onBluetoothFail(bluetoothCommandType);
        }
    };
    /**
     * These hold the latest unpacked Bluetooth value of each type; each field is overwritten only
     * by a reply of its own dataType.
     */
    public int bluetoothDataInt;
    public float bluetoothDataFloat;
    public boolean bluetoothDataBoolean;
    public String bluetoothDataString;
    public int[] bluetoothDataIntArray;
    public long[] bluetoothDataLongArray;
    public List<SportBT> bluetoothDataListSport;
    public List<SleepBT> bluetoothDataListSleep;
    public List<HeartRateBT> bluetoothDataListHeartRate;
    public List<ReminderBT> bluetoothDataListReminder;
    public List<Integer> bluetoothDataListInt;

    /**
     * Server results are forwarded unchanged to onServerSuccess and onServerFail, so subclasses
     * override those hooks instead of building their own callback.
     */
    public PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] objects) {
            onServerSuccess(requestType, objects);
        }

        @Override
        public void onFail(RequestType requestType, int errorCodeType) {
            onServerFail(requestType, errorCodeType);
        }
    };

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * init must set middle and bind views before setOnClickListener runs. Both run inside this
     * constructor, before subclass field initializers, so a subclass field with an initializer
     * would overwrite whatever init assigned to it.
     */
    public BaseUI(Context context) {
        this.context = context;
        init();
        setOnClickListener();
    }

    /**
     * 初始化view
     */
    public abstract void init();

    /**
     * 获取页面id
     *
     * @return
     */
    public abstract String getID();


    /**
     * 设置点击事件
     */
    public abstract void setOnClickListener();

    /**
     * Returns null until init sets middle. Otherwise, if middle has no layout params yet, it gets
     * match-parent width and height (the -1 values), so a host can add it without supplying
     * params.
     */
    public View getView() {
        if (middle == null) {
            return null;
        }
        if (middle.getLayoutParams() == null) {
            middle.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        }
        return middle;
    }

    /**
     * The lookup searches only inside middle, so init must have set middle first.
     */
    public View findViewById(int id) {
        return middle.findViewById(id);
    }


    public void onStart() {

    }

    /**
     * initData runs on every resume, so a subclass's data refresh happens each time the screen
     * returns, not just once.
     */
    public void onResume() {
        initData();
    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Drops both callbacks and the handler; after this, passing pvBluetoothCallback or
     * pvServerCallback to a presenter passes null.
     */
    public void onDestroy() {
        pvBluetoothCallback = null;
        pvServerCallback = null;
        handler = null;
    }

    public Context getContext() {
        return context;
    }

    public void initData() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean onTouchEvent(MotionEvent event) {
        return true;// 拦截触屏点击事件
    }


    /**
     * 预留方法供子类调用
     **/
    public void goBack() {

    }

    public void goWebsite() {

    }

    public void goDate() {

    }

    /**
     * context must be an Activity, because it is cast for both the storage check and the
     * screenshot. The method writes ScreenShot.png to the external storage root and shares it as a
     * file URI. It shows a failure toast only when share returns false, and does nothing if the
     * file was not created.
     */
    public void goShare() {
        if (DeviceUtil.checkWriteSDStatus((Activity) context)) {
            File screenShotFile = new File(Environment.getExternalStorageDirectory().getPath(), "ScreenShot.png");
            ScreenShot.shoot((Activity) context, screenShotFile);
            if (screenShotFile.exists()) {
                Uri uri = Uri.parse("file://" + screenShotFile.getAbsolutePath());
                if (!PThirdPartyLoginShare.INSTANCE.share(context, uri)) {
                    Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void goMore() {

    }

    public void goSave(TextView tv_save, TextView tv_edit) {

    }

    public void goEdit(TextView tv_save, TextView tv_edit) {

    }

    public void goNext() {

    }

    public void goLogo() {

    }

    public void addReminder() {

    }

    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {

    }

    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {

    }

    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] value) {

    }

    public void onServerFail(PVServerCallback.RequestType requestType, int errorCodeType) {

    }

    /**
     * Subclasses call this before a server request; ForgotPasswordUI does so before
     * forgetPassword.
     */
    public void showLoadingAddTimeOut() {
        DialogUtil.showLoadingDialog(context, true);
    }

    /**
     * 开启用户允许权限后的相关相关界面
     *
     * @param requestCode
     * @param perms
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked: once grantedPermissionType is 0 or more, every granted hook
        // runs for any grant, so each hook must cope with being called when its own permission was
        // not the one requested.
        if(grantedPermissionType>=0){
            grantedWriteStorgeDetail();
            grantedCameraDetail();
            grantedLocationDetail();
            grantedAllDetail();
        }
    }


    /**
     * 用户未允许权限后的相关界面
     *
     * @param requestCode
     * @param perms
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials for every request code go to one shared dialog, which receives the code and the
        // denied list.
        AppUtil.showPermissionDialog(context, requestCode, perms);
    }

    /**
     * 申请SD卡读写权限
     */
    @AfterPermissionGranted(34316)
    public void openPermissionWriteStorge() {
        // The code passed to showRequestPermission equals the annotation's value, which lets
        // easypermissions rerun this method after the user grants; the check then passes and the
        // granted hook runs.
        if (AppUtil.isOpenPremission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            grantedWriteStorgeDetail();
        } else {
            AppUtil.showRequestPermission(context, 34316);
        }
    }

    /**
     * 申请拍照权限
     */
    @AfterPermissionGranted(34315)
    public void openPermissionCamera() {
        if (AppUtil.isOpenPremission(context, Manifest.permission.CAMERA)) {
            grantedCameraDetail();
        } else {
            AppUtil.showRequestPermission(context, 34315);
        }
    }

    /**
     * 申请位置权限
     */
    @AfterPermissionGranted(34312)
    public void openPermissionLocation() {
        if (AppUtil.isOpenPremission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            grantedLocationDetail();
        } else {
            AppUtil.showRequestPermission(context, 34312);
        }
    }

    /**
     * 申请全部权限
     */
    @AfterPermissionGranted(34319)
    public void openPermissionAll() {
        // grantedAllDetail runs only if all twelve permissions are already granted; if any one is
        // missing, showRequestPermission is called with this method's code.
        String[] permissionArray = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        };
        if (AppUtil.isOpenPremission(context, permissionArray)) {
            grantedAllDetail();
        } else {
            AppUtil.showRequestPermission(context, 34319);
        }
    }

    /**
     * 获取了全部权限
     */
    public void grantedAllDetail() {
        //根据自身需求,进行实现
    }

    /**
     * 获取了写入内存卡权限
     */
    public void grantedWriteStorgeDetail() {
        //根据自身需求,进行实现
    }

    /**
     * 获取了拍照权限
     */
    public void grantedCameraDetail() {
        //根据自身需求,进行实现
    }

    /**
     * 获取位置权限
     */
    public void grantedLocationDetail() {
        //根据自身需求,进行实现
    }
}
