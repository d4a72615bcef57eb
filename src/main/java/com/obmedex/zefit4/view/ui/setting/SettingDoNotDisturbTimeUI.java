/*
 * Screen for editing both ends of a do-not-disturb window at once. initData reads four hour and
 * minute values from the incoming bundle, turns them into hour:minute strings and loads them into
 * two GoalSettingView pickers. Each picker's change listener replaces its string and refreshes the
 * combined label. goSave parses the strings back into integers, writes them to the bundle and
 * hands it to SettingDoNotDisturbUI. goBack returns there without the bundle, so edits are
 * dropped.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.GoalSettingView;

/**
 * Note：免打扰时间
 */
public class SettingDoNotDisturbTimeUI extends BaseUI {
    /**
     * Integer hour and minute of each end; after any picker change they are stale until goSave
     * rebuilds them from the strings below.
     */
    private int startTimeHour = 0;
    private int startTimeMin = 0;
    private int endTimeHour = 0;
    private int endTimeMin = 0;
    /**
     * Start time as displayed, in the hour:minute form the picker reports; goSave splits it on the
     * colon, so after an edit this string, not the ints, holds the value.
     */
    private String startTime = "";

    private String endTime = "";

    @BindView(R.id.tv_setting_do_not_disturb_time)
    TextView tv_setting_do_not_disturb_time;
    @BindView(R.id.gs_setting_do_not_disturb_start)
    GoalSettingView gs_setting_do_not_disturb_start;
    @BindView(R.id.gs_setting_do_not_disturb_end)
    GoalSettingView gs_setting_do_not_disturb_end;

    public SettingDoNotDisturbTimeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_DO_NOT_DISTURB_TIME";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_do_not_disturb_time, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Without a bundle there are no times to edit, so the screen leaves at once; continuing
        // would fail on bundle.getInt.
        if (bundle == null) {
            goBack();
            return;
        }
        startTimeHour = bundle.getInt("doNotDisturbStartTimeHour");
        startTimeMin = bundle.getInt("doNotDisturbStartTimeMin");
        endTimeHour = bundle.getInt("doNotDisturbEndTimeHour");
        endTimeMin = bundle.getInt("doNotDisturbEndTimeMin");
        startTime = startTimeHour + ":" + FormatUtil.addZero(startTimeMin);
        endTime = endTimeHour + ":" + FormatUtil.addZero(endTimeMin);
        gs_setting_do_not_disturb_start.setData(7, PublicConstant.hourContent, startTimeHour, PublicConstant.minuteContent, startTimeMin, R.color.color_snooze_do_not_disturb_text_bg, onStartTimeChangeListener);
        gs_setting_do_not_disturb_end.setData(7, PublicConstant.hourContent, endTimeHour, PublicConstant.minuteContent, endTimeMin, R.color.color_snooze_do_not_disturb_text_bg, onEndTimeChangeListener);
        gs_setting_do_not_disturb_start.setLeftText(R.string.s_start_capital);
        gs_setting_do_not_disturb_end.setLeftText(R.string.s_end_capital);
        gs_setting_do_not_disturb_start.setRightText(startTime);
        gs_setting_do_not_disturb_end.setRightText(endTime);
        showTime();
    }

    @Override
    public void setOnClickListener() {

    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingDoNotDisturbUI.class, false);
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        if (bundle == null) {
            // A fresh bundle keeps the putInt calls below from failing when none exists.
            bundle = new Bundle();
        }
        // Each string must be digits, a colon, then digits: "9:05" splits into "9" and "05",
        // giving hour 9 and minute 5; a string without a colon throws on the index, and non-digits
        // throw from parseInt.
        startTimeHour = Integer.parseInt(startTime.split(":")[0]);
        startTimeMin = Integer.parseInt(startTime.split(":")[1]);
        endTimeHour = Integer.parseInt(endTime.split(":")[0]);
        endTimeMin = Integer.parseInt(endTime.split(":")[1]);
        bundle.putInt("doNotDisturbStartTimeHour", startTimeHour);
        bundle.putInt("doNotDisturbStartTimeMin", startTimeMin);
        bundle.putInt("doNotDisturbEndTimeHour", endTimeHour);
        bundle.putInt("doNotDisturbEndTimeMin", endTimeMin);
        UIManager.INSTANCE.changeUI(SettingDoNotDisturbUI.class, bundle, false);
    }


    /**
     * Listeners store the picker text verbatim and redraw the label, so nothing is parsed or
     * range-checked until goSave.
     */
    private GoalSettingView.OnDateChangeListener onStartTimeChangeListener = new GoalSettingView.OnDateChangeListener() {

        @Override
        public void onDateChange(String value) {
            startTime = value;
            showTime();
        }
    };
    private GoalSettingView.OnDateChangeListener onEndTimeChangeListener = new GoalSettingView.OnDateChangeListener() {

        @Override
        public void onDateChange(String value) {
            endTime = value;
            showTime();
        }
    };

    /**
     * Joins both strings with a dash, for example 22:00 - 7:30.
     */
    private void showTime() {
        tv_setting_do_not_disturb_time.setText(startTime + " - " + endTime);
    }

}
