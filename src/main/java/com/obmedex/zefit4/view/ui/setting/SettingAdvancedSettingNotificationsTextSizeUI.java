/*
 * Shows a choice between two notification text sizes, normal and big, and sends the chosen size to
 * the connected Bluetooth device. initData treats the store's default sentinel as 0 when it reads
 * the stored size, draws the check marks and, if connected, asks the device for its value. The GET
 * reply then reads the stored size again. Taps only move the textSizeIsNormal flag and the marks.
 * goSave sends 0 for normal or 1 for big, and the SET reply either returns to the advanced
 * settings screen or restores the stored size. setView draws only that one flag, which every
 * handler shares.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPManager;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

/**
 * 功能说明：通知设置-字体大小
 */
public class SettingAdvancedSettingNotificationsTextSizeUI extends BaseUI {
	private String TAG = SettingAdvancedSettingNotificationsTextSizeUI.class.getSimpleName();
	@BindView(R.id.iv_setting_advanced_settings_notifications_text_size_normal_check)
	ImageView iv_setting_advanced_settings_notifications_text_size_normal_check;
	@BindView(R.id.rl_setting_advanced_settings_notifications_text_size_normal)
	RelativeLayout rl_setting_advanced_settings_notifications_text_size_normal;
	@BindView(R.id.iv_setting_advanced_settings_notifications_text_size_big_check)
	ImageView iv_setting_advanced_settings_notifications_text_size_big_check;
	@BindView(R.id.rl_setting_advanced_settings_notifications_text_size_big)
	RelativeLayout rl_setting_advanced_settings_notifications_text_size_big;
	/**
	 * True when the normal size is chosen and false for big; goSave maps it to 0 or 1 when it
	 * sends the size.
	 */
	private boolean textSizeIsNormal;

	public SettingAdvancedSettingNotificationsTextSizeUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_ADVANCED_SETTING_NOTIFICATIONS_TEXT_SIZE";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_notifications_text_size, null);
		ButterKnife.bind(this, middle);
	}

	@Override
	public void initData() {
		int notificationsTextSize = pvSpCall.getNotificationsTextSize();
		// The store's default sentinel is read as 0, so a size that was never set shows normal as
		// checked.
		if(notificationsTextSize == SPManager.DEFAULT_INT_VALUE){
			notificationsTextSize = 0;
		}
		textSizeIsNormal = notificationsTextSize == 0;
		// The marks are drawn from the stored value first, so the screen is filled even when no
		// device is connected or the reply never comes.
		setView();
		// The device is queried only while connected; its answer arrives as
		// GET_NOTIFICATIONS_TEXT_SIZE in onBluetoothSuccess or onBluetoothFail.
		if (pvBluetoothCall.isConnect()){
			pvBluetoothCall.getNotificationsTextSize(pvBluetoothCallback);
		}
	}

	@Override
	public void setOnClickListener() {
		rl_setting_advanced_settings_notifications_text_size_normal.setOnClickListener(this);
		rl_setting_advanced_settings_notifications_text_size_big.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap only records the choice; nothing reaches the device until goSave runs.
		switch (v.getId()) {
			case R.id.rl_setting_advanced_settings_notifications_text_size_normal:
				LogUtil.i(TAG, "通知字体大小:标准");
				textSizeIsNormal = true;
				break;
			case R.id.rl_setting_advanced_settings_notifications_text_size_big:
				LogUtil.i(TAG, "通知字体大小:大号");
				textSizeIsNormal = false;
				break;
		}
		// Redraws after every click; an id other than the two rows leaves the flag as it was.
		setView();
	}

	@Override
	public void goSave(TextView saveTextView, TextView editTextView) {
		// When disconnected only a toast is shown; the flag keeps the unsent choice.
		if (!pvBluetoothCall.isConnect()) {
			Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
		} else {
			// The loading dialog stays up until a SET reply calls DialogUtil.closeDialog.
			showLoadingAddTimeOut();
			// Same encoding the stored value is read with: 0 is normal, 1 is big.
			pvBluetoothCall.setNotificationsTextSize(pvBluetoothCallback, textSizeIsNormal ? 0 : 1);
		}
	}

	@Override
	public void goBack() {
		UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
	}

	@Override
	public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		// A SET success closes the dialog, confirms with a toast and leaves the screen through
		// goBack.
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_NOTIFICATIONS_TEXT_SIZE) {
			DialogUtil.closeDialog();
			Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
			LogUtil.i(TAG, "设置通知字体大小成功");
			goBack();
		}else if(bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_NOTIFICATIONS_TEXT_SIZE){
			// Only a stored 0 counts as normal here; every other value shows big as checked.
			textSizeIsNormal = pvSpCall.getNotificationsTextSize() == 0;
			LogUtil.i(TAG, "获取通知字体大小成功");
		}
		// Runs for every command type, including ones this screen does not handle, and also after
		// goBack has been called.
		setView();
	}

	@Override
	public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		// A GET failure only logs, so the marks keep the stored value drawn in initData.
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_NOTIFICATIONS_TEXT_SIZE) {
			LogUtil.i(TAG, "设置通知字体大小失败");
			DialogUtil.closeDialog();
			Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
			// After a failed set, the flag is taken again from the stored settings so the check
			// mark moves back to the size that is actually applied.
			int storedTextSize = pvSpCall.getNotificationsTextSize();
			// Both 0 and the store's default sentinel count as normal, the same reading initData
			// makes.
			textSizeIsNormal = storedTextSize == 0 || storedTextSize == SPManager.DEFAULT_INT_VALUE;
			setView();
		}else if(bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_NOTIFICATIONS_TEXT_SIZE){
			LogUtil.i(TAG, "获取卡路里类型失败");
		}
	}
	/**
	 * Exactly one check image is visible; INVISIBLE rather than GONE keeps the hidden image's
	 * space, so the rows do not shift.
	 */
	private void setView() {
		iv_setting_advanced_settings_notifications_text_size_normal_check.setVisibility(textSizeIsNormal ? View.VISIBLE : View.INVISIBLE);
		iv_setting_advanced_settings_notifications_text_size_big_check.setVisibility(textSizeIsNormal ? View.INVISIBLE : View.VISIBLE);
	}
}
