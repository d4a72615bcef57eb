/*
 * Shows whether a firmware update succeeded, using the dfuResult flag from the bundle to pick
 * images and texts, and marks that a new version still exists after a failure. The button and back
 * both return to the screen named by lastUI.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

/**
 * Description：OTA结果UI
 */

public class SettingOTAResultUI extends BaseUI {

    @BindView(R.id.iv_setting_ota_result_img)
    ImageView iv_setting_ota_result_img;
    @BindView(R.id.iv_setting_ota_result_icon)
    ImageView iv_setting_ota_result_icon;
    @BindView(R.id.iv_setting_ota_result_text)
    TextView iv_setting_ota_result_text;
    @BindView(R.id.tv_setting_ota_result_next)
    TextView tv_setting_ota_result_next;

    private String lastUIName;

    public SettingOTAResultUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_OTA_RESULT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_ota_result, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        if (bundle != null) {
            // dfuResult reads as false if the key is absent, which shows the failure view and
            // keeps the new-version flag set.
            dfuResult = bundle.getBoolean("dfuResult");
            // Holds a class simple name that goBack compares; null is allowed and leads to
            // ActivityUI.
            lastUIName = bundle.getString("lastUI");
            //如果是升级失败，需要标记有新版本
            PublicVar.INSTANCE.existNewVersion = !dfuResult;
            showResultView();
        }
    }

    private boolean dfuResult;

    /**
     * All four views switch on the same flag, so images and texts always agree on success or
     * failure.
     */
    private void showResultView() {

        iv_setting_ota_result_img.setImageResource(dfuResult ? R.mipmap.setting_ota_success : R.mipmap.setting_ota_fail);
        iv_setting_ota_result_icon.setImageResource(dfuResult ? R.mipmap.setting_ota_result_ok : R.mipmap.setting_ota_result_fail);
        iv_setting_ota_result_text.setText(dfuResult ? R.string.s_good_update_complete_capital : R.string.s_oups_update_failed_capital);
        tv_setting_ota_result_next.setText(dfuResult ? R.string.s_start_now_capital : R.string.s_try_again_capital);
    }

    @Override
    public void setOnClickListener() {
        tv_setting_ota_result_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        goBack();
    }

    /**
     * Returns to SettingUI only when lastUI equals its simple name; any other value, including
     * null or no bundle at all, goes to ActivityUI.
     */
    @Override
    public void goBack() {
        Class<? extends BaseUI> clazz = ActivityUI.class;
        if (SettingUI.class.getSimpleName().equals(lastUIName)) {
            clazz = SettingUI.class;
        }
        UIManager.INSTANCE.changeUI(clazz);
    }

}
