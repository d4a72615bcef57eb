/*
 * Lets the user pick the automatic heart-rate measuring interval, in minutes, from a wheel.
 * initData takes the settings bean from the bundle under "set_value", preselects the wheel entry
 * that matches its frequency and shows that value beside the row; the wheel listener then updates
 * the pending frequency and the label. goSave writes the pending value into the bean, while goBack
 * leaves the bean untouched, and both hand it back to SettingHeartRateUI in the same bundle.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.HeartRateSettingBean;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.Arrays;
import java.util.List;

public class SettingHeartRateFrequencyUI extends BaseUI {

    private static final String TAG = SettingHeartRateFrequencyUI.class.getSimpleName();

    @BindView(R.id.clv_heart_rate_track)
    ListViewItem clv_heart_rate_track;
    @BindView(R.id.pwv_heart_rate_track)
    ProfileWheelView pwv_heart_rate_track;

    private HeartRateSettingBean heartRateSettingBean;

    /**
     * Pending interval in minutes; it reaches the bean only when goSave copies it.
     */
    private int frequency;
    private List<String> trackList;
    /**
     * Wheel index to preselect; it keeps its earlier value (0 on first use) when no entry matches
     * the frequency.
     */
    private int selectPos;

    public SettingHeartRateFrequencyUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_HEART_RATE_TRACK";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_heart_rate_frequency, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Without a bundle or a bean nothing is set up, so the wheel and the label stay unfilled.
        if (null != bundle) {
            heartRateSettingBean = (HeartRateSettingBean) bundle.getSerializable("set_value");
        } else {
           return;
        }
        if (null == heartRateSettingBean) {
            return;
        }
        frequency = heartRateSettingBean.frequency;

        if (null == trackList || trackList.size() == 0) {
            // The six values appear twice, and the loop below stops at the first match, so a
            // frequency of 15 selects index 2, never 8.
            trackList = Arrays.asList("5", "10", "15", "30", "45", "60","5", "10", "15", "30", "45", "60");
        }
        LogUtil.e(TAG,"68--frequency:"+frequency);
        for (int i = 0; i < trackList.size(); i++) {
            if (Integer.parseInt(trackList.get(i)) == frequency) {
                selectPos = i;
                break;
            }
        }

        pwv_heart_rate_track.setData(trackList, selectPos);
        clv_heart_rate_track.getTextRight().setTextColor(GlobalApplication.getContext().getResources().getColor( R.color.color_activity_detail_calories));
        clv_heart_rate_track.setTextRightView(true,frequency+" "+ GlobalApplication.getContext().getResources().getString( R.string.s_min));
    }

    @Override
    public void setOnClickListener() {
        pwv_heart_rate_track.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView profileWheelView, Object o, int postion) {
                // The wheel holds strings, so the picked item is parsed back to minutes; for
                // example "30" gives 30.
                frequency = Integer.parseInt((String) o);
                clv_heart_rate_track.setTextRightView(true, o + GlobalApplication.getContext().getString(R.string.s_min));
            }
        });
    }

    @Override
    public void goBack() {
        // The bean is not changed here, so leaving discards the wheel choice.
        bundle.putSerializable("set_value", heartRateSettingBean);
        UIManager.INSTANCE.changeUI(SettingHeartRateUI.class, bundle, false);
    }

    @Override
    public void goSave(TextView v, TextView tv_edit) {
        heartRateSettingBean.frequency = frequency;
        LogUtil.e(TAG,"95--frequency:"+frequency);
        bundle.putSerializable("set_value", heartRateSettingBean);
        UIManager.INSTANCE.changeUI(SettingHeartRateUI.class, bundle, false);
    }
}
