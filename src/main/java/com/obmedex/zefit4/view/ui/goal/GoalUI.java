/*
 * Shows five activity goals and opens any of them for editing. initData shows the values from
 * pvSpCall through setViewFormSp, which first resets out-of-range values to defaults and saves
 * them. If pvBluetoothCall reports a connection, it also asks the device for its goals, and a
 * GET_GOAL_SETTING success runs setViewFormSp again. A row click puts a goal type index and the
 * current value into the shared bundle and opens GoalSettingUI. init must run first, because it
 * binds the row fields that the other methods use.
 */
package com.obmedex.zefit4.view.ui.goal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.setting.SettingConnectStartTipUI;

public class GoalUI extends BaseUI {

    private final String TAG = GoalUI.class.getSimpleName();
    private int stepGoal;
    private int distanceGoal;
    private int caloriesGoal;
    private int sportTimeGoal;//分钟
    /**
     * Hours, matching the label shown in setViewFormSp and the 1 to 24 range in checkGoalValue.
     */
    private int sleepGoal;

    @BindView(R.id.lvi_goal_step)
    ListViewItem lvi_goal_step;
    @BindView(R.id.lvi_goal_distance)
    ListViewItem lvi_goal_distance;
    @BindView(R.id.lvi_goal_calories)
    ListViewItem lvi_goal_calories;
    @BindView(R.id.lvi_goal_sport_time)
    ListViewItem lvi_goal_sport_time;
    @BindView(R.id.lvi_goal_sleep)
    ListViewItem lvi_goal_sleep;


    public GoalUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "GOAL";
    }

    @Override
    public void init() {
        // Inflates the layout into the inherited middle view and binds the five rows through
        // GoalUI_ViewBinding; until this runs the row fields are null.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_goal, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Stored values are shown at once, so the screen is filled even with no connected device
        // or a failed request.
        setViewFormSp();
        if (pvBluetoothCall.isConnect()) {
            pvBluetoothCall.getGoal(pvBluetoothCallback);
        }
    }

    private void setViewFormSp() {
        stepGoal = pvSpCall.getStepGoal();
        distanceGoal = pvSpCall.getDistanceGoal();
        caloriesGoal = pvSpCall.getCaloriesGoal();
        sportTimeGoal = pvSpCall.getSportTimeGoal();
        sleepGoal = pvSpCall.getSleepGoal();
        // Validation runs before the rows are filled, so an invalid stored value is never
        // displayed; for example a stored step goal of 0 is shown and saved as 7000.
        checkGoalValue();
        lvi_goal_step.setTextRightView(true, stepGoal + "");
        // Unit 0 selects the kilometre label and any other unit the miles label; only the label
        // changes, and the number is shown as stored.
        lvi_goal_distance.setTextRightView(true, distanceGoal + " " + (pvSpCall.getUnit() == 0 ?
                context.getString(R.string.s_km_lower) : context.getString(R.string.s_miles_lower)));
        lvi_goal_calories.setTextRightView(true, caloriesGoal + " " + context.getString(R.string.s_kcal_lower));
        lvi_goal_sport_time.setTextRightView(true, sportTimeGoal + " " + context.getString(R.string.s_min_lower));
        lvi_goal_sleep.setTextRightView(true, sleepGoal + " " + context.getString(R.string.s_hours_lower));
        lvi_goal_sport_time.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOnClickListener() {
        lvi_goal_step.setOnClickListener(this);
        lvi_goal_distance.setOnClickListener(this);
        lvi_goal_calories.setOnClickListener(this);
        lvi_goal_sport_time.setOnClickListener(this);
        lvi_goal_sleep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no bound device the user goes to the connection tip screen instead, and nothing is
        // put in the bundle.
        if(!DeviceUtil.checkBind()) {
            UIManager.INSTANCE.changeUI(SettingConnectStartTipUI.class, false);
            return;
        }
        if(!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) return;
        // The bundle is kept across clicks, so each case overwrites both keys.
        if(bundle == null){
            bundle = new Bundle();
        }
        // goalType codes: 0 steps, 1 distance, 2 calories, 3 sport time, 4 sleep; goalValue
        // carries the value currently shown.
        switch (v.getId()) {
            case R.id.lvi_goal_step:
                bundle.putInt("goalType", 0);
                bundle.putInt("goalValue", stepGoal);
                break;
            case R.id.lvi_goal_distance:
                bundle.putInt("goalType", 1);
                bundle.putInt("goalValue", distanceGoal);
                break;
            case R.id.lvi_goal_calories:
                bundle.putInt("goalType", 2);
                bundle.putInt("goalValue", caloriesGoal);
                break;
            case R.id.lvi_goal_sport_time:
                bundle.putInt("goalType", 3);
                bundle.putInt("goalValue", sportTimeGoal);
                break;
            case R.id.lvi_goal_sleep:
                bundle.putInt("goalType", 4);
                bundle.putInt("goalValue", sleepGoal);
                break;
            default:
                break;
        }
        UIManager.INSTANCE.changeUI(GoalSettingUI.class, bundle, false);
    }

    @Override
    public void goBack() {
        DialogUtil.showDoubleExitSystem(context);
    }


    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // The rows are redrawn from pvSpCall, not from data passed in here, so they change only as
        // far as that store has changed.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_GOAL_SETTING) {
            LogUtil.i(TAG, "获取设备目标值成功");
            setViewFormSp();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // A failed request is only logged, and the stored values stay on screen.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_GOAL_SETTING) {
            LogUtil.i(TAG, "获取设备目标值失败");
        }
    }

    /**
     * Ranges and fallbacks: steps 1 to 100000 (7000), distance 1 to 500 (5), calories 1 to 5000
     * (350), sport time 1 to 300 minutes (60), sleep 1 to 24 hours (8). Each replaced value is
     * written back through pvSpCall; for example a sleep goal of 25 becomes 8 and is saved.
     */
    private void checkGoalValue() {
        if (stepGoal <= 0 || stepGoal > 100000) {
            stepGoal = 7000;
            pvSpCall.setStepGoal(stepGoal);
        }
        if (distanceGoal <= 0 || distanceGoal > 500) {
            distanceGoal = 5;
            pvSpCall.setDistanceGoal(distanceGoal);
        }
        if (caloriesGoal <= 0 || caloriesGoal > 5000) {
            caloriesGoal = 350;
            pvSpCall.setCaloriesGoal(caloriesGoal);
        }
        if (sportTimeGoal <= 0 || sportTimeGoal > 300) {
            sportTimeGoal = 60;
            pvSpCall.setSportTimeGoal(sportTimeGoal);
        }
        if (sleepGoal <= 0 || sleepGoal > 24) {
            sleepGoal = 8;
            pvSpCall.setSleepGoal(sleepGoal);
        }
    }
}
