/*
 * Shows one scroll-wheel editor for a single setting value and hands the edited value back to the
 * screen that opened it. setBundle reads the type code that picks which value is edited, and
 * getID, initData, goSave and goBack all branch on that code. initData takes the bean stored under
 * "set_value" and fills the wheel from it. goSave writes the result back into that same bean, puts
 * it into the same bundle and switches to the parent screen. Single-list values are tracked
 * through a change listener, while hour/minute values are read from the wheel's selected indices
 * only at save time.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.PublicConstant;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.HeartRateSettingBean;
import com.obmedex.zefit4.mode.InActivityAlertBean;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.GoalSettingView;

/**
 * 设置 具体的值，全部用滑动的方式
 */
public class SettingValueUI extends BaseUI {


    /**
     * Log tag for the LogUtil calls in initData.
     */
    private String TAG = SettingValueUI.class.getSimpleName();


    // 标识码
    private final int HEARTRATE_FREQUENCY = 2;
    /**
     * These codes must match the int the caller stores under "setting_value_type"; each code
     * selects a source bean field, a wheel layout and a parent screen.
     */
    private final int PRESET_SLEEP_BEDTIME = 7;
    private final int PRESET_SLEEP_AWAKETIME = 8;
    private final int INACTIVITY_ALERT_INTERVAL = 10;
    private final int INACTIVITY_ALERT_START = 11;
    private final int INACTIVITY_ALERT_END = 12;

    /**
     * Default 0 matches no code, so until setBundle sets it, getID returns "" and initData, goSave
     * and goBack do nothing.
     */
    private int type = 0; // 标识   通过type区分  是修改哪一个值

    /**
     * Built on the first heart-rate initData and reused afterwards; the wheel offers only these
     * six minute values.
     */
    private String[] arrHeartRateFrequency;

    private HeartRateSettingBean heartRateSettingBean;
    /**
     * Value that goSave writes for the heart-rate type; it starts from the bean and is replaced on
     * each wheel change.
     */
    private int frequency;


    /**
     * Shared by the bedtime and awake-time types; goSave overwrites only the pair of fields for
     * the current type and keeps the rest of the bean.
     */
    private SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean presetSleepSettingBean;
    /**
     * Shared by the interval, start and end types, which all return to the same parent screen.
     */
    private InActivityAlertBean inActivityAlertBean;
    /**
     * Starting hour and minute for the time types; goSave does not read hour and min and takes the
     * wheel's indices instead.
     */
    private int hour;
    private int min;
    /**
     * Sixteen minute values from 15 to 240 in steps of 15, built once on first use.
     */
    private String[] arrInactivityAlertInterval;
    /**
     * Value that goSave writes for the interval type; it is updated by the wheel listener.
     */
    private int interval;

    public SettingValueUI(Context context) {
        super(context);
    }

    /**
     * Groups the types by parent screen: both sleep types share one ID and all three inactivity
     * types share another, so the ID does not tell which field is being edited.
     */
    @Override
    public String getID() {
        if (type == HEARTRATE_FREQUENCY) {
            return "HEART_RATE_VALUE";
        } else if (type == PRESET_SLEEP_BEDTIME ||type == PRESET_SLEEP_AWAKETIME) {
            return "PRESET_SLEEP";
        } else if (type == INACTIVITY_ALERT_INTERVAL ||type == INACTIVITY_ALERT_START|| type == INACTIVITY_ALERT_END) {
            return "INACTIVITY_ALERT";
        } else {
            return "";
        }
    }

    /**
     * Must run before initData, getID, goSave and goBack, since they all branch on type; getInt
     * yields 0 when the key is absent, and 0 matches no code.
     */
    @Override
    public void setBundle(Bundle bundle) {
        super.setBundle(bundle);
        type = bundle.getInt("setting_value_type");
    }

    @BindView(R.id.gs_setting_heart_rate_value)
    GoalSettingView gs_setting_heart_rate_value;

    /**
     * Binds gs_setting_heart_rate_value, which initData and goSave use, so init has to run before
     * either of them.
     */
    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_heart_rate_value, null);
        ButterKnife.bind(this, middle);
    }

    /**
     * Does nothing when no bundle was set. Each branch casts "set_value" to the bean class for its
     * type, so the caller must store the matching bean.
     */
    @Override
    public void initData() {
        if (bundle != null) {
            if (type == HEARTRATE_FREQUENCY) {
                heartRateSettingBean = (HeartRateSettingBean) bundle.getSerializable("set_value");
                if (arrHeartRateFrequency == null) {
                    arrHeartRateFrequency = new String[]{"5", "10", "15", "30", "45", "60"};
                }

                frequency = heartRateSettingBean.frequency;
                // Values under 5 are raised to 5, the smallest entry in the list.
                frequency = frequency < 5 ? 5 : frequency;
                // Example: frequency 30 matches entry 3, so the wheel starts on "30"; a value not
                // in the list, such as 20, leaves index at 0.
                int index = 0;
                for (int i = 0; i < arrHeartRateFrequency.length; i++) {
                    if (frequency == Integer.parseInt(arrHeartRateFrequency[i])) {
                        index = i;
                        break;
                    }
                }
                LogUtil.i(TAG, "frequency = " + frequency);
                gs_setting_heart_rate_value.setLeftText(R.string.s_duration_capital);
                gs_setting_heart_rate_value.setRightUnitText(context.getString(R.string.s_min));
                gs_setting_heart_rate_value.setData(7, arrHeartRateFrequency, index, R.color.color_activity_detail_calories,
                        new GoalSettingView.OnDateChangeListener() {
                    @Override
                    public void onDateChange(String content) {
                        // Parses the selected entry back to an int, so after any scroll frequency
                        // holds one of the six listed values.
                        frequency = Integer.parseInt(content);
                    }
                });

            }
            if (type == PRESET_SLEEP_BEDTIME) {
                presetSleepSettingBean = (SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean) bundle.getSerializable("set_value");
                hour = presetSleepSettingBean.bedHour;
                min = presetSleepSettingBean.bedMin;
                LogUtil.i(TAG, "hour = " + hour + ",min = " + min);
                gs_setting_heart_rate_value.setLeftText(R.string.s_bed_time);
                // The right text shows hour and minute as plain ints, and setData receives them as
                // the starting indices of the two wheels.
                gs_setting_heart_rate_value.setRightText(hour + ":" + min);
                gs_setting_heart_rate_value.setRightUnitText("");
                // No listener is passed, because goSave reads the selected indices straight from
                // the wheel.
                gs_setting_heart_rate_value.setData(7, PublicConstant.hourContent, hour, PublicConstant.minuteContent, min, R.color.color_inactivity_text_color, null);
            }
            if (type == PRESET_SLEEP_AWAKETIME) {
                presetSleepSettingBean = (SettingAdvancedSettingPresetSleepUI.PresetSleepSettingBean) bundle.getSerializable("set_value");
                hour = presetSleepSettingBean.awakeHour;
                min = presetSleepSettingBean.awakeMin;
                LogUtil.i(TAG, "hour = " + hour + ",min = " + min);
                gs_setting_heart_rate_value.setLeftText(R.string.s_awake_time);
                gs_setting_heart_rate_value.setRightText(hour + ":" + min);
                gs_setting_heart_rate_value.setRightUnitText("");
                gs_setting_heart_rate_value.setData(7, PublicConstant.hourContent, hour, PublicConstant.minuteContent, min, R.color.color_inactivity_text_color, null);
            }
            if (type == INACTIVITY_ALERT_INTERVAL) {
                inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
                if (arrInactivityAlertInterval == null) {
                    arrInactivityAlertInterval = new String[16];
                    for (int i = 0; i < arrInactivityAlertInterval.length; i++) {
                        // Entry i is 15 + 15 * i: i = 0 gives "15" and i = 15 gives "240".
                        arrInactivityAlertInterval[i] = (15 + i * 15) + "";
                    }
                }

                interval = inActivityAlertBean.interval;
                LogUtil.i(TAG, "interval = " + interval);
                gs_setting_heart_rate_value.setLeftText(R.string.s_setting_AD_inactivity_alert_interval);
                gs_setting_heart_rate_value.setRightUnitText(context.getString(R.string.s_min));
                // Starting index is interval / 15 - 1, floored at 0. Interval 45 gives index 2
                // ("45"), 20 gives 0 ("15"), and 0 gives -1, which is clamped to 0.
                gs_setting_heart_rate_value.setData(7, arrInactivityAlertInterval, interval / 15 - 1 >= 0 ? interval / 15 - 1 : 0, R.color.color_inactivity_text_color, new GoalSettingView.OnDateChangeListener() {
                    @Override
                    public void onDateChange(String content) {
                        interval = Integer.parseInt(content);

                    }
                });
            }
            if (type == INACTIVITY_ALERT_START) {
                inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
                // Same two-wheel pattern as the sleep types, reading the start pair; the end
                // branch below reads the end pair.
                hour = inActivityAlertBean.startHour;
                min = inActivityAlertBean.startMin;
                LogUtil.i(TAG, "hour = " + hour + ",min = " + min);
                gs_setting_heart_rate_value.setLeftText(R.string.s_start);
                gs_setting_heart_rate_value.setRightText(hour + ":" + min);
                gs_setting_heart_rate_value.setRightUnitText("");
                gs_setting_heart_rate_value.setData(7, PublicConstant.hourContent, hour, PublicConstant.minuteContent, min, R.color.color_inactivity_text_color, null);
            }
            if (type == INACTIVITY_ALERT_END) {
                inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
                hour = inActivityAlertBean.endHour;
                min = inActivityAlertBean.endMin;
                LogUtil.i(TAG, "hour = " + hour + ",min = " + min);
                gs_setting_heart_rate_value.setLeftText(R.string.s_end);
                gs_setting_heart_rate_value.setRightText(hour + ":" + min);
                gs_setting_heart_rate_value.setRightUnitText("");
                gs_setting_heart_rate_value.setData(7, PublicConstant.hourContent, hour, PublicConstant.minuteContent, min, R.color.color_inactivity_text_color, null);
            }
        }
    }

    /**
     * No clickable views on this screen, so nothing is registered.
     */
    @Override
    public void setOnClickListener() {

    }

    /**
     * Relies on initData having loaded the bean for the same type. The updated bean replaces
     * "set_value" in the same bundle before the parent screen opens; a type matching no case does
     * nothing.
     */
    @Override
    public void goSave(TextView backText, TextView saveText) {
        switch (type) {
            case HEARTRATE_FREQUENCY:
                heartRateSettingBean.frequency = frequency;
                bundle.putSerializable("set_value", heartRateSettingBean);
                UIManager.INSTANCE.changeUI(SettingHeartRateUI.class, bundle, false);
                break;

            case PRESET_SLEEP_BEDTIME:
                // For the time types, the wheel's first and second selected indices are stored
                // directly as hour and minute.
                presetSleepSettingBean.bedHour = gs_setting_heart_rate_value.getFirstIndex();
                presetSleepSettingBean.bedMin = gs_setting_heart_rate_value.getSecondeIndex();
                bundle.putSerializable("set_value", presetSleepSettingBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
                break;

            case PRESET_SLEEP_AWAKETIME:
                presetSleepSettingBean.awakeHour = gs_setting_heart_rate_value.getFirstIndex();
                presetSleepSettingBean.awakeMin = gs_setting_heart_rate_value.getSecondeIndex();
                bundle.putSerializable("set_value", presetSleepSettingBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
                break;

            case INACTIVITY_ALERT_INTERVAL:
                inActivityAlertBean.interval = interval;
                bundle.putSerializable("set_value", inActivityAlertBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
                break;

            case INACTIVITY_ALERT_START:
                inActivityAlertBean.startHour = gs_setting_heart_rate_value.getFirstIndex();
                inActivityAlertBean.startMin = gs_setting_heart_rate_value.getSecondeIndex();
                bundle.putSerializable("set_value", inActivityAlertBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
                break;

            case INACTIVITY_ALERT_END:
                inActivityAlertBean.endHour = gs_setting_heart_rate_value.getFirstIndex();
                inActivityAlertBean.endMin = gs_setting_heart_rate_value.getSecondeIndex();
                bundle.putSerializable("set_value", inActivityAlertBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
                break;
        }

    }

    /**
     * Goes to the same parent as goSave but leaves the bean untouched, so the bundle still carries
     * "set_value" as received.
     */
    @Override
    public void goBack() {
        if (type == HEARTRATE_FREQUENCY) {
            UIManager.INSTANCE.changeUI(SettingHeartRateUI.class, bundle, false);
        }
        if (type == PRESET_SLEEP_BEDTIME||type==PRESET_SLEEP_AWAKETIME) {
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, bundle, false);
        }
        if (type == INACTIVITY_ALERT_INTERVAL||type==INACTIVITY_ALERT_START||type==INACTIVITY_ALERT_END) {
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, bundle, false);
        }
    }

}
