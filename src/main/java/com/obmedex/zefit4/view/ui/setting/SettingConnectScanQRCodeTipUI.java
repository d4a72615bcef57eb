/*
 * Tip page shown before pairing, with two choices: the next button leads to QR-code pairing and
 * the alternative leads to pairing by finding the device. A click records the choice in
 * grantedPermissionType, then makes sure Bluetooth is on and requests location permission. Once
 * permission is granted, grantedLocationDetail opens the screen for the recorded choice.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.util.List;

/**
 * app和手表间配对-提示页面
 */
public class SettingConnectScanQRCodeTipUI extends BaseUI {
	private static final String TAG = "SettingConnectScanQRCodeTipUI";

	@BindView(R.id.tv_setting_connect_setup_next)
	TextView tv_setting_connect_setup_next;

	@BindView(R.id.tv_alternative_pairing_mode)
	TextView tv_alternative_pairing_mode;

	public SettingConnectScanQRCodeTipUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_CONNECT_SCAN_QR_CODE_TIP";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_scan_qr_code_tip, null);

		ButterKnife.bind(this, middle);
	}

	@Override
	public void setOnClickListener() {
		tv_setting_connect_setup_next.setOnClickListener(this);
		tv_alternative_pairing_mode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Type 0 selects pairing without a QR code and type 1 selects QR-code pairing; other
			// views leave the previous value.
			case R.id.tv_alternative_pairing_mode :
				/**
				 * 没有二维码绑定
				 */
				grantedPermissionType = 0;
				break;
			case R.id.tv_setting_connect_setup_next :
				grantedPermissionType = 1;
				break;
			default :
				break;
		}
		
		// With Bluetooth off, the page asks to enable it and returns, so the user must click again
		// after enabling it.
		if(!DeviceUtil.checkBluetoothStatus(context)) {
			DialogUtil.showYesNoGrayDialog(context, R.string.s_permission_request_content, new DialogUtil.DialogOkCallBack() {
				@Override
				public void onClickOK() {
					try {
						// Any exception from starting the enable request is only printed.
						context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
			return;
		}
		LogUtil.e("TAG","*******************1");
		openPermissionLocation();
	}


	@Override
	public void goBack() {
		UIManager.INSTANCE.changeUI(SettingUI.class, false);
	}

	@Override
	public void grantedLocationDetail() {
		// Any value other than 0 leads to the QR-code pairing page.
		if(grantedPermissionType == 0) {
			LogUtil.i(TAG, "没有二维码绑定");
			UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
		}else {
			LogUtil.i(TAG, "二维码扫描绑定");
			UIManager.INSTANCE.changeUI(SettingConnectQRCodePairUI.class, false);
		}
		
	}

	/**
	 * The request code and the granted list are not checked; each grant routes by the recorded
	 * choice.
	 */
	@Override
	public void onPermissionsGranted(int i, List<String> list) {
		grantedLocationDetail();
	}
}
