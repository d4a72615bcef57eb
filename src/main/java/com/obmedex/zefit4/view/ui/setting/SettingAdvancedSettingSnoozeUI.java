/*
 * Shows a wheel of snooze durations from 1 to 20 minutes and writes the chosen value to the
 * connected device over Bluetooth. initData seeds curMin from the stored setting, fills the wheel
 * and the right-hand label, then asks the device for its current value; a GET_SNOOZE success
 * repeats that seeding. Turning the wheel updates curMin and the label only; goSave sends curMin,
 * and a SET_SNOOZE success closes the loading dialog and returns to the advanced settings screen.
 * init has to run before initData and setOnClickListener, because the bound views only exist once
 * the layout is inflated and bound.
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
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancedSettingSnoozeUI extends BaseUI {

    private String TAG = SettingAdvancedSettingSnoozeUI.class.getSimpleName();

    @BindView(R.id.pwv_advanced_setting_inactivity_alert_interval)
    ProfileWheelView pwv_advanced_setting_inactivity_alert_interval;
    @BindView(R.id.clv_setting_snooze_duration)
    ListViewItem clv_setting_snooze_duration;

    /**
     * Selected duration in minutes, kept within 1..20; the wheel index for it is always curMin -
     * 1.
     */
    private int curMin = 0;

    /**
     * Labels "1" through "20", built on the first initData and reused afterwards.
     */
    private List<String> minList;

    public SettingAdvancedSettingSnoozeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_SNOOZE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_snooze, null);
        // Fills the @BindView fields from the inflated layout; before this call they are null.
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // A stored value of zero or below falls back to 1, and the next line caps it at 20, so 0
        // gives 1 and 25 gives 20.
        curMin = pvSpCall.getSnoozeTime() > 0 ? pvSpCall.getSnoozeTime() : 1;
        curMin = curMin > 20 ? 20 : curMin;
        // The guard keeps a later initData call from rebuilding the list.
        if (minList == null || minList.size() == 0) {
            minList = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                minList.add((i + 1) + "");
            }
        }
        // The wheel is zero-based, so a stored 5 selects index 4, the item "5".
        pwv_advanced_setting_inactivity_alert_interval.setData(minList, curMin - 1);

        clv_setting_snooze_duration.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_snooze_do_not_disturb_text_bg));
        clv_setting_snooze_duration.setTextRightView(true, curMin + " " + GlobalApplication.getContext().getString(R.string.s_min));
        LogUtil.i(TAG, "curMin : " + curMin);
        // The reply comes back through onBluetoothSuccess as GET_SNOOZE, which redraws from the
        // stored value.
        pvBluetoothCall.getSnoozeTime(pvBluetoothCallback);
    }

    @Override
    public void setOnClickListener() {
        pwv_advanced_setting_inactivity_alert_interval.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView proWheelView, Object o, int s) {
                // Wheel items are the strings from minList, so the parse always yields 1..20.
                curMin = Integer.parseInt((String) o);
                clv_setting_snooze_duration.setTextRightView(true, curMin + " " + GlobalApplication.getContext().getString(R.string.s_min));
            }
        });
    }

    @Override
    public void goSave(TextView tvSave, TextView tvEdit) {
        // When disconnected, nothing is sent and no loading dialog is opened.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        } else {
            showLoadingAddTimeOut();
            pvBluetoothCall.setSnoozeTime(pvBluetoothCallback, curMin);

        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_SNOOZE) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
            goBack();
        } else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_SNOOZE) {
            // Re-reads the stored value rather than anything passed to the callback, with the same
            // clamp as initData.
            curMin = pvSpCall.getSnoozeTime() > 0 ? pvSpCall.getSnoozeTime() : 1;
            curMin = curMin > 20 ? 20 : curMin;
            pwv_advanced_setting_inactivity_alert_interval.setData(minList, curMin - 1);
            clv_setting_snooze_duration.setTextRightView(true, curMin + " " + GlobalApplication.getContext().getString(R.string.s_min));
        }

    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // Only a failed save is reported; a failed read leaves the values that initData drew.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_SNOOZE) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
    }
}
