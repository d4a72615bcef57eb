/*
 * Shows and saves the left/right hand mode as a single switch. initData draws the switch from the
 * stored usage-habit value and also asks the device for it, and the device's answer redraws the
 * switch. goSave sends the switch state, and a successful set returns to the advanced settings
 * screen.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

/**
 * 左右手模式
 */

public class SettingAdvancedSettingLeftHandyModeUI extends BaseUI {

    private String TAG = SettingAdvancedSettingLeftHandyModeUI.class.getSimpleName();

    @BindView(R.id.clv_setting_left_handy_mode_item)
    ListViewItem clv_setting_left_handy_mode_item;

    public SettingAdvancedSettingLeftHandyModeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_LEFT_HANDY_MODE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_left_handy_mode, null);
        ButterKnife.bind(this,middle);
    }

    @Override
    public void initData() {
        // setView inverts its argument, so a stored value of 0 leaves the switch unchecked and any
        // other value checks it. Only a successful device answer is handled; a failed get changes
        // nothing.
        setView(pvSpCall.getUsageHabits() == 0);
        pvBluetoothCall.getUsageHabits(pvBluetoothCallback);
    }

    @Override
    public void setOnClickListener() {

    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        if(!pvBluetoothCall.isConnect()){
            Toast.makeText(context,R.string.s_public_ble_disconnected,Toast.LENGTH_SHORT).show();
        }else {
            showLoadingAddTimeOut();

            // Checked is sent as 1 and unchecked as 0, matching how initData reads the stored
            // value.
            boolean b = clv_setting_left_handy_mode_item.getSwitchChecked();
            int leftHandyType = b ? 1 : 0;
            pvBluetoothCall.setUsageHabits(pvBluetoothCallback, leftHandyType);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
    }
    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Closes the loading dialog opened by goSave before leaving through goBack.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {//设置成功
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful,Toast.LENGTH_SHORT).show();
            goBack();
        } else if(bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_USAGE_HABIT){
            setView(pvSpCall.getUsageHabits() == 0);
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed,Toast.LENGTH_SHORT).show();
            // setView negates its argument, so this re-applies the switch's current checked state
            // rather than restoring the stored value.
            setView(!clv_setting_left_handy_mode_item.getSwitchChecked());
        }
    }

    /**
     * Checks the switch when b is false. Callers pass whether the stored value equals 0, so a
     * stored 0 shows as unchecked.
     */
    private void setView(boolean b) {
        clv_setting_left_handy_mode_item.setSwitchViewAndChecked(true,!b);
    }
}
