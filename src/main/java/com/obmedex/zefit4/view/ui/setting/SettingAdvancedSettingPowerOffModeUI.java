/*
 * Lets the user pick one of two power-off modes and sends the choice to the connected Bluetooth
 * device as soon as a row is tapped. initData reads the stored mode and shrinks both mode labels
 * when the longer label text is long. It then draws the check marks and, if connected, asks the
 * device for its mode. A SET success moves to the advanced settings screen. A failure reloads the
 * stored mode and redraws, and a GET success reads the stored mode again. The mode field is the
 * state all handlers share, and setView draws it.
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

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

/**
 * 功能说明：关机模式
 */
public class SettingAdvancedSettingPowerOffModeUI extends BaseUI {
	private String TAG = SettingAdvancedSettingPowerOffModeUI.class.getSimpleName();
	@BindView(R.id.iv_setting_advanced_settings_hands_running_check)
	ImageView iv_setting_advanced_settings_hands_running_check;
	@BindView(R.id.rl_setting_advanced_settings_hands_running)
	RelativeLayout rl_setting_advanced_settings_hands_running;
	@BindView(R.id.iv_setting_advanced_settings_hands_running_activity_tracking_check)
	ImageView iv_setting_advanced_settings_hands_running_activity_tracking_check;
	@BindView(R.id.rl_setting_advanced_settings_hands_running_activity_tracking)
	RelativeLayout rl_setting_advanced_settings_hands_running_activity_tracking;
	@BindView(R.id.tv_hands_and_activity)
	TextView tv_hands_and_activity;
	@BindView(R.id.tv_hands_running)
	TextView tv_hands_running;
	//0表示仅指针模式，1表示指针工作＋运动监测模式
	private int mode;

	public SettingAdvancedSettingPowerOffModeUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_ADVANCED_SETTING_POWER_OFF_MODE";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_power_off_mode, null);
		ButterKnife.bind(this, middle);
	}

	@Override
	public void initData() {
		mode = pvSpCall.getPowerOffMode();
		// Example: a label of 45 characters gives 16.5 for both labels, and one of 40 or fewer
		// keeps 18; setTextSize(float) takes scaled pixels.
		float size = 18;
		// Only this label's length decides the size; both labels get the same value so the rows
		// match.
		int leng = tv_hands_and_activity.getText().toString().length();
		if(leng>40){
			size = 16.5f;
		}
		tv_hands_and_activity.setTextSize(size);
		tv_hands_running.setTextSize(size);
		// Marks are drawn from the stored mode before any device reply.
		setView();
		// The device is asked only while connected; its answer comes back as GET_POWER_OFF_MODE.
		if (pvBluetoothCall.isConnect()){
			pvBluetoothCall.getPowerOffMode(pvBluetoothCallback);
		}
	}

	@Override
	public void setOnClickListener() {
		rl_setting_advanced_settings_hands_running.setOnClickListener(this);
		rl_setting_advanced_settings_hands_running_activity_tracking.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tap saves at once; goSave ignores its TextView arguments, so nulls are passed.
		switch (v.getId()) {
			case R.id.rl_setting_advanced_settings_hands_running:
				LogUtil.i(TAG, "仅指针模式");
				// mode is set before goSave so the tapped row is what gets sent; onClick does not
				// call setView, so the marks change only after a reply arrives.
				mode = 0;
				goSave(null, null);
				break;
			case R.id.rl_setting_advanced_settings_hands_running_activity_tracking:
				LogUtil.i(TAG, "指针工作+运动监测模式");
				mode = 1;
				goSave(null, null);
				break;
		}
	}

	@Override
	public void goSave(TextView saveTextView, TextView editTextView) {
		// When disconnected only a toast is shown, and mode keeps the tapped value.
		if (!pvBluetoothCall.isConnect()) {
			Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
		} else {
			// The loading dialog is closed by the SET success or failure handler.
			showLoadingAddTimeOut();
			pvBluetoothCall.setPowerOffMode(pvBluetoothCallback, mode);
		}
	}

	@Override
	public void goBack() {
		UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
	}

	@Override
	public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_POWER_OFF_MODE) {
			DialogUtil.closeDialog();
			Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
			LogUtil.i(TAG, "设置关机模式成功");
			// The screen changes here, and setView below still runs afterwards.
			UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
		}else if(bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_POWER_OFF_MODE){
			// The mode is taken from the store, not from the callback, which carries only the
			// command type.
			mode = pvSpCall.getPowerOffMode();
			LogUtil.i(TAG, "获取关机模式成功");
		}
		// Runs for every command type, including ones this screen does not handle.
		setView();
	}

	@Override
	public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_POWER_OFF_MODE) {
			LogUtil.i(TAG, "设置关机模式失败");
			DialogUtil.closeDialog();
			Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
			// After a failed set, the stored mode is restored and shown again.
			mode = pvSpCall.getPowerOffMode();
			setView();
		}else if(bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_POWER_OFF_MODE){
			// A GET failure only logs; the marks keep the stored mode drawn in initData.
			LogUtil.i(TAG, "获取关机模式失败");
		}
	}
	/**
	 * Mode 0 checks the first row; any other value checks the second, and INVISIBLE keeps the
	 * layout from shifting.
	 */
	private void setView() {
		iv_setting_advanced_settings_hands_running_check.setVisibility(mode == 0? View.VISIBLE : View.INVISIBLE);
		iv_setting_advanced_settings_hands_running_activity_tracking_check.setVisibility(mode == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
