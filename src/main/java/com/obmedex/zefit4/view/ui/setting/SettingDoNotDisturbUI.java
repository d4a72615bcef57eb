/*
 * Main do-not-disturb settings screen: an on/off switch plus start and end times that are sent to
 * the connected device. initData fills its state from pvSpCall and queries the device when no
 * bundle came in, or from the bundle when one did. onClick packs the state into the bundle before
 * opening a time editor. goSave sends the settings over Bluetooth, and the two Bluetooth callbacks
 * handle the replies. updateView keeps the row text, clickability and dimming in step with sw.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * Note：免打扰
 */
public class SettingDoNotDisturbUI extends BaseUI {

    private String TAG = SettingDoNotDisturbUI.class.getSimpleName();

    @BindView(R.id.clv_setting_do_not_disturb_item)
    ListViewItem clv_setting_do_not_disturb_item;
    @BindView(R.id.clv_setting_do_not_disturb_start_time)
    ListViewItem clv_setting_do_not_disturb_start_time;
    @BindView(R.id.clv_setting_do_not_disturb_end_time)
    ListViewItem clv_setting_do_not_disturb_end_time;
    @BindView(R.id.ll_setting_do_not_disturb_toggle)
    LinearLayout ll_setting_do_not_disturb_toggle;

    /**
     * sw mirrors the switch, and the four ints are the window edges shown and sent; this state
     * travels through the bundle to the time screens and back.
     */
    private boolean sw = false;
    private int sHour, sMin, eHour, eMin;

    public SettingDoNotDisturbUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_DO_NOT_DISTURB";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_do_not_disturb, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        sw = pvSpCall.getDoNotDisturbSwitch();
        // With no bundle, the stored values fill the screen at once, and the device query may
        // replace them later through the GET_DO_NOT_DISTURB reply.
        if(bundle == null) {
            sHour = pvSpCall.getDoNotDisturbStartHour();
            sMin = pvSpCall.getDoNotDisturbStartMin();
            eHour = pvSpCall.getDoNotDisturbEndHour();
            eMin = pvSpCall.getDoNotDisturbEndMin();
            pvBluetoothCall.getDoNotDisturb(pvBluetoothCallback);
        }else {
            // Bundle.getBoolean and getInt return false and 0 for missing keys, so a bundle
            // lacking these entries shows the switch off and all times zero.
            sw = bundle.getBoolean("doNotDisturbSwitch");
            sHour = bundle.getInt("doNotDisturbStartTimeHour");
            sMin = bundle.getInt("doNotDisturbStartTimeMin");
            eHour = bundle.getInt("doNotDisturbEndTimeHour");
            eMin = bundle.getInt("doNotDisturbEndTimeMin");
        }
        LogUtil.i(TAG,sHour+":"+sMin+" "+eHour+":"+eMin);
        clv_setting_do_not_disturb_item.setSwitchViewAndChecked(true, sw);
        updateView();
    }

    /**
     * Tag value that identifies the switch's toggle button in onClick; the time rows are matched
     * by view id instead.
     */
    private final int ID_DO_NOT_DISTURB = 1;

    @Override
    public void setOnClickListener() {
        clv_setting_do_not_disturb_item.getSwitchToggleButton().setOnClickListener(this);
        clv_setting_do_not_disturb_item.setToggleButtonIdByTag(ID_DO_NOT_DISTURB);
        clv_setting_do_not_disturb_start_time.setOnClickListener(this);
        clv_setting_do_not_disturb_end_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, the toggle included, snapshots the current state into the bundle first, so
        // a time screen opened below receives it and can pass it back.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("doNotDisturbSwitch", sw);
        bundle.putInt("doNotDisturbStartTimeHour", sHour);
        bundle.putInt("doNotDisturbStartTimeMin", sMin);
        bundle.putInt("doNotDisturbEndTimeHour", eHour);
        bundle.putInt("doNotDisturbEndTimeMin", eMin);
        switch (v.getId()) {
            case R.id.clv_setting_do_not_disturb_start_time:
                LogUtil.i(TAG, "免打扰开始时间设置");
                UIManager.INSTANCE.changeUI(SettingDoNotDisturbStartTimeUI.class, bundle, false);
                break;
            case R.id.clv_setting_do_not_disturb_end_time:
                LogUtil.i(TAG, "免打扰结束时间设置");
                UIManager.INSTANCE.changeUI(SettingDoNotDisturbEndTimeUI.class, bundle, false);
                break;
        }
        // The toggle is recognised by its Integer tag equal to ID_DO_NOT_DISTURB; sw is then
        // reread from the switch and the rows are enabled or disabled to match.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        if (!(tag instanceof Integer)) {
            return;
        }
        if (((Integer) tag).intValue() == ID_DO_NOT_DISTURB) {
            sw = clv_setting_do_not_disturb_item.getSwitchChecked();
            updateView();
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
    }

    @Override
    public void goSave(TextView saveTextView,TextView editTextView) {
        // Without a connection, saving stops with a toast before any loading dialog appears, so
        // nothing waits for a reply.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingAddTimeOut();
        // The on/off value is read from the view, not from sw, while the times come from the
        // fields.
        boolean checked = clv_setting_do_not_disturb_item.getSwitchChecked();
        pvBluetoothCall.setDoNotDisturb(pvBluetoothCallback, checked, sHour, sMin, eHour, eMin);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type) {
        // A SET reply closes the loading dialog and leaves the screen; a GET reply replaces all
        // five values with what pvSpCall now holds and redraws.
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_DO_NOT_DISTURB) {
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "设置免打扰成功");
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
            goBack();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.GET_DO_NOT_DISTURB) {
            sw = pvSpCall.getDoNotDisturbSwitch();
            sHour = pvSpCall.getDoNotDisturbStartHour();
            sMin = pvSpCall.getDoNotDisturbStartMin();
            eHour = pvSpCall.getDoNotDisturbEndHour();
            eMin = pvSpCall.getDoNotDisturbEndMin();
            clv_setting_do_not_disturb_item.setSwitchViewAndChecked(true, sw);
            updateView();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // A failed save closes the dialog but stays on the screen so it can be retried; a failed
        // query only logs, and the stored values stay shown.
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_DO_NOT_DISTURB) {
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "设置免打扰失败");
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.GET_DO_NOT_DISTURB) {
            LogUtil.i(TAG, "获取免打扰失败");
        }
    }

    /**
     * When sw is false, the time rows stop taking clicks and the toggle block fades to 30%
     * opacity; times show as hour, colon and addZero-formatted minute.
     */
    private void updateView() {
        clv_setting_do_not_disturb_start_time.setClickable(sw);
        clv_setting_do_not_disturb_end_time.setClickable(sw);
        clv_setting_do_not_disturb_start_time.setTextRightView(true,sHour+":"+FormatUtil.addZero(sMin));
        clv_setting_do_not_disturb_end_time.setTextRightView(true,eHour+":"+FormatUtil.addZero(eMin));
        ll_setting_do_not_disturb_toggle.setAlpha(sw ? 1.0f : 0.3f);
    }
}
