/*
 * Lets the user switch the watch's raise-to-wake feature on or off. On init the toggle shows the
 * value kept in pvSpCall, and if the watch is connected it asks the watch for its switch settings.
 * A GET_SWITCH success redraws the toggle from pvSpCall again. Clicking the toggle only updates
 * isChecked. Save sends that value as switch 14, and a SET_SWITCH success closes the loading
 * dialog, shows a toast and returns to SettingAdvancedSettingUI.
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

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvanceSettingRaiseWakeUI extends BaseUI {

    private String TAG = SettingAdvanceSettingRaiseWakeUI.class.getSimpleName();

    /**
     * Tag put on the toggle in setOnClickListener, so onClick can tell that a click came from this
     * switch.
     */
    private final int RAISE_WAKE_SELECT = 1;      //抬手亮屏开关

    @BindView(R.id.clv_setting_advanced_raise_wake)
    ListViewItem clv_setting_advanced_raise_wake;

    /**
     * Holds the value Save will send. Clicks change it, but it is never written to pvSpCall here.
     */
    private boolean isChecked;      //抬手亮屏是否打开


    public SettingAdvanceSettingRaiseWakeUI(Context baseContext) {
        super(baseContext);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING_RAISE_AWAKE";

    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_raise_wake, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Draws the stored value first, so the screen has a state even when the watch is offline
        // and no GET_SWITCH reply comes.
        setViewFormSp();

        if (pvBluetoothCall.isConnect()) {
            pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
        }
    }

    private void setViewFormSp() {
        isChecked = pvSpCall.getRaiseWakeSwitch();      //是否打开抬手亮屏的开关
        clv_setting_advanced_raise_wake.setSwitchViewAndChecked(true, isChecked);

    }

    @Override
    public void setOnClickListener() {
        clv_setting_advanced_raise_wake
                .setToggleButtonIdByTag(RAISE_WAKE_SELECT)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            int tag = (Integer) obj;
            if (tag == RAISE_WAKE_SELECT) {
                // Reads the switch after it has flipped, so isChecked follows the visible state.
                isChecked = clv_setting_advanced_raise_wake.getSwitchChecked();
            }
        }
    }


    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
    }

    @Override
    public void goSave(TextView save, TextView edit) {
        if (pvBluetoothCall.isConnect()) {
            // Opens the loading dialog. Both onBluetoothSuccess (SET_SWITCH) and onBluetoothFail
            // close it.
            showLoadingAddTimeOut();

            LogUtil.i(TAG, "设置抬手亮屏功能-" + (isChecked ? "打开" : "关闭"));

            pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 14, isChecked);      //14: 抬手亮屏开关
        } else {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type) {
        if (type == PVBluetoothCallback.BluetoothCommandType.GET_SWITCH) {    //获取开关
            // The reply carries no value here, so the toggle is redrawn from pvSpCall.
            setViewFormSp();
        }
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_SWITCH) {    //设置开关
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // Runs for a failed GET_SWITCH as well as a failed SET_SWITCH, so closing a dialog that
        // may not be open must be harmless.
        DialogUtil.closeDialog();
        Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
    }
}
