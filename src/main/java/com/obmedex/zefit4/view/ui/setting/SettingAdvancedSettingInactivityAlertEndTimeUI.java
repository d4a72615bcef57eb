/*
 * Edits the end hour and minute of an InActivityAlertBean that is passed in and out through the
 * bundle under "set_value". initData unpacks the bean, fills the hour and minute wheels and shows
 * the time in the list item. Each wheel selection updates endTimeHour or endTimeMin and the shown
 * text. goSave writes both values into the bean before handing it back to
 * SettingAdvancedSettingInactivityAlertUI. goBack hands the bean back without them, so wheel
 * changes made before it are not kept.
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

/**
 * @Description 不活动时间段
 */
public class SettingAdvancedSettingInactivityAlertEndTimeUI extends BaseUI {
    public SettingAdvancedSettingInactivityAlertEndTimeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_INACTIVITY_ALERT_END_TIME";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_inactivity_alert_end_time, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Without a bundle there is no bean to edit, so the screen leaves at once.
        if (bundle == null) {
            goBack();
            return;
        }
        inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
        // A bundle that lacks the bean skips all setup, leaving the wheels and text untouched.
        if (inActivityAlertBean != null) {
            endTimeHour = inActivityAlertBean.endHour;
            endTimeMin = inActivityAlertBean.endMin;
            // The lists are built once per instance and reused while non-empty: hours 0 to 23 and
            // minutes 0 to 59, as strings without padding.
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

            // Entry i of each list is the text of i, so a value and its position coincide; an
            // endHour of 7 lands on "7" either way.
            pwv_setting_advanced_setting_inactivity_alert_end_hour.setData(hourList, endTimeHour);
            pwv_setting_advanced_setting_inactivity_alert_end_min.setData(minList, endTimeMin);
            clv_setting_advanced_setting_inactivity_alert_end_time.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_snooze_do_not_disturb_text_bg));
            updateView();
        }
    }

    @Override
    public void setOnClickListener() {
        pwv_setting_advanced_setting_inactivity_alert_end_hour.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                // Wheel items are the strings from hourList and minList, so parseInt receives a
                // plain number such as "7". Data that is not a String is ignored.
                if (data != null && data instanceof String) {
                    endTimeHour = Integer.parseInt((String) data);
                    updateView();
                }
            }
        });
        pwv_setting_advanced_setting_inactivity_alert_end_min.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView view, Object data, int position) {
                if (data != null && data instanceof String) {
                    endTimeMin = Integer.parseInt((String) data);
                    updateView();
                }
            }
        });
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The bean is updated with the wheel values before being put back under "set_value" for
        // SettingAdvancedSettingInactivityAlertUI.
        inActivityAlertBean.endHour = endTimeHour;
        inActivityAlertBean.endMin = endTimeMin;
        bundle.putSerializable("set_value", inActivityAlertBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
    }

    @Override
    public void goBack() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("set_value", inActivityAlertBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
    }

    private void updateView() {
        // The hour is shown as it is, and only the minute goes through FormatUtil.addZero; hour 9
        // and minute 5 give "9:" followed by addZero(5).
        clv_setting_advanced_setting_inactivity_alert_end_time.setTextRightView(true, endTimeHour + ":" + FormatUtil.addZero(endTimeMin));
    }

    @BindView(R.id.clv_setting_advanced_setting_inactivity_alert_end_time)
    ListViewItem clv_setting_advanced_setting_inactivity_alert_end_time;
    @BindView(R.id.pwv_setting_advanced_setting_inactivity_alert_end_hour)
    ProfileWheelView pwv_setting_advanced_setting_inactivity_alert_end_hour;
    @BindView(R.id.pwv_setting_advanced_setting_inactivity_alert_end_min)
    ProfileWheelView pwv_setting_advanced_setting_inactivity_alert_end_min;

    private InActivityAlertBean inActivityAlertBean;
    private int endTimeHour;
    private int endTimeMin;
    private List<String> hourList;
    private List<String> minList;
}
