/*
 * Lets the user pick the inactivity alert interval from a wheel of minute values, then returns the
 * edited bean to the inactivity alert screen. initData reads the bean from the bundle under
 * "set_value", builds the list of values and positions the wheel on the bean's interval. The wheel
 * listener keeps the interval field and the right-hand label in step with the selection. goSave
 * writes the interval into the bean before switching screens, while goBack passes the bean on
 * unchanged.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.InActivityAlertBean;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

import java.util.ArrayList;
import java.util.List;

public class SettingAdvancedSettingInactivityAlertIntervalUI extends BaseUI {

    /**
     * Bean taken from the bundle in initData; goSave and goBack put this same object back into the
     * bundle.
     */
    private InActivityAlertBean inActivityAlertBean;
    /**
     * Minutes currently chosen: it starts from the bean, is replaced on each wheel selection, and
     * only goSave copies it back into the bean.
     */
    private int interval;
    /**
     * Wheel entries as decimal strings, built once and reused if initData runs again.
     */
    private List<String> trackList;
    /**
     * Wheel index matching interval; when no entry matches, it keeps its earlier value, which is 0
     * on first use.
     */
    private int selectPos;

    @BindView(R.id.pwv_advanced_setting_inactivity_alert_interval)
    ProfileWheelView pwv_advanced_setting_inactivity_alert_interval;
    @BindView(R.id.clv_advanced_setting_inactivity_alert_interval)
    ListViewItem clv_advanced_setting_inactivity_alert_interval;

    public SettingAdvancedSettingInactivityAlertIntervalUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_INACTIVITY_ALERT_INTERVAL";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_advanced_setting_inactivity_alert_interval, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Without a bundle or a bean, initData returns early and nothing is set on the wheel or
        // label.
        if (bundle == null) {
            return;
        }
        inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
        if (inActivityAlertBean == null) {
            return;
        }
        interval = inActivityAlertBean.interval;

        // Intervals in minutes: 15, 30, ..., 240
        if (trackList == null || trackList.size() == 0) {
            trackList = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                trackList.add(String.valueOf(i * 15 + 15));
            }
        }

        // Finds the index whose number equals interval; for example, an interval of 60 matches
        // entry "60" at index 3, since 3*15+15 = 60.
        for (int i = 0; i < trackList.size(); i++) {
            int item = Integer.parseInt(trackList.get(i));
            if (item == interval) {
                selectPos = i;
                break;
            }
        }

        pwv_advanced_setting_inactivity_alert_interval.setData(trackList, selectPos);
        clv_advanced_setting_inactivity_alert_interval.getTextRight().setTextColor(context.getResources().
                getColor(R.color.color_inactivity_text_color));
        // The label shows the number followed by the localized minutes string.
        clv_advanced_setting_inactivity_alert_interval.setTextRightView(true, interval + GlobalApplication.getContext().getResources().getString(R.string.s_min));
    }

    @Override
    public void setOnClickListener() {
        pwv_advanced_setting_inactivity_alert_interval.setOnItemSelectedListener(new ProfileWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ProfileWheelView wheel, Object data, int position) {
                // The cast and parse assume data is one of the strings passed to setData.
                interval = Integer.parseInt((String) data);
                clv_advanced_setting_inactivity_alert_interval.setTextRightView(true, data + GlobalApplication.getContext().getString(R.string.s_min));
            }
        });
    }

    @Override
    public void goBack() {
        // Hands the bean back without writing interval, so wheel changes made on this screen are
        // dropped.
        bundle.putSerializable("set_value", inActivityAlertBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
    }

    @Override
    public void goSave(TextView tvMiddle, TextView tvRight) {
        // This is the only place the picked interval reaches the bean before it is handed back
        // under "set_value".
        inActivityAlertBean.interval = interval;

        bundle.putSerializable("set_value", inActivityAlertBean);
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
    }
}
