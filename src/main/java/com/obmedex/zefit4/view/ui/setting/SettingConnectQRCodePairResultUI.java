/*
 * Result screen for the QR code pairing path. initData reads "pairResult" from the bundle, shows
 * either the success layout or the failure layout, and resets the Bluetooth service on failure.
 * The next button clears the alternative-calibration-mode flag, then routes by whether the current
 * account has a registered profile, to the user mode screen or to the automatic time calibration
 * start tip. Try again returns to QR code pairing.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class SettingConnectQRCodePairResultUI extends BaseUI
{
    @BindView(R.id.ll_setting_connect_qr_code_pair_result_success) LinearLayout ll_setting_connect_qr_code_pair_result_success;                      // 绑定成功的视图
    @BindView(R.id.tv_setting_connect_qr_code_pair_result_next) TextView tv_setting_connect_qr_code_pair_result_next;                                  // 下一步按钮
    @BindView(R.id.ll_setting_connect_qr_code_pair_result_fail) LinearLayout ll_setting_connect_qr_code_pair_result_fail;                              // 绑定失败的视图
    @BindView(R.id.tv_setting_connect_qr_code_pair_result_try_again) TextView tv_setting_connect_qr_code_pair_result_try_again;                        // 再试一次按钮

    /**
     * Stays false unless a bundle arrives; getBoolean gives false for a missing key, so the
     * failure view shows.
     */
    private boolean isSuccessResult = false;

    public SettingConnectQRCodePairResultUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_QR_CODE_PAIR_RESULT";
    }

    @Override
    public void init()
    {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_qr_code_pair_result, null);

        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        // Without a bundle, neither layout's visibility is changed and the layout keeps its own
        // defaults.
        if (bundle != null)
        {
            isSuccessResult = bundle.getBoolean("pairResult");
            showResultView(isSuccessResult);
        }
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_qr_code_pair_result_next.setOnClickListener(this);
        tv_setting_connect_qr_code_pair_result_try_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_setting_connect_qr_code_pair_result_next:
                // The registration flag is stored per account, under a key built from the prefix
                // plus the account ID, and read as a Boolean.
                boolean isRegister = (Boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);

                // 设置自动校准模式的提示的标志
                pvSpCall.setSPValue("is_show_alternative_calibration_mode", false);

                // A registered account goes straight to user mode; otherwise the automatic
                // calibration start tip comes first.
                if (isRegister)
                    // 进入用户模式UI
                    UIManager.INSTANCE.changeUI(SettingConnectUserModeUI.class, false);
                else
                    // 自动校准开始提示
                    UIManager.INSTANCE.changeUI(SettingAdvancedAutomaticTimeStartTipUI.class, false);
                break;

            case R.id.tv_setting_connect_qr_code_pair_result_try_again:
                UIManager.INSTANCE.changeUI(SettingConnectQRCodePairUI.class, false);
                break;

            default:
                break;
        }
    }

    /**
     * 显示结果的视图
     *
     * @param isSuccessResult 是否绑定成功
     */
    private void showResultView(boolean isSuccessResult)
    {
        ll_setting_connect_qr_code_pair_result_success.setVisibility(isSuccessResult ? View.VISIBLE : View.GONE);
        ll_setting_connect_qr_code_pair_result_fail.setVisibility(isSuccessResult ? View.GONE : View.VISIBLE);

        // Only a failure disconnects; a success keeps the connection for the next screens.
        if (!isSuccessResult)
            // 失败断开连接
            pvBluetoothCall.resetService();
    }
}
