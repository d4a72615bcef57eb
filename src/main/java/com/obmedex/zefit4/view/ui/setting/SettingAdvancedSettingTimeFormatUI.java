/*
 * Lets the user choose 12- or 24-hour time display on the connected device, with two check marks
 * showing the stored format code. initData draws the marks from the stored value and asks the
 * device for its time-surface settings; a GET success redraws them. Tapping a row sends the new
 * code at once, opens a loading dialog and moves the check mark before the device answers. A
 * failed save closes the dialog and reruns initData, which redraws from the stored value and reads
 * the device again.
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

public class SettingAdvancedSettingTimeFormatUI extends BaseUI{

    @BindView(R.id.rl_setting_advanced_settings_time_12th)
    RelativeLayout rl_setting_advanced_settings_time_12th;
    @BindView(R.id.iv_setting_advanced_settings_time_12th_check)
    ImageView iv_setting_advanced_settings_time_12th_check;
    @BindView(R.id.rl_setting_advanced_settings_time_24th)
    RelativeLayout rl_setting_advanced_settings_time_24th;
    @BindView(R.id.iv_setting_advanced_settings_time_24th_check)
    ImageView iv_setting_advanced_settings_time_24th_check;

    private String TAG = SettingAdvancedSettingTimeFormatUI.class.getSimpleName();

    public SettingAdvancedSettingTimeFormatUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return  "SETTING_ADVANCED_SETTING_TIME_FORMAT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_time_format,null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        showView();
        pvBluetoothCall.getTimeSurfaceSetting(pvBluetoothCallback);
    }

    @Override
    public void setOnClickListener() {
        // Both rows go to onClick below, which tells them apart by view id.
        rl_setting_advanced_settings_time_12th.setOnClickListener(this);
        rl_setting_advanced_settings_time_24th.setOnClickListener(this);
    }

    //显示界面
    private void showView() {
        // Code 1 shows the 24-hour mark, 2 the 12-hour mark, and any other value hides both.
        int dateType = pvSpCall.getTimeFormat();
        switch (dateType){
            case 1:
                iv_setting_advanced_settings_time_12th_check.setVisibility(View.GONE);
                iv_setting_advanced_settings_time_24th_check.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_setting_advanced_settings_time_12th_check.setVisibility(View.VISIBLE);
                iv_setting_advanced_settings_time_24th_check.setVisibility(View.GONE);

                break;
            default:
                iv_setting_advanced_settings_time_12th_check.setVisibility(View.GONE);
                iv_setting_advanced_settings_time_24th_check.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // When disconnected, a toast is shown and the marks stay as they were.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        } else {
            switch (v.getId()) {
                case R.id.rl_setting_advanced_settings_time_12th:
                    //TypeOfTime:1 - 24小时制 ；2-12小时制
                    pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback,0xFF,2,0xFF,0xFF,0xFF,0xFF,0xFF,0xFF);
                    // The loading dialog opens after the command is issued, and the marks switch
                    // right away without waiting for the reply.
                    showLoadingAddTimeOut();
                    iv_setting_advanced_settings_time_12th_check.setVisibility(View.VISIBLE);
                    iv_setting_advanced_settings_time_24th_check.setVisibility(View.GONE);
                    break;
                case R.id.rl_setting_advanced_settings_time_24th:
                    // Sends code 1, the same code that showView maps to the 24-hour mark.
                    pvBluetoothCall.setTimeSurfaceSetting(pvBluetoothCallback,0xFF,1,0xFF,0xFF,0xFF,0xFF,0xFF,0xFF);
                    showLoadingAddTimeOut();
                    iv_setting_advanced_settings_time_12th_check.setVisibility(View.GONE);
                    iv_setting_advanced_settings_time_24th_check.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Success only closes the dialog and confirms, because the marks were already switched in
        // onClick.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_SURFACE_SETTING){
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "设置时间格式成功");
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
        } else if(bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_TIME_SURFACE_SETTING){
            showView();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_TIME_SURFACE_SETTING){
            LogUtil.i(TAG, "设置时间格式失败");
            DialogUtil.closeDialog();
            // Rerunning initData replaces the marks set in onClick with the stored format and
            // issues a fresh read.
            initData();
        }
    }

    @Override
    public void goBack() {
        // Returns to the advanced settings screen, passing false as a second argument, unlike the
        // one-argument call on the snooze screen.
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class,false);
    }
}
