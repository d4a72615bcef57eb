/*
 * Edits the do-not-disturb end time with an hour wheel and a minute wheel and shows the picked
 * time in a list row as it changes. The caller's Bundle must hold doNotDisturbEndTimeHour and
 * doNotDisturbEndTimeMin. initData reads them into startTimeHour and startTimeMin, and the wheel
 * listeners then overwrite those fields. goSave writes both values back into the same bundle under
 * the same keys and hands it to SettingDoNotDisturbUI, while goBack hands the bundle over
 * untouched, so unsaved wheel changes are dropped.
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

public class SettingDoNotDisturbEndTimeUI extends BaseUI {
    @BindView(R.id.clv_setting_snooze_duration) ListViewItem clv_setting_snooze_duration;
    @BindView(R.id.pwv_setting_do_not_disturb_end_hour) ProfileWheelView pwv_setting_do_not_disturb_end_hour;
    @BindView(R.id.pwv_setting_do_not_disturb_end_min) ProfileWheelView pwv_setting_do_not_disturb_end_min;
    /**
     * These are the display strings for the wheels; they are built once and kept across initData
     * calls.
     */
    private List<String> hourList, minList;
    private int startTimeHour, startTimeMin;

    public SettingDoNotDisturbEndTimeUI(Context context) {
        super(context);
    }


    @Override
    public String getID() {
        return "SETTING_DO_NOT_DISTURB_END_TIME";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_do_not_disturb_end_time, null);
        ButterKnife.bind(this,middle);
    }

    @Override
    public void initData() {
        // Without a bundle there is no time to edit, so the screen leaves at once.
        if( bundle == null ) {
            goBack();
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so an absent value starts the wheel at 0.
        startTimeHour = bundle.getInt("doNotDisturbEndTimeHour");
        startTimeMin = bundle.getInt("doNotDisturbEndTimeMin");

        if (hourList == null || hourList.size() == 0) {
            hourList = new ArrayList<>();
            // Each position holds its own number as text, so position equals value: hour 22 sits
            // at index 22. That is why the stored number goes to setData unchanged and why the
            // listener can parse the string straight back.
            for (int i = 0; i < 24; i++) {
                hourList.add("" + i); // 0~23
            }
        }

        if (minList == null || minList.size() == 0) {
            minList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                minList.add("" + i); // 0~59
            }
        }
        pwv_setting_do_not_disturb_end_hour.setData(hourList, startTimeHour);
        pwv_setting_do_not_disturb_end_min.setData(minList, startTimeMin);

        clv_setting_snooze_duration.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor(R.color.color_snooze_do_not_disturb_text_bg));

        updateView();
    }

    @Override
    public void setOnClickListener() {
        pwv_setting_do_not_disturb_end_hour.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheelView, Object adapter, int position) {
                // The wheel reports its item as an Object, and only String items are parsed, so
                // "7" becomes 7 and the row refreshes.
                if (adapter != null && adapter instanceof String) {
                    startTimeHour = Integer.parseInt((String) adapter);
                    updateView();
                }
            }
        });
        pwv_setting_do_not_disturb_end_min.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheelView, Object adapter, int position) {
                if (adapter != null && adapter instanceof String) {
                    startTimeMin = Integer.parseInt((String) adapter);
                    updateView();
                }
            }
        });
    }

    @Override
    public void goSave(TextView tv_save, TextView tv_title) {
        if( bundle == null ) {
            bundle = new Bundle();
        }
        bundle.putInt("doNotDisturbEndTimeHour", startTimeHour);
        bundle.putInt("doNotDisturbEndTimeMin", startTimeMin);
        UIManager.INSTANCE.changeUI(SettingDoNotDisturbUI.class, bundle, false);
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingDoNotDisturbUI.class, bundle, false);
    }

    private void updateView() {
        // The hour is shown as-is and the minute goes through FormatUtil.addZero, so hour 9 and
        // minute 5 give "9:" followed by what addZero returns for 5.
        clv_setting_snooze_duration.setTextRightView(true, startTimeHour + ":" + FormatUtil.addZero(startTimeMin));
    }
}
