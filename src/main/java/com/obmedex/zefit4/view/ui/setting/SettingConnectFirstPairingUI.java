/*
 * Opens the pairing flow: its single button goes to the pairing-mode screen, but only when the
 * Bluetooth check passes. Otherwise it shows a popup at the bottom of the screen, whose OK button
 * asks the system to turn Bluetooth on. initData sets the weather-sync allow flag to false. goBack
 * clears the per-account registration flag if it is set, then returns to settings.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.util.DeviceUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.PermissionRequestPopupWindow;

public class SettingConnectFirstPairingUI extends BaseUI
{
    @BindView(R.id.tv_setting_connect_setup_next) TextView tv_setting_connect_setup_next;

    /**
     * Created the first time the Bluetooth check fails and reused on later failures.
     */
    private PermissionRequestPopupWindow permissionRequestPopupWindow;

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_FIRST_PAIRING";
    }

    public SettingConnectFirstPairingUI(Context context)
    {
        super(context);
    }

    @Override
    public void init()
    {
        middle = (ViewGroup)View.inflate(context, R.layout.ui_setting_connect_first_pairing, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        NetSyncWeather.INSTANCE.setIsAllowSync(false);
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_setup_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(!DeviceUtil.checkBluetoothStatus(context))
        {
            if(permissionRequestPopupWindow == null)
            {
                // The listener reads the field, so cancel and OK both dismiss this same popup
                // instance.
                permissionRequestPopupWindow = new PermissionRequestPopupWindow(context, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        switch (v.getId())
                        {
                            case R.id.tv_cancel:
                                permissionRequestPopupWindow.dismiss();
                                break;
                            case R.id.tv_ok:
                                permissionRequestPopupWindow.dismiss();

                                // 请求开启蓝牙
                                try
                                {
                                    // ACTION_REQUEST_ENABLE asks the system to show its dialog for
                                    // turning Bluetooth on; any exception from starting it is
                                    // printed instead of ending the click.
                                    context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            // Anchored to UIManager's root UI view, at bottom centre with no offset.
            permissionRequestPopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The user stays on this screen; pressing next again once Bluetooth is on moves
            // forward.
            return;
        }

        UIManager.INSTANCE.changeUI(SettingConnectSelectPairingModeUI.class, false);
    }

    @Override
    public void goBack()
    {
        // The key is the fixed prefix plus the account ID. The stored value is unboxed to boolean,
        // so it must be a non-null Boolean.
        boolean isRegister = (boolean)pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);

        // False is written only when the value is true, so the flag ends up false either way.
        if(isRegister)
        {
            pvSpCall.setSPValue("person_profile_register_" + pvSpCall.getAccountID(), false);
        }

        UIManager.INSTANCE.changeUI(SettingUI.class);
    }
}
