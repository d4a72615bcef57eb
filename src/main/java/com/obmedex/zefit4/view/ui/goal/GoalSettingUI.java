/*
 * The screen for five goals: steps, distance, calories, active minutes and sleep. Each goal is
 * picked on a wheel of preset values. initData reads goalType from the bundle. initListData builds
 * the wheel lists and turns the stored goals from pvSpCall into start indexes, and
 * changeGoalSettingData shows the current type. When the previous UI was GoalUI, the screen edits
 * one goal with a save button; otherwise Next saves each goal in turn and ends at SettingAllSetUI.
 * Goals go out through pvBluetoothCall, and its callbacks close the loading dialog.
 */
package com.obmedex.zefit4.view.ui.goal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;
import com.obmedex.zefit4.view.ui.setting.SettingAllSetUI;
import com.obmedex.zefit4.view.ui.widget.GoalSettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置目标
 */
public class GoalSettingUI extends BaseUI {
	
	private static final String TAG = GoalSettingUI.class.getSimpleName();
	@BindView(R.id.pll_profile_top_icon)
	ProfileLinearLayout pll_profile_top_icon;

	@BindView(R.id.pwv_goal_setting_value)
	ProfileWheelView pwv_goal_setting_value;

	@BindView(R.id.tv_goal_setting_key)
	TextView tv_goal_setting_key;

	@BindView(R.id.tv_goal_setting_next)
	TextView tv_goal_setting_next;
	
	/**
	 * These type constants index every parallel array here: unit_texts, colors, titles,
	 * contentList, goalValue and firstIndex.
	 */
	final private int GOAL_TYPE_STEP = 0;
	final private int GOAL_TYPE_DISTANCE = 1;
	final private int GOAL_TYPE_CALORIES = 2;
	final private int GOAL_TYPE_SPORT_TIME = 3;
	final private int GOAL_TYPE_SLEEP = 4;

	private List<List<String>> contentList;//内容集合

	private int goalType;//当前类型

	private int[] goalValue;//目标值

	private int[] firstIndex;//每项第一次对应的位置

	private int[] maxLength;   //最大值长度
	
	/**
	 * The type shown before a tab switch, so its value can be saved once the switch is done.
	 */
	private int lastGoalType;
	
	/**
	 * The highest type index shown so far, passed on to the top icon bar.
	 */
	private int maxTypeValue;
	
	/**
	 * The first five entries follow the goal types; the extra last entry is used for distance when
	 * pvSpCall.getUnit() returns 1.
	 */
	private int[] unit_texts = {
			R.string.s_steps_capital,
			R.string.s_km_capital,
			R.string.s_kcal_capital,
			R.string.s_min_capital,
			R.string.s_h_capital,


			R.string.s_miles_capital //english
	};
	private int[] sportTypeTexts = {
			R.string.s_steps,
			R.string.s_distance,
			R.string.s_calories,
			R.string.s_active_minutes,
			R.string.s_sleep
	};
	private int[] colors = {
			R.color.color_activity_detail_step,
			R.color.color_activity_detail_distance,
			R.color.color_activity_detail_calories,
			R.color.color_activity_detail_sport_time,
			R.color.color_activity_detail_sleep
	};
	private int[] titles = {
			R.string.s_steps_capital,
			R.string.s_distance_capital,
			R.string.s_calories_capital,
			R.string.s_active_min_capital,
			R.string.s_sleep_capital
	};
	
	public GoalSettingUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "GOAL_SETTING";
	}

	@Override
	public void init() {
		/* MUST */
		middle = (ViewGroup) View.inflate(context, R.layout.ui_goal_setting, null);
		ButterKnife.bind(this, middle);
	}

	@Override
	public void initData() {
		if (bundle != null) {
			goalType = bundle.getInt("goalType");
		} else {
			bundle = new Bundle();
			goalType = GOAL_TYPE_STEP;
			maxTypeValue = 0;
		}

		// Only types 0 to 4 are accepted; any other value goes back before any list is built.
		if (goalType >= GOAL_TYPE_STEP && goalType <= GOAL_TYPE_SLEEP) {

		} else {
			goBack();
			return;
		}

		initListData();

		changeGoalSettingData();

	}
	
	
	
	private void initListData() {
		// The wheel lists are built once and reused when the screen is shown again.
		if (contentList == null || contentList.size() == 0) {
			contentList = new ArrayList<>();
			  if (maxLength == null) {
				// Row counts per type give these ranges: steps 1000 to 100000 by 1000, distance 1
				// to 500, calories 50 to 5000 by 50, active minutes 15 to 300 by 15, and sleep 1
				// to 24.
				maxLength = new int[]{100, 500, 100, 20, 24};
			}
			for (int i=0;i<5;i++) {
				List<String> content = new ArrayList<>();
				for (int j=0;j<maxLength[i];j++) {
					if (i == 0){//step
						content.add(String.valueOf((j + 1) * 1000));
					}else if (i == 1){
						content.add(String.valueOf((j+1)));
					}else if (i == 2){
						content.add(String.valueOf((j+1) * 50));
					}else if (i == 3){
						content.add(String.valueOf((j+1) * 15));
					}else if (i == 4){
						content.add(String.valueOf((j+1)));
					}
				}
				contentList.add(content);
			}
		}
		tv_goal_setting_next.setVisibility(checkLastUIIsMyProfileUI() ? View.GONE : View.VISIBLE);
		TitleManager.INSTANCE.setSaveButton(checkLastUIIsMyProfileUI());
		//记录每个目标在列表中显示的alue，与起始位置
		if (firstIndex == null) {
			firstIndex = new int[contentList.size()];
		}
		if (goalValue == null) {
			goalValue = new int[contentList.size()];
		}
		//记录步数/公里/卡路里/Active minutes/睡觉
		for (int i=0;i<contentList.size();i++) {
			if (i == 0) {
				goalValue[0] = pvSpCall.getStepGoal();
				// Stored goals are turned back into list indexes: a step goal of 8000 gives 8000 /
				// 1000 - 1 = 7, and row 7 of the step list is "8000".
				firstIndex[0] = goalValue[0] / 1000 - 1;//记录当前步数在contentList中的位置
			} else if (i == 1) {
				goalValue[1] = pvSpCall.getDistanceGoal();
				firstIndex[1] = goalValue[1] - 1;//距离
			} else if (i == 2) {
				goalValue[2] = pvSpCall.getCaloriesGoal();
				firstIndex[2] = goalValue[2] / 50 - 1;//卡路里
			} else if (i == 3) {
				goalValue[3] = pvSpCall.getSportTimeGoal();
				firstIndex[3] = goalValue[3] / 15 - 1;
			} else if (i == 4) {
				goalValue[4] = pvSpCall.getSleepGoal();
				firstIndex[4] = goalValue[4] - 1;
			}
		}
	}
	
	/**
	 * 设置值 根据Type改变界面数据
	 */
	private void changeGoalSettingData() {
		int text = unit_texts[goalType];
		if(goalType == 1 && pvSpCall.getUnit() == 1) {
			text  = unit_texts[unit_texts.length - 1];
		}
		tv_goal_setting_key.setText(text);
		tv_goal_setting_key.setTextColor(context.getResources().getColor(colors[goalType]));


		// Steps and calories hide the unit label; the other three types show it.
		if(goalType == 0 || goalType == 2){
			tv_goal_setting_key.setVisibility(View.GONE);
		}else {
			tv_goal_setting_key.setVisibility(View.VISIBLE);
		}

			maxTypeValue = goalType > maxTypeValue?goalType:maxTypeValue;
		pll_profile_top_icon.setGoalImageGone(checkLastUIIsMyProfileUI(),goalType);
			pll_profile_top_icon.updateGoalSelectRecource(maxTypeValue);
		// Loads this type's value list onto the wheel, starting at the index taken from the stored
		// goal or from the last pick in the step-by-step flow.
		pwv_goal_setting_value.setData(contentList.get(goalType), firstIndex[goalType], false, true);
		pwv_goal_setting_value.setTextSelectColor(context.getResources().getColor(colors[goalType]));
		TitleManager.INSTANCE.changeTitleText( titles[goalType]);
	}

	@Override
	public void setOnClickListener() {
		tv_goal_setting_next.setOnClickListener(this);
		pll_profile_top_icon.setOnLayoutItemClickListener(new ProfileLinearLayout.OnLayoutItemClickListener() {
			@Override
			public void onLayoutItemClick(int position) {
				// The goal being left is saved only when the type really changed. Its value is
				// kept in goalValue, so redrawing first loses nothing.
				lastGoalType = goalType;
				goalType = position;
				changeGoalSettingData();
				if(lastGoalType != goalType) {
					saveGoalValue(lastGoalType);
				}

			}
		});
		pwv_goal_setting_value.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(ProfileWheelView wheelView, Object data, int position) {
						// The wheel data is an entry from contentList, so "8000" parses to 8000.
						goalValue[goalType] = Integer.parseInt(String.valueOf(data));
						if(!checkLastUIIsMyProfileUI()) {
							// In edit mode firstIndex keeps the index taken from the stored goal.
							firstIndex[goalType] = position;
						}
					}
				});
	}

	/**
	 * 按钮单击执行事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goal_setting_next:
			// The shown goal is saved before goalType moves on, so each step's value is sent. The
			// last type, sleep, leaves for SettingAllSetUI instead.
			saveGoalValue(goalType);

			if (goalType == GOAL_TYPE_SLEEP) {
				UIManager.INSTANCE.changeUI( SettingAllSetUI.class ,false);
			} else {
				goalType++;
				changeGoalSettingData();
			}
			break;


		default:
			break;
		}
	}

	private void saveGoalValueAll() {
		for (int i=0;i<goalValue.length;i++) {
			saveGoalValue(i);
		}
	}

	/**
	 * 会使用goalValue的goalType的值
	 * @param goalType
	 */
	private void saveGoalValue(int goalType) {
		switch (goalType) {
			case GOAL_TYPE_STEP:
				// Each case checks whether the new value is above the stored goal; if so, it
				// passes an empty string to the matching achievement setter before sending the
				// goal over Bluetooth.
				if (goalValue[GOAL_TYPE_STEP] > pvSpCall.getStepGoal()) {
					pvSpCall.setGoalAchievementStep("");
				}
				pvBluetoothCall.setStepGoal(pvBluetoothCallback, goalValue[0]);
				break;
			case GOAL_TYPE_DISTANCE:
				if (goalValue[GOAL_TYPE_DISTANCE] > pvSpCall.getDistanceGoal()) {
					pvSpCall.setGoalAchievementDistance("");
				}
				pvBluetoothCall.setDistanceGoal(pvBluetoothCallback, goalValue[1]);
				break;
			case GOAL_TYPE_CALORIES:
				if (goalValue[GOAL_TYPE_CALORIES] > pvSpCall.getCaloriesGoal()) {
					pvSpCall.setGoalAchievementCalories("");
				}
				pvBluetoothCall.setCaloriesGoal(pvBluetoothCallback, goalValue[2]);
				break;
			case GOAL_TYPE_SPORT_TIME:
				if (goalValue[GOAL_TYPE_SPORT_TIME] > pvSpCall.getSportTimeGoal()) {
					pvSpCall.setGoalAchievementSportTime("");
				}
				pvBluetoothCall.setSportTimeGoal(pvBluetoothCallback, goalValue[3]);
				LogUtil.i(TAG, "getSportTimeGoal:" + goalValue[3]);
				break;
			case GOAL_TYPE_SLEEP:
				if (goalValue[GOAL_TYPE_SLEEP] > pvSpCall.getSleepGoal()) {
					pvSpCall.setGoalAchievementSleep("");
				}
				pvBluetoothCall.setSleepGoal(pvBluetoothCallback, goalValue[4]);
				break;
			default:
				break;
		}
	}

	@Override
	public void goBack() {
		// Goes back to GoalUI in edit mode, otherwise to SettingAllSetUI.
		UIManager.INSTANCE.changeUI( checkLastUIIsMyProfileUI()?GoalUI.class:SettingAllSetUI.class);
	}

	/**
	 * 保存
	 */
	@Override
	public void goSave(TextView saveTextView, TextView editTextView) {
		LogUtil.i(TAG, "-----------保存目标... goalType : "+goalType+" value : "+goalValue);
		// When disconnected, a toast is shown and nothing is sent, so no loading dialog is left
		// open.
		if (!pvBluetoothCall.isConnect()) {
			Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
			return ;
		}
		showLoadingAddTimeOut();
		// Save sends only the goal on screen.
		saveGoalValue(goalType);
	}

	@Override
	public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type) {
		DialogUtil.closeDialog();
		// In edit mode success is shown with a toast and the screen returns to GoalUI; in the
		// step-by-step flow only the dialog is closed.
		if (checkLastUIIsMyProfileUI()) {
			Toast.makeText(context, R.string.s_successful, Toast.LENGTH_LONG).show();
			if (checkLastUIIsMyProfileUI()) {
				UIManager.INSTANCE.changeUI( GoalUI.class);
			}
		}
	}

	@Override
	public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
		DialogUtil.closeDialog();
		if (checkLastUIIsMyProfileUI()) {
			Toast.makeText(context, R.string.s_failed, Toast.LENGTH_LONG).show();
		}
	}

	private boolean checkLastUIIsMyProfileUI(){
		// Edit mode is detected by comparing UIManager's lastUI with GoalUI's simple class name.
		return UIManager.INSTANCE.lastUI.equals( GoalUI.class.getSimpleName());
	}
	
	/**
	 * Writes a changed date string straight into the current type's goal value.
	 */
	private GoalSettingView.OnDateChangeListener onDateChangeListener = new GoalSettingView.OnDateChangeListener() {
		@Override
		public void onDateChange(String data) {
			goalValue[goalType] = Integer.parseInt(data);
		}
	};

}
