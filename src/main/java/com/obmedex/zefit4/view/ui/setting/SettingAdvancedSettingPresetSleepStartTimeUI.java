/*
 * Lets the user pick the preset bedtime on two wheels, hours 0–23 and minutes 0–59, and hands the
 * result back to SettingAdvancedSettingPresetSleepUI. initData takes the shared
 * PresetSleepSettingBean from the bundle under "set_value", seeds the working hour and minute from
 * its bed fields and positions the wheels. Wheel selections update the working values and the
 * summary row. goSave copies them into the bean and returns, while goBack returns the bean
 * untouched. init must run before initData and setOnClickListener, since both use the views bound
 * there.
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

public class SettingAdvancedSettingPresetSleepStartTimeUI extends BaseUI {
    @BindView(R.id.clv_setting_snooze_duration)
    ListViewItem clv_setting_snooze_duration;
    @BindView(R.id.pwv_setting_advanced_setting_preset_sleep_start_hour)
    ProfileWheelView pwv_setting_advanced_setting_preset_sleep_start_hour;
    @BindView(R.id.pwv_setting_advanced_setting_preset_sleep_start_min)
    ProfileWheelView pwv_setting_advanced_setting_preset_sleep_start_min;

    /**
     * Working copy of the chosen bedtime; it reaches the bean only in goSave, so leaving through
     * goBack discards it.
     */
    private int startTimeHour;
    private int startTimeMin;

    private SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean presetSleepSettingBean;

    public SettingAdvancedSettingPresetSleepStartTimeUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_PRESET_SLEEP_START_TIME";
    }

    @Override
    public void init() {
        // Inflates the layout as the screen's middle content; ButterKnife.bind then fills the
        // @BindView fields through the generated binding class.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting_preset_sleep_start_time, null);
        ButterKnife.bind(this, middle);
    }

    /**
     * Wheel labels; they are rebuilt only when null or empty, so later initData calls on this
     * instance reuse them.
     */
    private List<String> hourList;
    private List<String> minList;

    @Override
    public void initData() {
        if (bundle == null) {
            goBack();
        }
        presetSleepSettingBean = (SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean) bundle.getSerializable("set_value");
        if (presetSleepSettingBean != null) {
            startTimeHour = presetSleepSettingBean.bedHour;
            startTimeMin = presetSleepSettingBean.bedMin;

            if (hourList == null || hourList.size() == 0) {
                hourList = new ArrayList<>();
                // Index i holds the text of i, so a stored hour of 7 matches entry 7 whether it is
                // taken as a position or as a label, and the text read back in onItemSelected
                // parses to the same 7.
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
            pwv_setting_advanced_setting_preset_sleep_start_hour.setData(hourList, startTimeHour);
            pwv_setting_advanced_setting_preset_sleep_start_min.setData(minList, startTimeMin);

            // Sets the colour of the row's right-hand text before updateView first fills it in.
            clv_setting_snooze_duration.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_snooze_do_not_disturb_text_bg));
            updateView();
        }
    }

    @Override
    public void setOnClickListener() {
        pwv_setting_advanced_setting_preset_sleep_start_hour.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView profileWheelView, Object data, int position) {
                if (data != null && data instanceof String) {
                    // The wheel returns the label string, so parseInt recovers the number; every
                    // label in these lists is a plain integer.
                    startTimeHour = Integer.parseInt((String) data);
                    updateView();
                }
            }
        });

        pwv_setting_advanced_setting_preset_sleep_start_min.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView profileWheelView, Object data, int position) {
                if (data != null && data instanceof String) {
                    startTimeMin = Integer.parseInt((String) data);
                    updateView();
                }
            }
        });
    }

    @Override
    public void goSave(TextView tv_top_right, TextView tv_white_dot) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Writes the working time into the bean and sends it back under "set_value", the key
        // SettingAdvancedSettingPresetSleepUI.initData reads when it has a bundle, so the parent
        // shows the edit without re-reading storage or the device.
        presetSleepSettingBean.bedHour = startTimeHour;
        presetSleepSettingBean.bedMin = startTimeMin;
        bundle.putSerializable("set_value", presetSleepSettingBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
    }

    @Override
    public void goBack() {
        // Returns the bean as it was received, without the wheel edits.
        bundle.putSerializable("set_value", presetSleepSettingBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
    }

    private void updateView() {
        // The hour is shown as is and only the minute goes through FormatUtil.addZero; for
        // example, 7 and 5 give "7:" followed by addZero(5).
        clv_setting_snooze_duration.setTextRightView(true, startTimeHour + ":" + FormatUtil.addZero(startTimeMin));
    }
}
