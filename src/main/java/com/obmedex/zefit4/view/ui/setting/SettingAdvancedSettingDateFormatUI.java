/*
 * Shows and changes the device's date order among three choices, each sent as a code: 2 for the
 * dmy row, 3 for mdy and 1 for ymd. showView draws the check from the code held in pvSpCall.
 * initData draws it and then asks the device for its setting, redrawing from pvSpCall when that
 * read succeeds. A row tap writes the code to the device at once and moves the check before any
 * reply arrives. A failed write reruns initData, so the check falls back to the stored code.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class SettingAdvancedSettingDateFormatUI extends BaseUI {
    private String TAG = SettingAdvancedSettingDateFormatUI.class.getSimpleName();

    public SettingAdvancedSettingDateFormatUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_DATE_FORMAT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_date_format, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        showView();
        // The read is sent without a connection check, unlike onClick. Only a successful read
        // triggers a redraw, and a failed one is ignored in onBluetoothFail.
        pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
    }

    @Override
    public void setOnClickListener() {
        rl_setting_advanced_settings_date_dmy.setOnClickListener(this);
        rl_setting_advanced_settings_date_mdy.setOnClickListener(this);
        rl_setting_advanced_settings_date_ymd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When disconnected, no row reacts at all, so the check stays where it was.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.rl_setting_advanced_settings_date_dmy:
                // Only the first argument differs between the three rows; the seven 0xff values
                // are the same in every call.
                pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, 2, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff);
                showLoadingAddTimeOut();
                // The check moves before the device answers. If the write fails, onBluetoothFail
                // reruns initData to restore the check from pvSpCall.
                showCheck(true, false, false);
                break;
            case R.id.rl_setting_advanced_settings_date_mdy:
                pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, 3, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff);
                showLoadingAddTimeOut();
                showCheck(false, true, false);
                break;
            case R.id.rl_setting_advanced_settings_date_ymd:
                pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback, 1, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff);
                showLoadingAddTimeOut();
                showCheck(false, false, true);
                break;
            default:
                break;
        }
    }

    private void showCheck(boolean dmy, boolean mdy, boolean ydm) {
        // GONE removes the hidden icons from the layout, unlike INVISIBLE. Callers pass exactly
        // one true value, so one check shows.
        iv_setting_advanced_settings_date_dmy_check.setVisibility(dmy ? View.VISIBLE : View.GONE);
        iv_setting_advanced_settings_date_mdy_check.setVisibility(mdy ? View.VISIBLE : View.GONE);
        iv_setting_advanced_settings_date_ydm_check.setVisibility(ydm ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_SURFACE_SETTING) {
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "设置日期格式成功");
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_TIME_SURFACE_SETTING) {
            showView();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_SURFACE_SETTING) {
            LogUtil.i(TAG, "设置日期格式失败");
            DialogUtil.closeDialog();
            // initData both redraws from the stored code and re-reads the device, so a failed
            // write also triggers a fresh GET_TIME_SURFACE_SETTING request. No toast is shown on
            // failure.
            initData();
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class,false);
    }

    private void showView() {
        int dateFormat = pvSpCall.getDateFormat();
        // A code other than 1, 2 or 3 matches no case and leaves the icons as they were. For
        // example, a stored 0 on first open keeps whatever visibility the layout gives them.
        switch (dateFormat) {
            case 2:
                showCheck(true, false, false);
                break;
            case 3:
                showCheck(false, true, false);
                break;
            case 1:
                showCheck(false, false, true);
                break;
        }
    }

    @BindView(R.id.iv_setting_advanced_settings_date_dmy_check)
    ImageView iv_setting_advanced_settings_date_dmy_check;
    @BindView(R.id.rl_setting_advanced_settings_date_dmy)
    RelativeLayout rl_setting_advanced_settings_date_dmy;
    @BindView(R.id.iv_setting_advanced_settings_date_mdy_check)
    ImageView iv_setting_advanced_settings_date_mdy_check;
    @BindView(R.id.rl_setting_advanced_settings_date_mdy)
    RelativeLayout rl_setting_advanced_settings_date_mdy;
    @BindView(R.id.iv_setting_advanced_settings_date_ydm_check)
    ImageView iv_setting_advanced_settings_date_ydm_check;
    @BindView(R.id.rl_setting_advanced_settings_date_ymd)
    RelativeLayout rl_setting_advanced_settings_date_ymd;
}
