/*
 * Tip screen that shows a message made from two string resources. After the Bluetooth check
 * passes, next opens the device search screen; back returns to the open-Bluetooth tip screen.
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

public class SettingConnectLightDeviceTipUI extends BaseUI
{
    @BindView(R.id.tv_setting_connect_light_device_text) TextView tv_setting_connect_light_device_text;
    @BindView(R.id.tv_setting_connect_light_device_next) TextView tv_setting_connect_light_device_next;

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_LIGHT_DEVICE_TIP";
    }

    public SettingConnectLightDeviceTipUI(Context context)
    {
        super(context);
    }

    @Override
    public void init()
    {
        middle = (ViewGroup)View.inflate(context, R.layout.ui_setting_connect_light_device_tip, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        // The two strings are joined with no separator, so any space between them has to be inside
        // the resources.
        String text = context.getString(R.string.s_light_device_text3) + context.getString(R.string.s_light_device_text4);
        tv_setting_connect_light_device_text.setText(text);
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_light_device_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // When the Bluetooth check fails, the click is ignored and the screen stays.
        if(!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported)))
        {
            return;
        }

        UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
    }

    @Override
    public void goBack()
    {
        UIManager.INSTANCE.changeUI(SettingConnectOpenBluetoothTipUI.class, false);
    }
}
