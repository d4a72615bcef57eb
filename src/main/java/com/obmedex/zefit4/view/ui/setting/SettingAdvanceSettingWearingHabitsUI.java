/*
 * Lets the user pick which hand the device is worn on and shows the choice as a check mark on one
 * of two rows. init must run first, since it inflates the layout and binds the view fields that
 * every later method uses. initData draws the marks from the locally stored value and, when a
 * Bluetooth link is up, also asks the device for it. A tap sends the new value under a progress
 * dialog, and the success and failure callbacks close the dialog, show a toast and redraw from
 * storage. usageHabits is shared: onClick sets it before sending, and setViewFromSp overwrites it
 * from storage.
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

public class SettingAdvanceSettingWearingHabitsUI extends BaseUI {

    private final String TAG = SettingAdvanceSettingWearingHabitsUI.class.getSimpleName();

    @BindView(R.id.iv_setting_advanced_settings_habits_left_check)
    ImageView iv_setting_advanced_settings_habits_left_check;
    @BindView(R.id.rl_setting_advanced_settings_habits_left)
    RelativeLayout rl_setting_advanced_settings_habits_left;
    @BindView(R.id.iv_setting_advanced_settings_habits_right_check)
    ImageView iv_setting_advanced_settings_habits_right_check;
    @BindView(R.id.rl_setting_advanced_settings_habits_right)
    RelativeLayout rl_setting_advanced_settings_habits_right;

    // 0 = left hand, 1 = right hand
    private int usageHabits;

    public SettingAdvanceSettingWearingHabitsUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_WEARING_HABITS";
    }

    @Override
    public void init() {
        // The layout must be inflated into middle before binding, because ButterKnife looks the
        // four views up inside it; binding first would leave the fields null.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_wear_habits, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        setViewFromSp();
        // Without a connection the screen shows only the stored value; the device query result
        // arrives later through onBluetoothSuccess or onBluetoothFail.
        if (pvBluetoothCall.isConnect()) {
            pvBluetoothCall.getUsageHabits(pvBluetoothCallback);
        }
    }

    private void setViewFromSp() {
        // Overwrites usageHabits with the stored value, so a choice made in onClick but never
        // confirmed is dropped here.
        usageHabits = pvSpCall.getUsageHabits();
        switch (usageHabits) {
            case 0:
                iv_setting_advanced_settings_habits_left_check.setVisibility(View.VISIBLE);
                iv_setting_advanced_settings_habits_right_check.setVisibility(View.GONE);
                break;
            case 1:
                iv_setting_advanced_settings_habits_left_check.setVisibility(View.GONE);
                iv_setting_advanced_settings_habits_right_check.setVisibility(View.VISIBLE);
                break;
            // Any stored value other than 0 or 1 hides both marks, so neither row looks chosen.
            default:
                iv_setting_advanced_settings_habits_left_check.setVisibility(View.GONE);
                iv_setting_advanced_settings_habits_right_check.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setOnClickListener() {
        rl_setting_advanced_settings_habits_left.setOnClickListener(this);
        rl_setting_advanced_settings_habits_right.setOnClickListener(this);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
    }

    @Override
    public void onClick(View v) {
        // While disconnected a tap only shows a toast: no command is sent and the marks stay as
        // they are.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.rl_setting_advanced_settings_habits_left:
                    usageHabits = 0;
                    break;
                case R.id.rl_setting_advanced_settings_habits_right:
                    usageHabits = 1;
                    break;
            }
            // The dialog stays open until the SET_USAGE_HABIT callback closes it in either
            // onBluetoothSuccess or onBluetoothFail.
            DialogUtil.showProgressDialog(context, R.string.s_loading, true);
            pvBluetoothCall.setUsageHabits(pvBluetoothCallback, usageHabits);
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // A GET result only redraws; no dialog is closed because initData never opened one.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_USAGE_HABIT) {
            LogUtil.i(TAG, "获取左右手成功");
            setViewFromSp();
        }
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            LogUtil.i(TAG, "设置左右手成功");
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
            setViewFromSp();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_USAGE_HABIT) {
            LogUtil.i(TAG, "获取左右手失败");
        }
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            LogUtil.i(TAG, "设置左右手失败");
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
            // Redrawing from storage after a failed set puts the mark back on the stored hand, not
            // the one just tapped. For example, stored 0 and tap right: usageHabits becomes 1, the
            // send fails, and the mark returns to left.
            setViewFromSp();
        }
    }
}
