/*
 * Lets the user choose the hour and minute at which the inactivity alert starts, using two wheels,
 * then returns the edited bean to the inactivity alert screen. initData loads the bean from the
 * bundle under "set_value", fills the hour and minute wheels and positions them at the bean's
 * time. Each wheel listener updates its own field and redraws the label through updateView. goSave
 * copies both fields into the bean before switching screens, while goBack hands the bean back
 * without them.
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
import com.obmedex.zefit4.mode.InActivityAlertBean;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancedSettingInactivityAlertStartTimeUI extends BaseUI {

    @BindView(R.id.pwv_setting_advanced_setting_inactivity_alert_start_hour)
    ProfileWheelView pwv_setting_advanced_setting_inactivity_alert_start_hour;
    @BindView(R.id.pwv_setting_advanced_setting_inactivity_alert_start_min)
    ProfileWheelView pwv_setting_advanced_setting_inactivity_alert_start_min;
    @BindView(R.id.clv_setting_snooze_duration)
    ListViewItem clv_setting_snooze_duration;

    /**
     * Bean shared with the inactivity alert screen through the bundle under "set_value".
     */
    private InActivityAlertBean inActivityAlertBean;
    /**
     * Hour and minute being edited; they reach the bean only in goSave.
     */
    private int startTimeHour;
    private int startTimeMin;

    /**
     * Entries are the numbers in order from 0, so each entry's index equals its value.
     */
    private List<String> hourList;
    private List<String> minList;

    public SettingAdvancedSettingInactivityAlertStartTimeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_INACTIVITY_ALERT_START_TIME";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_inactivity_alert_start_time, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        if (bundle == null) {
            goBack();
        }
        inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
        if (inActivityAlertBean == null) return;

        startTimeHour = inActivityAlertBean.startHour;
        startTimeMin = inActivityAlertBean.startMin;

        if (hourList == null || hourList.size() == 0) {
            hourList = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                hourList.add("" + i);
            }
        }
        if (minList == null || minList.size() == 0) {
            minList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minList.add("" + i);
            }
        }
        // Because index equals value, the bean's hour and minute serve directly as wheel
        // positions; a start of 7:30 selects index 7 on the hour wheel and index 30 on the minute
        // wheel.
        pwv_setting_advanced_setting_inactivity_alert_start_hour.setData(hourList, startTimeHour);
        pwv_setting_advanced_setting_inactivity_alert_start_min.setData(minList, startTimeMin);
        clv_setting_snooze_duration.getTextRight().setTextColor(GlobalApplication.getContext().
                getResources().getColor(R.color.color_snooze_do_not_disturb_text_bg));
        // Shows the starting time on the label before any wheel moves.
        updateView();
    }

    @Override
    public void setOnClickListener() {
        pwv_setting_advanced_setting_inactivity_alert_start_hour.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheel, Object data, int position) {
                // Ignores selections that are not strings, so the parse below sees only wheel
                // entries.
                if (data == null || !(data instanceof String)) return;
                startTimeHour = Integer.parseInt((String) data);
                updateView();
            }
        });

        pwv_setting_advanced_setting_inactivity_alert_start_min.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheel, Object data, int position) {
                // Same guard as the hour wheel; a valid entry replaces the minute and refreshes
                // the label.
                if (data == null || !(data instanceof String)) return;
                startTimeMin = Integer.parseInt((String) data);
                updateView();
            }
        });
    }

    @Override
    public void goSave(TextView tvMiddle, TextView tvRight) {
        // Creates a bundle when none exists so the bean can still be passed on to the next screen.
        if (bundle == null) {
            bundle = new Bundle();
        }
        inActivityAlertBean.startHour = startTimeHour;
        inActivityAlertBean.startMin = startTimeMin;
        bundle.putSerializable("set_value", inActivityAlertBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
    }

    @Override
    public void goBack() {
        // Returns without copying startTimeHour or startTimeMin, so unsaved wheel changes are
        // discarded.
        bundle.putSerializable("set_value", inActivityAlertBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
    }

    /**
     * Called after loading and after every wheel change, so the label follows both fields.
     */
    private void updateView() {
        clv_setting_snooze_duration.setTextRightView(true, startTimeHour + ":" + FormatUtil.addZero(startTimeMin));
    }
}
