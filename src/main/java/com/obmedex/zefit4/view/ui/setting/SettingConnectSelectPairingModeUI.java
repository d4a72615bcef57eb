/*
 * Pairing-mode choice page: the text view starts pairing by finding the device, and the QR-code
 * row starts QR-code pairing. A click first checks Bluetooth, passing the not-supported message,
 * and returns when that check fails. Otherwise it records the choice in grantedPermissionType and
 * requests location permission, after which grantedLocationDetail opens the chosen screen. The QR
 * pairing page compares the previous screen's name with this class's simple name to pick its title
 * and its back target.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.util.List;

public class SettingConnectSelectPairingModeUI extends BaseUI {
	private static final String TAG = "SettingConnectSelectPairingModeUI";

	@BindView(R.id.ll_setting_connect_pair_with_qr_code)
	LinearLayout ll_setting_connect_pair_with_qr_code;

	@BindView(R.id.tv_setting_connect_pair_your_device)
	TextView tv_setting_connect_pair_your_device;

	public SettingConnectSelectPairingModeUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_CONNECT_SELECT_PAIRING_MODE_TIP";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_select_pairing_mode, null);

		ButterKnife.bind(this, middle);
	}

	@Override
	public void setOnClickListener() {
		tv_setting_connect_pair_your_device.setOnClickListener(this);
		ll_setting_connect_pair_with_qr_code.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Unlike the tip page, this page runs the Bluetooth check before recording the choice, so
		// a failed check leaves grantedPermissionType unchanged.
		if(!DeviceUtil.checkBluetoothStatus(context,context.getResources().getString(R.string.s_bluetooth_not_supported))) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_setting_connect_pair_your_device:
				/**
				 * 没有二维码绑定
				 */
				grantedPermissionType = 0;
				break;
			case R.id.ll_setting_connect_pair_with_qr_code :
				grantedPermissionType = 1;
				break;
			default :
				break;
		}
		openPermissionLocation();
	}

	@Override
	public void goBack() {
		UIManager.INSTANCE.changeUI(SettingConnectFirstPairingUI.class, false);
	}

	@Override
	public void grantedLocationDetail() {
		// Any value other than 0 opens the QR-code pairing page.
		if(grantedPermissionType == 0) {
			LogUtil.i(TAG, "没有二维码绑定");
			UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
		}else {
			LogUtil.i(TAG, "二维码扫描绑定");
			UIManager.INSTANCE.changeUI(SettingConnectQRCodePairUI.class, false);
		}
	}

	@Override
	public void onPermissionsGranted(int i, List<String> list) {
		grantedLocationDetail();
	}
}
