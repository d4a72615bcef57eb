/*
 * Settings screen with one switch that links or unlinks Google Fit through the health data
 * integration library. initData uses the shared provider from PublicVar, or the HealthProviderSync
 * singleton if there is none, and sets the switch from its login state. A click starts
 * authorization or disconnects. onActivityResult records a successful link or turns the switch
 * back off.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.healthdataintegrationlibrary.HealthProvider;
import com.obmedex.healthdataintegrationlibrary.HealthProviderSync;
import com.obmedex.healthdataintegrationlibrary.IHealthProviderSync;
import com.obmedex.healthdataintegrationlibrary.util.RequestCode;
import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

/**
 * Note：谷歌健身授权
 */
public class SettingGoogleFitAuthorizedUI extends BaseUI {
    private static final String TAG = SettingGoogleFitAuthorizedUI.class.getSimpleName();
    private ToggleButton tb_item_switch;

    private IHealthProviderSync healthProviderSync;

    public SettingGoogleFitAuthorizedUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_SYNCED_DATA_WITH_GOOGLE_FIT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_synced_data_with_google_fit, null);
        tb_item_switch = (ToggleButton) middle.findViewById(R.id.tb_item_switch);
    }

    @Override
    public void initData() {
        // Preferring PublicVar's instance makes this screen use the same object as other code
        // reading that field.
        healthProviderSync = PublicVar.INSTANCE.healthProviderSync != null ? PublicVar.INSTANCE.healthProviderSync
                : HealthProviderSync.getInstance();
        tb_item_switch.setChecked(healthProviderSync.isLoggedInGoogleFit(context));
    }

    @Override
    public void setOnClickListener() {
        tb_item_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_item_switch:
                // 开启Google授权
                if (tb_item_switch.isChecked()) {
                    LogUtil.i(TAG, "请求Google Fit授权");
                    healthProviderSync.authorizeWith(HealthProvider.GOOGLEFIT, (Activity) context);
                } else {
                    LogUtil.i(TAG, "取消Google Fit授权");
                    healthProviderSync.disconnectWithGoogleFit(GlobalApplication.getContext());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, whatever the request code, turns the switch off; an OK result is
        // saved to pvSpCall only for the Google request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode.FROM_GOOGLE.getValue()) {
                LogUtil.i(TAG, "GoogleFit授权成功");
                pvSpCall.setGoogleFitToggleType(true);
            }
        } else {
            LogUtil.i(TAG, "GoogleFit授权失败");
            tb_item_switch.setChecked(false);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancesSettingLinkThirdApps.class, false);
    }
}
