/*
 * Edits the awake time, meaning the end of preset sleep, on a PresetSleepSettingBean passed in the
 * bundle under "set_value". Two wheels offer hours 0 to 23 and minutes 0 to 59. Their selections
 * update awakeHour and awakeMin and the summary row. goSave writes both values into the bean and
 * sends it back to the preset sleep screen under the same key. goBack sends the bean back without
 * the wheel changes. initData needs the bundle and returns at once if it is missing.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：预设睡眠——睡眠结束时间
 */
public class SettingAdvancedSettingPresetSleepEndTimeUI extends BaseUI {
	@BindView(R.id.pwv_setting_advanced_setting_preset_sleep_awake_hour)
	ProfileWheelView pwv_setting_advanced_setting_preset_sleep_awake_hour;
	@BindView(R.id.pwv_setting_advanced_setting_preset_sleep_awake_min)
	ProfileWheelView pwv_setting_advanced_setting_preset_sleep_awake_min;
	@BindView(R.id.clv_setting_snooze_duration)
	ListViewItem clv_setting_snooze_duration;

	/**
	 * Built once and kept across visits; item i is the string of i, so a wheel index equals its
	 * value.
	 */
	private List<String> hourList;
	private List<String> minList;
	/**
	 * The same object that came in the bundle; goSave changes it in place before handing it back.
	 */
	private SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean presetSleepSettingBean;
	/**
	 * Working copy of the awake hour; it reaches the bean only through goSave, so goBack discards
	 * wheel changes.
	 */
	private int awakeHour;
	private int awakeMin;

	public SettingAdvancedSettingPresetSleepEndTimeUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_PRESET_SLEEP_END_TIME";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_preset_sleep_end_time, null);
		ButterKnife.bind(this, middle);
	}

	@Override
	public void initData() {
		// Without a bundle there is no bean to edit, so the screen leaves right away.
		if (bundle == null) {
			goBack();
			return;
		}
		presetSleepSettingBean = (SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean) bundle.getSerializable("set_value");
		// With no bean under "set_value", nothing is filled and the wheels stay empty.
		if (presetSleepSettingBean != null) {
			awakeHour = presetSleepSettingBean.awakeHour;
			awakeMin = presetSleepSettingBean.awakeMin;
			// Filled only when null or empty, so later visits reuse the same lists.
			if (hourList == null || hourList.size() == 0) {
				hourList = new ArrayList<>();
				for (int i = 0; i < 24; i++) {
					hourList.add(i + "");
				}
			}
			if (minList == null || minList.size() == 0) {
				minList = new ArrayList<>();
				for (int i = 0; i < 60; i++) {
					minList.add(i + "");
				}
			}
			// The stored value doubles as the start index; example: awakeHour 7 selects the item
			// "7".
			pwv_setting_advanced_setting_preset_sleep_awake_hour.setData(hourList, awakeHour);
			pwv_setting_advanced_setting_preset_sleep_awake_min.setData(minList, awakeMin);
			// Only the right-hand text color of the summary row is changed here; its text comes
			// from updateView.
			clv_setting_snooze_duration.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_snooze_do_not_disturb_text_bg));
			updateView();
		}
	}

	@Override
	public void setOnClickListener() {
		pwv_setting_advanced_setting_preset_sleep_awake_hour.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(ProfileWheelView profileWheelView, Object o, int positionInData) {
				// Items are the numeric strings built in initData and are parsed back to int;
				// other objects are ignored.
				if (o != null && (o instanceof String)) {
					awakeHour = Integer.parseInt((String) o);
					updateView();
				}
			}
		});
		pwv_setting_advanced_setting_preset_sleep_awake_min.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(ProfileWheelView profileWheelView, Object o, int positionInData) {
				if (o != null && (o instanceof String)) {
					awakeMin = Integer.parseInt((String) o);
					updateView();
				}
			}
		});
	}

	@Override
	public void goSave(TextView saveTextView, TextView editTextView) {
		// A missing bundle is replaced by a new one so the bean can still be handed back.
		if (bundle == null) {
			bundle = new Bundle();
		}
		// Only here do the wheel values reach the bean.
		presetSleepSettingBean.awakeHour = awakeHour;
		presetSleepSettingBean.awakeMin = awakeMin;
		bundle.putSerializable("set_value", presetSleepSettingBean);
		// The preset sleep screen reads the updated bean from "set_value".
		UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
	}

	@Override
	public void goBack() {
		if (bundle == null) {
			bundle = new Bundle();
		}
		// Passes the bean back unchanged, so the preset sleep screen keeps the times it had.
		bundle.putSerializable("set_value", presetSleepSettingBean);
		UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
	}

	private void updateView() {
		// The hour is printed without padding and the minute goes through FormatUtil.addZero;
		// example: 7 and 5 give "7:" followed by addZero(5).
		clv_setting_snooze_duration.setTextRightView(true, awakeHour + ":" + FormatUtil.addZero(awakeMin));
	}
}
