/*
 * Lets the user pick one of six fixed screen-on times and sends that choice to the device over
 * Bluetooth. initData starts the loading indicator. If the device is connected it asks for the
 * current time; if not, it uses the value held by pvSpCall straight away. Either way,
 * resetSelectIndex matches that value to a row and setView checks only that row. Taps only move
 * the selection, goSave sends it, and the Bluetooth callbacks close the dialog, report the result
 * and, after a successful save, go back.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancesSettingScreenTimeOut extends BaseUI {
	private static final String TAG = SettingAdvancesSettingScreenTimeOut.class.getSimpleName();
	/**
	 * One flag per entry of mTimeOutArray, recreated on each initData. setView keeps only the
	 * selected index true.
	 */
	private boolean[] mShowSwitchArray =  null;
	/**
	 * Index into mTimeOutArray. The value 2 (15 seconds) is what remains when the held time
	 * matches no entry.
	 */
	private int mSelectIndex = 2;
	private List<ListViewItem> mListViewItems = null;
	/**
	 * Seconds for each row. Row i, with id clv_setting_screen_time_out_i, shows entry i, so the
	 * ids and this array must keep the same order and count.
	 */
	private int[] mTimeOutArray = new int[] {5, 10, 15, 30, 60, 300};

	public SettingAdvancesSettingScreenTimeOut(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_ADVANCED_SETTING_SCREEN_TIME_OUT";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_screen_time_out, null);
	}

	@Override
	public void initData() {
		showLoadingAddTimeOut();
		mSelectIndex = 2;
		// The rows are looked up and labelled only on the first call; later visits reuse them.
		if (mListViewItems == null) {
			mListViewItems = new ArrayList<>();
			mListViewItems.add((ListViewItem) middle.findViewById(R.id.clv_setting_screen_time_out_0));
			mListViewItems.add((ListViewItem) middle.findViewById(R.id.clv_setting_screen_time_out_1));
			mListViewItems.add((ListViewItem) middle.findViewById(R.id.clv_setting_screen_time_out_2));
			mListViewItems.add((ListViewItem) middle.findViewById(R.id.clv_setting_screen_time_out_3));
			mListViewItems.add((ListViewItem) middle.findViewById(R.id.clv_setting_screen_time_out_4));
			mListViewItems.add((ListViewItem) middle.findViewById(R.id.clv_setting_screen_time_out_5));

			for (int i = 0; i < mTimeOutArray.length; i++) {
				// Entries 0 to 3 are shown in seconds and the rest are divided by 60. For example,
				// 60 gives 1 with the singular minute label, and the last entry, 300, gives 5 with
				// the plural label.
				if (i < 4) {
					mListViewItems.get(i).setTextLeftView(true, mTimeOutArray[i] + " " + context.getResources().getString(R.string.s_seconds));
				} else {
					if (i == mTimeOutArray.length - 1) {
						mListViewItems.get(i).setTextLeftView(true, (mTimeOutArray[i] / 60) + " " + context.getResources().getString(R.string.s_minutes));
					} else {
						mListViewItems.get(i).setTextLeftView(true, (mTimeOutArray[i] / 60) + " " + context.getResources().getString(R.string.s_minute));
					}
				}
				mListViewItems.get(i).setOnClickListener(this);
			}
		}
		mShowSwitchArray = new boolean[mTimeOutArray.length];

		// When connected, the rows are updated only later, in onBluetoothSuccess or
		// onBluetoothFail for GET_BRIGHT_SCREEN_TIME.
		if (pvBluetoothCall.isConnect()) {
			pvBluetoothCall.getBrightScreenTimeEx(pvBluetoothCallback);
		} else {
			resetSelectIndex();
			setView();
		}
	}

	/**
	 * Checks only the row at mSelectIndex and unchecks the others; for example, index 3 checks the
	 * 30-second row. Nothing happens if the row list is not built or its size differs from
	 * mTimeOutArray.
	 */
	private void setView() {
		if (mListViewItems != null && mListViewItems.size() == mTimeOutArray.length) {
			if (mSelectIndex < 0 && mSelectIndex >= mShowSwitchArray.length) {
				for (ListViewItem item : mListViewItems) {
					item.setIvSwitchViewAndChecked(false);
				}
			}else {
				mShowSwitchArray[mSelectIndex] = true;
				for (int i = 0; i < mListViewItems.size(); i++) {
					if (i != mSelectIndex) {
						mShowSwitchArray[i] = false;
					}
					mListViewItems.get(i).setIvSwitchViewAndChecked(mShowSwitchArray[i]);
				}
			}
		}
	}

	@Override
	public void setOnClickListener() {
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.clv_setting_screen_time_out_0) {
			mSelectIndex = 0;

		} else if (i == R.id.clv_setting_screen_time_out_1) {
			mSelectIndex = 1;

		} else if (i == R.id.clv_setting_screen_time_out_2) {
			mSelectIndex = 2;

		} else if (i == R.id.clv_setting_screen_time_out_3) {
			mSelectIndex = 3;

		} else if (i == R.id.clv_setting_screen_time_out_4) {
			mSelectIndex = 4;

		} else if (i == R.id.clv_setting_screen_time_out_5) {
			mSelectIndex = 5;

		}
		setView();
	}

	@Override
	public void goBack() {
		UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class, false);
	}

	@Override
	public void goSave(TextView saveTextView, TextView editTextView) {
		if (!pvBluetoothCall.isConnect()) {
			Toast.makeText(context,R.string.s_public_ble_disconnected,Toast.LENGTH_SHORT).show();
			return;
		}

		if (mSelectIndex >= 0 || mSelectIndex < mShowSwitchArray.length) {
			showLoadingAddTimeOut();
			LogUtil.i(TAG, "set time:" + mTimeOutArray[mSelectIndex]);
			// The value sent is in seconds; for example, index 5 sends 300, which is five minutes.
			int seconds = mTimeOutArray[mSelectIndex];
			pvBluetoothCall.setBrightScreenTimeEx(pvBluetoothCallback, seconds);
		}
	}

	@Override
	public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_BRIGHT_SCREEN_TIME) {
			DialogUtil.closeDialog();
			LogUtil.i(TAG, "get_bright_screen_time success,time:" + pvSpCall.getBrightScreenTime());
			resetSelectIndex();
			setView();
		} else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_BRIGHT_SCREEN_TIME) {
			LogUtil.i(TAG, "set_bright_screen_time success");
			Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
			DialogUtil.closeDialog();
			goBack();
		}
	}

	/**
	 * Looks for the seconds held by pvSpCall in mTimeOutArray. If there is no match, mSelectIndex
	 * keeps its previous value, which initData has just set to 2.
	 */
	private void resetSelectIndex() {
		int time = pvSpCall.getBrightScreenTime();
		for (int i = 0; i < mTimeOutArray.length; i++) {
			if (time == mTimeOutArray[i]) {
				mSelectIndex = i;
				break;
			}
		}
	}


	@Override
	public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_BRIGHT_SCREEN_TIME) {
			DialogUtil.closeDialog();
			LogUtil.i(TAG, "get_bright_screen_time failed");
			// A failed read still falls back to the held value, so the page always shows a
			// selection.
			resetSelectIndex();
			setView();
		} else if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_BRIGHT_SCREEN_TIME) {
			// After a failed save the page stays open with the user's choice intact, so it can be
			// saved again.
			LogUtil.i(TAG, "set_bright_screen_time failed");
			Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
			DialogUtil.closeDialog();
		}
	}
}
