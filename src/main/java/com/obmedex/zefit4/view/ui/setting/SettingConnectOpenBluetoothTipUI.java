/*
 * Screen whose next button, once the Bluetooth check passes, asks for location permission through
 * the inherited openPermissionLocation. The granted callbacks then open the device search screen.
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

import java.util.List;

public class SettingConnectOpenBluetoothTipUI extends BaseUI
{
    @BindView(R.id.tv_setting_connect_open_bluetooth_next) TextView tv_setting_connect_open_bluetooth_next;

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_OPEN_BLUETOOTH_TIP";
    }

    public SettingConnectOpenBluetoothTipUI(Context context)
    {
        super(context);
    }

    @Override
    public void init()
    {
        middle = (ViewGroup)View.inflate(context, R.layout.ui_setting_connect_open_bluetooth_tip, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_open_bluetooth_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // There is no else branch, so a failed check leaves the user on this screen.
        if(DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported)))
        {
            // grantedPermissionType is set to 0 before openPermissionLocation is called; both
            // members come from BaseUI.
            this.grantedPermissionType = 0;
            openPermissionLocation();
        }
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(SettingConnectStartPairingTipUI.class, false);
    }

    /**
     * Follow-up once location access is granted: move on to the device search screen.
     */
    @Override
    public void grantedLocationDetail()
    {
        UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
    }

    /**
     * requestCode and perms are not inspected, so any granted request leads to the same screen
     * change.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        grantedLocationDetail();
    }
}
