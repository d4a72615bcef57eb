/*
 * Resets the connected device to factory settings after the user confirms, then resets local data
 * to match. onClick checks the Bluetooth connection, shows a confirmation dialog, checks the
 * connection again in the OK callback, and sends restoreFactory with a loading dialog. When the
 * device confirms RESTORE_FACTORY, onBluetoothSuccess deletes all reminders from the database and
 * writes fixed goal and unit values to local storage. A failure only closes the dialog and shows a
 * toast.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

/**
 * description：恢复出厂设置
 * 
 */
public class SettingResetUI extends BaseUI {

    public SettingResetUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_RESET";
    }

    @BindView(R.id.iv_setting_reset_img)
    ImageView iv_setting_reset_img;
    @BindView(R.id.tv_setting_reset)
    TextView tv_setting_reset;

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_reset, null);
        // Fills the two annotated fields from the inflated layout, so they can be used only after
        // init.
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // The handler is created on the main looper only when it is missing, because onPause sets
        // it to null.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void setOnClickListener() {
        tv_setting_reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (v.getId()) {
            case R.id.tv_setting_reset:
                DialogUtil.showYesNoGrayDialog(context, R.string.s_setting_reset_tip_zetime, new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {
                        // The connection is checked again because it can drop while the dialog is
                        // open.
                        if (!pvBluetoothCall.isConnect()) {
                            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showLoadingAddTimeOut();
                        pvBluetoothCall.restoreFactory(pvBluetoothCallback);
                    }
                });
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    @Override
    public void onPause() {
        handler = null;
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.RESTORE_FACTORY) {
            DialogUtil.closeDialog();

            // Local reminders, goals and unit are reset only after the device confirms, so a
            // failed reset leaves local data unchanged.
            pvDbCall.delAllReminder();//删除数据库的闹钟

            pvSpCall.setStepGoal(7000);
            pvSpCall.setCaloriesGoal(350);
            pvSpCall.setDistanceGoal(5);
            pvSpCall.setSleepGoal(8);
            pvSpCall.setSportTimeGoal(60);

            pvSpCall.setUnit(0);

            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }
}
