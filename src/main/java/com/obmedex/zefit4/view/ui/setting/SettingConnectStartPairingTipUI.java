/*
 * Shows a pairing tip whose next button leads to SettingConnectOpenBluetoothTipUI, but only after
 * DeviceUtil.checkBluetoothStatus passes. Back returns to SettingConnectStartTipUI. As in the
 * other setting screens, init inflates the layout and binds the view, and then setOnClickListener
 * routes the button to this class's onClick.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.DeviceUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class SettingConnectStartPairingTipUI extends BaseUI {

    @BindView(R.id.tv_setting_connect_setup_next)
    TextView tv_setting_connect_setup_next;

    public SettingConnectStartPairingTipUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_CONNECT_START_PAIRING_TIP";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_start_pairing_tip, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void setOnClickListener() {
        tv_setting_connect_setup_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The check runs before the switch, so a failed Bluetooth check blocks every click on this
        // screen and not only the next button.
        if (!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_setting_connect_setup_next:
                UIManager.INSTANCE.changeUI(SettingConnectOpenBluetoothTipUI.class, false);
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
    }
}
