/*
 * Lets the user pick one of two calorie types on the device, held in the boolean
 * currentCaloriesType (false for active only, true for active plus resting). initData seeds the
 * choice from pvSpCall and, when connected, asks the device for its type. Row taps only change the
 * local choice and redraw the checks; nothing is sent until goSave. The Bluetooth callbacks close
 * the dialog, report the outcome, re-read the stored value where needed and redraw through
 * setView, which is the one place that maps the boolean to the two check icons.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class SettingAdvancedSettingCaloriesTypeUI extends BaseUI {
    private String TAG = SettingAdvancedSettingCaloriesTypeUI.class.getSimpleName();

    public SettingAdvancedSettingCaloriesTypeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_CALORIES_TYPE";
    }

    @Override
    public void init() {
        // init must run before setOnClickListener and setView, because the bound row and icon
        // fields stay null until ButterKnife.bind fills them from this inflated layout.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_calories_type, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // The stored value is shown at once, so the screen has a selection even when offline. The
        // device query below may replace it later in onBluetoothSuccess.
        currentCaloriesType = pvSpCall.getCaloriesType();
        setView();
        if (pvBluetoothCall.isConnect()) {
            pvBluetoothCall.getCaloriesType(pvBluetoothCallback);
        }
    }

    @Override
    public void setOnClickListener() {
        rl_setting_advanced_settings_calories_type_active.setOnClickListener(this);
        rl_setting_advanced_settings_calories_type_active_resting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps only change the local selection, and the device is not written until goSave, so
        // leaving by goBack drops the choice. Any other view id falls through and just redraws.
        switch (v.getId()) {
            case R.id.rl_setting_advanced_settings_calories_type_active:
                LogUtil.i(TAG, "卡路里类型:active");
                currentCaloriesType = false;
                break;
            case R.id.rl_setting_advanced_settings_calories_type_active_resting:
                LogUtil.i(TAG, "卡路里类型:active + Resting");
                currentCaloriesType = true;
                break;
            default:
                break;
        }
        setView();
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The request goes out only when connected. Its result arrives in onBluetoothSuccess or
        // onBluetoothFail as SET_CALORIES_TYPE, and both of those branches call
        // DialogUtil.closeDialog.
        showLoadingAddTimeOut();
        pvBluetoothCall.setCaloriesType(pvBluetoothCallback, currentCaloriesType);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }

    private void setView() {
        // Exactly one icon is visible for either value: true shows the active plus resting check
        // and false shows the active check. INVISIBLE keeps each icon's space, so the rows do not
        // shift.
        iv_setting_advanced_settings_calories_type_active_check.setVisibility(currentCaloriesType ? View.INVISIBLE : View.VISIBLE);
        iv_setting_advanced_settings_calories_type_active_resting_check.setVisibility(currentCaloriesType ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Every command type, including ones not handled here, ends in setView. After a successful
        // write that redraw runs after changeUI has already been called.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_CALORIES_TYPE) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
            LogUtil.i(TAG, "设置卡路里类型成功");
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_CALORIES_TYPE) {
            currentCaloriesType = pvSpCall.getCaloriesType();
            LogUtil.i(TAG, "获取卡路里类型成功");
        }
        setView();
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_CALORIES_TYPE) {
            LogUtil.i(TAG, "设置卡路里类型失败");
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            // A failed write restores the stored selection and redraws it. A failed read leaves
            // the selection as it was.
            currentCaloriesType = pvSpCall.getCaloriesType();
            setView();
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_CALORIES_TYPE) {
            LogUtil.i(TAG, "获取卡路里类型失败");
        }
    }

    @BindView(R.id.iv_setting_advanced_settings_calories_type_active_check)
    ImageView iv_setting_advanced_settings_calories_type_active_check;
    @BindView(R.id.rl_setting_advanced_settings_calories_type_active)
    RelativeLayout rl_setting_advanced_settings_calories_type_active;
    @BindView(R.id.iv_setting_advanced_settings_calories_type_active_resting_check)
    ImageView iv_setting_advanced_settings_calories_type_active_resting_check;
    @BindView(R.id.rl_setting_advanced_settings_calories_type_active_resting)
    RelativeLayout rl_setting_advanced_settings_calories_type_active_resting;

    private boolean currentCaloriesType;//当前卡路里类型,false:active true resting+active
}
