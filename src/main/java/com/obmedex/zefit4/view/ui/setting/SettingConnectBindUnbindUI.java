/*
 * Shows the paired watch and lets the user unpair it. initData clears the account's register flag
 * and shows the unbind panel; a click on next, when Bluetooth is available, asks for confirmation,
 * shows a loading dialog with a timeout and sends the unpair request with this screen's server
 * callback. Both server callbacks close the dialog first. Success, or a failure with code 404,
 * runs proUnPair, which wipes the stored device data and moves to the connect start tip screen,
 * while any other failure only shows a toast and stays here.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.BuglyUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class SettingConnectBindUnbindUI extends BaseUI {
    @BindView(R.id.iv_setting_connect_unbind_img)
    ImageView iv_setting_connect_unbind_img;
    @BindView(R.id.tv_setting_connect_unbind_next)
    TextView tv_setting_connect_unbind_next;
    @BindView(R.id.ll_setting_connect_unbind)
    LinearLayout ll_setting_connect_unbind;

    private String TAG = SettingConnectBindUnbindUI.class.getSimpleName();

    public SettingConnectBindUnbindUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_CONNECT_BIND_UNBIND";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_bind_unbind, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // The flag is keyed per account and written back as false only when it was true, so it
        // reads false once this screen has opened.
        boolean isRegister = (boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);
        if (isRegister) {
            pvSpCall.setSPValue("person_profile_register_" + pvSpCall.getAccountID(), !isRegister);
        }
        ll_setting_connect_unbind.setVisibility(View.VISIBLE);
        iv_setting_connect_unbind_img.setImageResource(R.mipmap.zetime_img);

    }

    @Override
    public void setOnClickListener() {
        tv_setting_connect_unbind_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the Bluetooth check fails, no click on this screen is handled at all.
        boolean isBluetoothEnable = DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported));
        if (isBluetoothEnable) {
            switch (v.getId()) {
                case R.id.tv_setting_connect_unbind_next://解绑设备
                    DialogUtil.showYesNoGrayDialog(context, R.string.s_unpair_zetime_capital, new DialogUtil.DialogOkCallBack() {
                        @Override
                        public void onClickOK() {
                            // The request is sent only after the user confirms; its result arrives
                            // in onServerSuccess or onServerFail.
                            showLoadingAddTimeOut();
                            pvServerCall.unPair(pvServerCallback);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }


    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objects) {
        DialogUtil.closeDialog();
        switch (requestType) {
            case UN_PAIR:
                proUnPair();
                break;
        }
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        DialogUtil.closeDialog();
        switch (requestType) {
            case UN_PAIR:
                // A 404 is handled like success, so local pairing data is cleared even when the
                // server reports the device already unbound.
                if (errorCode == 404) {
                    LogUtil.i(TAG, "该设备已解绑");
                    proUnPair();
                } else {
                    LogUtil.i(TAG, "网络解绑失败");
                    Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void proUnPair() {
        LogUtil.i(TAG, "网络解绑成功");
        // The latest real-time heart rate and its time are kept only when the value is positive,
        // and are saved before the Bluetooth service is reset.
        if (pvBluetoothCall.getRealTimeHeartRateValue() > 0) {//保存最近的实时心率
            pvSpCall.setLastRealTimeHeartrate(pvBluetoothCall.getRealTimeHeartRateValue());
            pvSpCall.setSPValue("heart_rate_values", pvBluetoothCall.getRealTimeHeartRateTime());
        }
        BuglyUtil.recordDeviceInfo();
        pvBluetoothCall.resetService();
        pvBluetoothScanCall.stopScan();
        // Clearing the update type and the new-version flag drops any pending update state
        // belonging to the old device.
        NetOTA.INSTANCE.setUpdateType("");
        PublicVar.INSTANCE.existNewVersion = false;

        // Stored device identity is blanked, heart-rate support goes back to true and the last
        // experience time to 0, so no paired device remains in storage.
        pvSpCall.setMAC("");
        pvSpCall.setDeviceName("");
        pvSpCall.setWatchID("");
        pvSpCall.setDeviceVersion("");
        pvSpCall.setIsSupportHeartRate(true);
        pvSpCall.setLastExperienceTime(0L);//最近一次运动体验的时间

        Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);

    }
}
