/*
 * Shows the entry screen for automatic watch-hand time setting, where the user either continues to
 * the main flow or takes an alternative calibration mode. initData decides from a stored flag and
 * UIManager.INSTANCE.lastUI whether the alternative link is shown. onClick acts only when
 * DeviceUtil.checkBluetoothStatus passes, then reads the device version to choose between a reused
 * CalibrationTipPopupWindow and a storage permission request. When that request is granted,
 * onPermissionsGranted and grantedWriteStorgeDetail open SettingAdvancedAutomaticTimeUI.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.CalibrationTipPopupWindow;

import java.util.List;

/**
 * 高级设置-自动调时，刚进入的引导界面
 */
public class SettingAdvancedAutomaticTimeStartTipUI extends BaseUI {
    private static final String TAG = "SettingAdvancedAutomaticTimeStartTipUI";
    /**
     * Built on the first old-firmware tap and reused afterwards, so its click listener is created
     * only once.
     */
    private CalibrationTipPopupWindow calibrationTipPopupWindow;

    /**
     * Used here only to read the device version; the preference reads go through pvSpCall.
     */
    private PVSPCall pvspCall = PSP.INSTANCE;
    @BindView(R.id.tv_alternative_calibration_mode)
    TextView tv_alternative_calibration_mode;
    @BindView(R.id.tv_setting_connect_setup_next)
    TextView tv_setting_connect_setup_next;
    @BindView(R.id.tv_hands_calibration)
    TextView tv_hands_calibration;

    public SettingAdvancedAutomaticTimeStartTipUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_AUTOMATIC_TIME_START";
    }

    @Override
    public void init() {
        // Inflated with no parent and stored in middle; ButterKnife.bind has to run after this
        // because it finds the three TextViews inside this view.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_automatic_time_start_tip, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // The language is lowercased before comparing, so "EN" matches too; the English label is
        // split over two lines.
        if ("en".equals(PublicVar.INSTANCE.getLanguage().toLowerCase())){
            tv_hands_calibration.setText("HANDS \nCALIBRATION");
        }
        // The stored value is unboxed by the cast, so it must be a Boolean.
        boolean isShowAlternative = (boolean) pvSpCall.getSPValue("is_show_alternative_calibration_mode", 4);
        // The link is hidden when the user came from SettingConnectUserModeUI or
        // SettingConnectQRCodePairResultUI, even if the flag is set; lastUI is compared with
        // simple class names.
        if (isShowAlternative && !UIManager.INSTANCE.lastUI.equals(SettingConnectUserModeUI.class.getSimpleName()) && !UIManager.INSTANCE.lastUI.equals(SettingConnectQRCodePairResultUI.class.getSimpleName())){
            tv_alternative_calibration_mode.setVisibility(View.VISIBLE);
        }else{
            tv_alternative_calibration_mode.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnClickListener() {
        tv_alternative_calibration_mode.setOnClickListener(this);
        tv_setting_connect_setup_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the Bluetooth check fails, no click on this screen has any effect.
        if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))){
            switch (v.getId()){
                case R.id.tv_alternative_calibration_mode:
                    // The inherited bundle is reused if present, so extras already put in it
                    // travel on with the next screen.
                    if (bundle == null){
                        bundle = new Bundle();
                    }
                    // The key includes the account ID, so each account keeps its own register
                    // flag.
                    boolean isRegister = (boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);
                    bundle.putBoolean("isBindProcess", isRegister);
                    UIManager.INSTANCE.changeUI(SettingAdvanceSettingAutomaticTimeUI.class, bundle,false);
                    break;
                case R.id.tv_setting_connect_setup_next:
                    String version = pvspCall.getDeviceVersion();
                    LogUtil.i(TAG, "version=" + version);
                    try {
                        // An empty or null version makes the tap do nothing.
                        if (!TextUtils.isEmpty(version)){
                            // a is the text after the first "A" in the part before the first "R",
                            // and b is the text after the first "B"; for A1.7R2B4.3, a is 1.7 and
                            // b is 4.3, so a ZeTime takes the popup branch because 4.3 < 4.4.
                            String a = version.split("R")[0].split("A")[1];
                            String b = version.split("B")[1];
                            LogUtil.i(TAG, "a=" + a + "/b=" + b);
                            // 旧固件版本：弹窗提示升级或使用备用校准模式
                            if ((("ZeTime".equals(AppUtil.getUpdateType()) && ((Float.valueOf(a) < 1.7f || ("1.7".equals(a) && Float.valueOf(b) < 4.4f)))) ||
                                    ("ZeTimePetite".equals(AppUtil.getUpdateType()) && ((Float.valueOf(a) < 1.0f || ("1.0".equals(a) && Float.valueOf(b) < 3.5f)))))
                                    && !UIManager.INSTANCE.lastUI.equals(SettingConnectUserModeUI.class.getSimpleName())){
                                if (calibrationTipPopupWindow == null){
                                    calibrationTipPopupWindow = new CalibrationTipPopupWindow(context, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()){
                                                case R.id.tv_update:
                                                    calibrationTipPopupWindow.dismiss();
                                                    // Sends the user to SettingUI instead of continuing
                                                    // calibration.
                                                    UIManager.INSTANCE.changeUI(SettingUI.class, false);
                                                    LogUtil.i(TAG, "update...!!!");
                                                    break;
                                                case R.id.tv_custom_alternative_calibration_mode:
                                                    calibrationTipPopupWindow.dismiss();
                                                    LogUtil.i(TAG, "alternative calibration mode...!!!");
                                                    if (bundle == null){
                                                        bundle = new Bundle();
                                                    }
                                                    boolean isRegister = (boolean) pvSpCall.getSPValue("person_profile_register_" + pvSpCall.getAccountID(), 4);
                                                    bundle.putBoolean("isBindProcess", isRegister);
                                                    // Same route and bundle extras as a direct tap on
                                                    // the alternative link.
                                                    UIManager.INSTANCE.changeUI(SettingAdvanceSettingAutomaticTimeUI.class, bundle,false);
                                                    break;
                                                case R.id.tv_cancel:
                                                    // Only closes the popup and leaves the user on this
                                                    // screen.
                                                    calibrationTipPopupWindow.dismiss();
                                                    LogUtil.i(TAG, "cancel...!!!");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });
                                }
                                // Anchored to the current UI view at the bottom centre with no
                                // offset.
                                calibrationTipPopupWindow.showAtLocation(UIManager.INSTANCE.getUIView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                            }else{
                                LogUtil.i(TAG, "进入拍照校时.");
                                // Type 0 marks the request so that onPermissionsGranted knows to
                                // continue into calibration.
                                grantedPermissionType = 0;
                                openPermissionWriteStorge();
                            }
                        }
                    }catch (Exception e){
                        // A version missing "A" or "B", or with non-numeric parts, throws here and
                        // is only printed, so the tap does nothing.
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void goBack() {
        // Back always returns to SettingUI, whichever screen came before.
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //获取存储权限成功
        if (grantedPermissionType == 0){
            // Grants for any other permission type are ignored here.
            grantedWriteStorgeDetail();
        }
    }

    @Override
    public void grantedWriteStorgeDetail() {
        // Opened without a bundle, unlike the alternative route.
        UIManager.INSTANCE.changeUI(SettingAdvancedAutomaticTimeUI.class, false);
    }
}
