/*
 * Shows the outcome of a device pairing attempt. initData reads the boolean "pairResult" from the
 * incoming bundle and switches between the success layout and the failure layout. On failure it
 * also resets the Bluetooth service and fills in the enable-Bluetooth tip. The stored result then
 * decides where goBack leads, while the two buttons move on to the automatic time screen or return
 * to device search. init must run before initData, because showResultView uses the views bound
 * there.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

public class SettingConnectPairResultUI extends BaseUI
{
    @BindView(R.id.ll_setting_connect_pair_result_success) LinearLayout ll_setting_connect_pair_result_success;                      // 绑定成功视图
    @BindView(R.id.tv_setting_connect_pair_result_enable_bluetooth_tip) TextView tv_setting_connect_pair_result_enable_bluetooth_tip; // 开启蓝牙提示
    @BindView(R.id.tv_setting_connect_pair_result_next) TextView tv_setting_connect_pair_result_next;                                  // 下一步按钮
    @BindView(R.id.ll_setting_connect_pair_result_fail) LinearLayout ll_setting_connect_pair_result_fail;                              // 绑定失败视图
    @BindView(R.id.tv_setting_connect_pair_result_try_again) TextView tv_setting_connect_pair_result_try_again;                        // 再试一次按钮

    /**
     * Set only from the bundle in initData; it stays false when no bundle arrives, so goBack then
     * treats the screen as a failure.
     */
    private boolean isSuccessResult = false;

    public SettingConnectPairResultUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_PAIR_RESULT";
    }

    @Override
    public void init()
    {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_pair_result, null);

        // Attaches the annotated fields to views inside the inflated layout; every later method
        // that touches those fields depends on this having run.
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        if (bundle != null)
        {
            // Bundle.getBoolean returns false when the key is absent, so a bundle without
            // "pairResult" shows the failure view.
            isSuccessResult = bundle.getBoolean("pairResult");
            showResultView(isSuccessResult);
        }
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_pair_result_next.setOnClickListener(this);
        tv_setting_connect_pair_result_try_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_setting_connect_pair_result_next:
                // The bundle is reused when present, so any keys it already carries, including
                // "pairResult", pass on to the next screen along with the flag.
                if (bundle == null)
                    bundle = new Bundle();
                // Marks the next screen as reached during the binding flow.
                bundle.putBoolean("isBindProcess", true);
                UIManager.INSTANCE.changeUI(SettingAdvanceSettingAutomaticTimeUI.class, bundle, false);
                break;

            case R.id.tv_setting_connect_pair_result_try_again:
                UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
                break;

            default:
                break;
        }
    }

    @Override
    public void goBack()
    {
        // A success returns to ActivityUI; a failure goes back to device search, as the try-again
        // button does.
        if (isSuccessResult)
            UIManager.INSTANCE.changeUI(ActivityUI.class);
        else
            UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
    }

    /**
     * 显示结果的视图
     *
     * @param isSuccessResult 是否绑定成功
     */
    private void showResultView(boolean isSuccessResult)
    {
        ll_setting_connect_pair_result_success.setVisibility(isSuccessResult ? View.VISIBLE : View.GONE);
        ll_setting_connect_pair_result_fail.setVisibility(isSuccessResult ? View.GONE : View.VISIBLE);

        // Only a failure disconnects; a successful pairing keeps the connection for the following
        // setup screens.
        if (!isSuccessResult)
        {
            // 失败断开连接
            pvBluetoothCall.resetService();

            // 添加开启蓝牙提示语
            String str = context.getString(R.string.s_enable_bluetooth_tip_1) + " " + context.getString(R.string.s_enable_bluetooth_tip_2);
            // The tip text is the two tip strings joined by a single space.
            tv_setting_connect_pair_result_enable_bluetooth_tip.setText(str);
        }
    }
}
