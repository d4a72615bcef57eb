/*
 * Lets the user choose which hand the device is used on and sends that choice to the device
 * through pvBluetoothCall.setUsageHabits, with usageHabits 0 for left and 1 for right. Each click
 * first checks Bluetooth and the device connection. Left sends at once, while right first shows a
 * tip popup and sends only after its OK button. Each send shows a loading dialog with a timeout,
 * and the result comes back through onBluetoothSuccess or onBluetoothFail, which close it; on
 * success the flow moves on to SettingAdvancedAutomaticTimeStartTipUI.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.UsermodeTipPopupWindow;

public class SettingConnectUserModeUI extends BaseUI {
    private static final String TAG = SettingConnectUserModeUI.class.getSimpleName();

    @BindView(R.id.tv_setting_connect_user_mode_left)
    TextView tv_setting_connect_user_mode_left;
    @BindView(R.id.tv_setting_connect_user_mode_right)
    TextView tv_setting_connect_user_mode_right;

    // 0左手 1右手
    private int usageHabits = 0;

    private UsermodeTipPopupWindow usermodeTipPopupWindow;

    public SettingConnectUserModeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_CONNECT_USER_MODE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_user_mode, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnClickListener() {
        tv_setting_connect_user_mode_left.setOnClickListener(this);
        tv_setting_connect_user_mode_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
            return;
        }
        // Both guards run before the switch, so no command is sent and no popup opens unless the
        // Bluetooth check passes and the device is connected. A disconnected device gets a toast
        // instead.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_setting_connect_user_mode_left:
                usageHabits = 0;
                LogUtil.e(TAG, "usageHabits=" + usageHabits);
                // The loading dialog is opened before the command goes out, and the result
                // callbacks close it; pvBluetoothCallback is passed as the command's listener.
                showLoadingAddTimeOut();
                pvBluetoothCall.setUsageHabits(pvBluetoothCallback, usageHabits);
                break;
            case R.id.tv_setting_connect_user_mode_right:
                // This is set before the popup opens, and the popup's OK listener reads the field
                // when tapped, so it sends 1 even though that listener is created once and reused.
                usageHabits = 1;
                if (usermodeTipPopupWindow == null) {
                    usermodeTipPopupWindow = new UsermodeTipPopupWindow(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_ok:
                                    usermodeTipPopupWindow.dismiss();

                                    LogUtil.e(TAG, "usageHabits=" + usageHabits);
                                    showLoadingAddTimeOut();
                                    pvBluetoothCall.setUsageHabits(pvBluetoothCallback, usageHabits);
                                    break;
                            }
                        }
                    });
                }
                // The listener handles only tv_ok, so the right-hand command is sent from that
                // button and nowhere else.
                usermodeTipPopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Results for other command types are ignored here, so they neither close the dialog nor
        // change the screen.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
            UIManager.INSTANCE.changeUI(SettingAdvancedAutomaticTimeStartTipUI.class, false);
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // On failure the user stays on this screen and can choose a hand again.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
