/*
 * Shows and saves the preset sleep settings: an on/off switch, a bedtime and an awake time, all
 * held in one PresetSleepSettingBean. With no bundle the bean is filled from stored preferences
 * and, if a device is connected, refreshed by querying it. Returning from the bedtime or
 * awake-time picker brings the edited bean back in the bundle instead. Tapping a time row hands
 * the bean to a picker screen, and goSave sends the switch and times to the device, moving to
 * SettingAdvancedSettingUI once the auto-sleep write succeeds.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.io.Serializable;

public class SettingAdvancedSettingPresetSleepUI extends BaseUI {
    private String TAG = SettingAdvancedSettingPresetSleepUI.class.getSimpleName();

    @BindView(R.id.clv_setting_advanced_presetSleep_enable)
    ListViewItem clv_setting_advanced_presetSleep_enable;
    @BindView(R.id.clv_setting_advanced_presetSleep_bedTime)
    ListViewItem clv_setting_advanced_presetSleep_bedTime;
    @BindView(R.id.clv_setting_advanced_presetSleep_awakeTime)
    ListViewItem clv_setting_advanced_presetSleep_awakeTime;

    /**
     * Integer tags that onClick switches on; they must stay distinct because the action is picked
     * by tag alone, and the two time tags are also sent as "setting_value_type".
     */
    private final int PRESET_SLEEP_ENABLE = 6;
    private final int PRESET_SLEEP_BEDTIME = 7;
    private final int PRESET_SLEEP_AWAKE_TIME = 8;

    /**
     * The values being edited; the picker screens receive and return it through the bundle, and
     * nothing goes to the device until goSave.
     */
    private PresetSleepSettingBean presetSleepSettingBean;

    public SettingAdvancedSettingPresetSleepUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_PRESET_SLEEP";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_preset_sleep, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // With no bundle the bean is built from stored values. If a device is connected it is also
        // asked for its switch and auto-sleep settings, whose replies arrive in
        // onBluetoothSuccess.
        if (bundle == null) {
            presetSleepSettingBean = new PresetSleepSettingBean();
            getSpValue();
            setView();
            if (pvBluetoothCall.isConnect()) {
                pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
                pvBluetoothCall.getAutoSleep(pvBluetoothCallback);
            }
        } else {
            // With a bundle, the bean comes from "set_value" as sent back by a picker's goSave or
            // goBack; storage is not read, so picker edits survive.
            presetSleepSettingBean = (PresetSleepSettingBean) bundle.getSerializable("set_value");
            setView();
        }
    }

    private void getSpValue() {
        // Overwrites every field of the bean, discarding unsaved edits; this runs on first load
        // and again after a successful GET_AUTO_SLEEP.
        presetSleepSettingBean.enable = pvSpCall.getPresetSleepSwitch();
        presetSleepSettingBean.bedHour = pvSpCall.getBedtimeHour();
        presetSleepSettingBean.bedMin = pvSpCall.getBedTimeMin();
        presetSleepSettingBean.awakeHour = pvSpCall.getAwakeTimeHour();
        presetSleepSettingBean.awakeMin = pvSpCall.getAwakeTimeMin();
    }

    private void setView() {
        clv_setting_advanced_presetSleep_enable.setSwitchViewAndChecked(true, presetSleepSettingBean.enable);
        // Both parts go through FormatUtil.addZero and are joined by the R.string.s_h text, unlike
        // the picker's summary, which passes only the minute through addZero.
        clv_setting_advanced_presetSleep_bedTime.setTextRightView(true, FormatUtil.addZero(presetSleepSettingBean.bedHour) +
                context.getString(R.string.s_h) + FormatUtil.addZero(presetSleepSettingBean.bedMin));
        clv_setting_advanced_presetSleep_awakeTime.setTextRightView(true, FormatUtil.addZero(presetSleepSettingBean.awakeHour) +
                context.getString(R.string.s_h) + FormatUtil.addZero(presetSleepSettingBean.awakeMin));
    }

    @Override
    public void setOnClickListener() {
        // onClick tells the three rows apart only by an Integer tag, so each listener target is
        // tagged with one of the constants.
        clv_setting_advanced_presetSleep_enable.setToggleButtonIdByTag(PRESET_SLEEP_ENABLE).setOnClickListener(this);

        clv_setting_advanced_presetSleep_bedTime.setTag(PRESET_SLEEP_BEDTIME);
        clv_setting_advanced_presetSleep_bedTime.setOnClickListener(this);

        clv_setting_advanced_presetSleep_awakeTime.setTag(PRESET_SLEEP_AWAKE_TIME);
        clv_setting_advanced_presetSleep_awakeTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Object obj_tag = view.getTag();
        // Clicks on a view without an Integer tag are ignored.
        if (obj_tag != null && obj_tag instanceof Integer) {
            int tag = (int) obj_tag;
            switch (tag) {
                case PRESET_SLEEP_ENABLE:
                    LogUtil.i(TAG, "睡眠预设开启");
                    // Only the local bean changes; the switch state reaches the device on save.
                    presetSleepSettingBean.enable = clv_setting_advanced_presetSleep_enable.getSwitchChecked();
                    setView();
                    break;
                case PRESET_SLEEP_BEDTIME:
                    LogUtil.i(TAG, "睡眠时间");
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // The bundle keeps any earlier contents and is reused for the picker;
                    // "set_value" carries the bean there, and the type key records which time is
                    // being edited.
                    bundle.putInt("setting_value_type", PRESET_SLEEP_BEDTIME);
                    bundle.putSerializable("set_value", presetSleepSettingBean);
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepStartTimeUI.class, bundle, false);
                    break;
                case PRESET_SLEEP_AWAKE_TIME:
                    LogUtil.i(TAG, "起床时间");
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.putInt("setting_value_type", PRESET_SLEEP_AWAKE_TIME);
                    bundle.putSerializable("set_value", presetSleepSettingBean);
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepEndTimeUI.class, bundle, false);
                    break;
            }
        }
    }

    @Override
    public void goBack() {
        // Leaves without sending anything, so unsaved changes in the bean are dropped.
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class,  false);
    }

    @Override
    public void goSave(TextView tv_top_right, TextView tv_white_dot) {
        // Nothing is sent while disconnected; the user only gets a toast.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Equal bed and awake times, such as 23:00 and 23:00, are rejected with a failure toast
        // before any command is sent.
        if (presetSleepSettingBean.bedHour == presetSleepSettingBean.awakeHour && presetSleepSettingBean.bedMin == presetSleepSettingBean.awakeMin) {
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Two commands go out back to back under one loading dialog. Each reply, success or
        // failure, closes the dialog, so the first reply to arrive closes it. The values 3 and 127
        // are passed on as given.
        showLoadingAddTimeOut();
        pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 3, presetSleepSettingBean.enable);
        pvBluetoothCall.setAutoSleep(pvBluetoothCallback, presetSleepSettingBean.bedHour, presetSleepSettingBean.bedMin, presetSleepSettingBean.awakeHour, presetSleepSettingBean.awakeMin, 127);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type) {
        super.onBluetoothSuccess(type);
        // Every reply closes the loading dialog before its type is checked.
        DialogUtil.closeDialog();
        if (type == PVBluetoothCallback.BluetoothCommandType.GET_AUTO_SLEEP) {
            LogUtil.i(TAG, "获取自动睡眠时间成功");
            // The callback carries only the command type, so the bean is refilled from storage and
            // the view redrawn; edits made before this reply are overwritten.
            getSpValue();
            setView();
        }
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_AUTO_SLEEP) {
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
            // Only the auto-sleep write leaves the screen; a SET_SWITCH success just shows a
            // toast.
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class,  false);
        }
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_SWITCH) {
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        super.onBluetoothFail(bluetoothCommandType);
        DialogUtil.closeDialog();
        // A failed read only logs and leaves the stored values on screen; failed writes show a
        // failure toast and keep the user here to retry.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_AUTO_SLEEP) {
            LogUtil.i(TAG, "获取自动睡眠时间失败");
        }
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_AUTO_SLEEP) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_SWITCH) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Carries the switch state and the two times between this screen and its pickers. It is
     * Serializable so it can travel in a Bundle, and its package-private fields are written
     * directly by the picker screens in this package. The pickers supply hours 0–23 and minutes
     * 0–59.
     */
    public class PresetSleepSettingBean implements Serializable {
        boolean enable;
        int bedHour;
        int bedMin;
        int awakeHour;
        int awakeMin;

        @Override
        public String toString() {
            return "PresetSleepSettingBean{" +
                    "enable=" + enable +
                    ", bedHour=" + bedHour +
                    ", bedMin=" + bedMin +
                    ", awakeHour=" + awakeHour +
                    ", awakeMin=" + awakeMin +
                    '}';
        }
    }
}
