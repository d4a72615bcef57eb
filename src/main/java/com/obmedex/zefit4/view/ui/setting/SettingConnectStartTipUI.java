/*
 * Entry screen for connecting a device, where the user picks QR-code pairing or the alternative
 * mode. The choice is kept in the inherited grantedPermissionType, 1 for QR and 0 for alternative.
 * If Bluetooth is off, a popup offers the system request to enable it; otherwise the inherited
 * openPermissionLocation runs. When permissions are granted, onPermissionsGranted calls
 * grantedLocationDetail. It reads the stored type and opens either the device search screen or the
 * QR pairing screen, so the type has to be set before that routing happens.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.PermissionRequestPopupWindow;

import java.util.List;

public class SettingConnectStartTipUI extends BaseUI {
    private static final String TAG = SettingConnectStartTipUI.class.getSimpleName();
    @BindView(R.id.ll_setting_connect_pair_with_qr_code)
    LinearLayout ll_setting_connect_pair_with_qr_code;
    @BindView(R.id.tv_alternative_pairing_mode)
    TextView tv_alternative_pairing_mode;
    //警醒弹窗
    private PermissionRequestPopupWindow permissionRequestPopupWindow;

    public SettingConnectStartTipUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_CONNECT_START_TIP";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_start_tip, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void setOnClickListener() {
        ll_setting_connect_pair_with_qr_code.setOnClickListener(this);
        tv_alternative_pairing_mode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The type is recorded before the Bluetooth check, so the choice is already stored even
        // when the popup is shown instead.
        switch (v.getId()) {
            case R.id.ll_setting_connect_pair_with_qr_code:
                grantedPermissionType = 1;
                break;
            case R.id.tv_alternative_pairing_mode:
                grantedPermissionType = 0;
                break;
        }
        // 判断蓝牙是否打开？
        if( !DeviceUtil.checkBluetoothStatus(context) ) {
            // The popup is built once and reused on later clicks, and its listener dismisses it
            // through this field.
            if( permissionRequestPopupWindow ==null ) {
                permissionRequestPopupWindow = new PermissionRequestPopupWindow(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch ( v.getId() ) {
                            case R.id.tv_cancel:
                                permissionRequestPopupWindow.dismiss();
                                break;
                            case R.id.tv_ok:
                                permissionRequestPopupWindow.dismiss();
                                try {
                                    // This branch only asks the system to enable Bluetooth and
                                    // does not go on to openPermissionLocation, so a pairing
                                    // option must be tapped again once Bluetooth is on. A failure
                                    // to start the request is only printed.
                                    context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
            }
            permissionRequestPopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        else {
            openPermissionLocation();
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class, false);
    }

    @Override
    public void grantedLocationDetail() {
        // Any value other than 0 takes the QR branch.
        if( grantedPermissionType == 0 ) {
            LogUtil.i(TAG, "没有二维码绑定");
            UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
        }
        else {
            LogUtil.i(TAG, "二维码扫描绑定");
            UIManager.INSTANCE.changeUI(SettingConnectQRCodePairUI.class, false);
        }
    }

    /**
     * Every grant, whatever its requestCode, goes to the same routing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        grantedLocationDetail();
    }

}
