/*
 * Shows and saves the band's heart-rate settings, all held in one HeartRateSettingBean: automatic
 * measuring on or off with its interval, and a range alarm on or off with low and high limits.
 * With no bundle it asks a connected band for both settings, or reads stored values when
 * disconnected. The interval and limit rows open child screens, passing the bean and a type code,
 * while the toggles edit the bean in place. goSave sends both settings to the band, and the
 * alarm-threshold success reply ends the flow.
 */
package com.obmedex.zefit4.view.ui.setting;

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
import cn.selnorex.sp.SPDefaultCommonValue;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.HeartRateSettingBean;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingHeartRateUI extends BaseUI {
    private static final String TAG = SettingHeartRateUI.class.getSimpleName();
    @BindView(R.id.clv_setting_heartRate_autoTrack)
    ListViewItem clv_setting_heartRate_autoTrack;
    @BindView(R.id.clv_setting_heartRate_frequency)
    ListViewItem clv_setting_heartRate_frequency;
    @BindView(R.id.clv_setting_heartRate_rangeAlert)
    ListViewItem clv_setting_heartRate_rangeAlert;
    @BindView(R.id.clv_setting_heartRate_lowLimit)
    ListViewItem clv_setting_heartRate_lowLimit;
    @BindView(R.id.clv_setting_heartRate_hightLimit)
    ListViewItem clv_setting_heartRate_hightLimit;

    // 开始时间,结束时间
    private long endTime;
    /**
     * Arrival times of the threshold and interval replies, zero until each arrives; initData
     * resets both so closeDialog can tell when both replies of the current fetch are in.
     */
    private long startTime;

    private HeartRateSettingBean heartRateSettingBean;

    private final int HEARTRATE_AUTOTRACK = 1; // 自动跟踪
    private final int HEARTRATE_FREQUENCY = 2; // 频率
    private final int HEARTRATE_RANGEALERT = 3;// 范围报警
    /**
     * The codes 4 and 5 are also the bundle type values that SettingHeartRateLimitValueUI reads to
     * choose which limit it edits.
     */
    private final int HEARTRATE_LOWLIMIT = 4;// 低限区域
    private final int HEARTRATE_HIGHTLIMIT = 5;// 高限区域

    public SettingHeartRateUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_HEART_RATE";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_heart_rate, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        endTime = 0L;
        startTime = 0L;

        if (null == heartRateSettingBean) {
            heartRateSettingBean = new HeartRateSettingBean();
        }
        // When a bundle is present, as when a child screen hands one back, the bean comes from
        // "set_value" and neither the band nor the stored values are read.
        if (null == bundle) {
            if (pvBluetoothCall.isConnect()) {
                // The replies arrive in onBluetoothSuccess; the loading dialog stays until both
                // are in or one fails.
                showLoadingAddTimeOut();
                // 获取手环数据
                pvBluetoothCall.getAutoHeartRateFrequency(pvBluetoothCallback);
                pvBluetoothCall.getHeartRateAlarmThreshold(pvBluetoothCallback);
            } else {
                getSpValue();
                setView();
            }
        } else {
            heartRateSettingBean = (HeartRateSettingBean) bundle.getSerializable("set_value");
            setView();
        }
        LogUtil.i(TAG, "heartRateSettingBean = " + heartRateSettingBean.toString());
    }

    @Override
    public void setOnClickListener() {
        clv_setting_heartRate_autoTrack.setToggleButtonIdByTag(HEARTRATE_AUTOTRACK).setOnClickListener(this);

        clv_setting_heartRate_frequency.setTag(HEARTRATE_FREQUENCY);
        clv_setting_heartRate_frequency.setOnClickListener(this);

        clv_setting_heartRate_rangeAlert.setToggleButtonIdByTag(HEARTRATE_RANGEALERT).setOnClickListener(this);

        clv_setting_heartRate_lowLimit.setTag(HEARTRATE_LOWLIMIT);
        clv_setting_heartRate_hightLimit.setTag(HEARTRATE_HIGHTLIMIT);
        clv_setting_heartRate_lowLimit.setOnClickListener(this);
        clv_setting_heartRate_hightLimit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // setOnClickListener tags each row, or its toggle through setToggleButtonIdByTag, so views
        // without an Integer tag are logged and ignored.
        if (null == obj || !(obj instanceof Integer)) {
            LogUtil.i(TAG, "tag为null或tag不为整数...!!!");
            return;
        }
        switch (((Integer) obj).intValue()) {
            // 自动跟踪
            case HEARTRATE_AUTOTRACK: {
                LogUtil.i(TAG, "心率:自动跟踪");
                // The switch state is copied into the bean, and setView redraws, which shows or
                // hides the interval row to match.
                heartRateSettingBean.autoTrack = clv_setting_heartRate_autoTrack.getSwitchChecked();
                setView();
                break;
            }
            // 频率
            case HEARTRATE_FREQUENCY: {
                LogUtil.i(TAG, "心率:频次");
                // The bundle is created on demand and then reused; both the type and the bean go
                // with it so the child screen can edit them and return them.
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putInt("setting_value_type", 2);// 设置的类型
                bundle.putSerializable("set_value", heartRateSettingBean);
                UIManager.INSTANCE.changeUI(SettingHeartRateFrequencyUI.class, bundle, false);
                break;
            }
            // 范围报警
            case HEARTRATE_RANGEALERT: {
                LogUtil.i(TAG, "心率:报警范围");
                heartRateSettingBean.alert = clv_setting_heartRate_rangeAlert.getSwitchChecked();
                setView();
                break;
            }
            // 最小值报警
            case HEARTRATE_LOWLIMIT: {
                LogUtil.i(TAG, "心率:最小值报警");
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putInt("setting_value_type", 4);// 设置的类型
                bundle.putSerializable("set_value", heartRateSettingBean);
                UIManager.INSTANCE.changeUI(SettingHeartRateLimitValueUI.class, bundle, false);
                break;
            }
            // 最大值报警
            case HEARTRATE_HIGHTLIMIT: {
                LogUtil.i(TAG, "心率:最大值报警");
                if (null == bundle) {
                    bundle = new Bundle();
                }
                bundle.putInt("setting_value_type", 5);// 设置的类型
                bundle.putSerializable("set_value", heartRateSettingBean);
                UIManager.INSTANCE.changeUI(SettingHeartRateLimitValueUI.class, bundle, false);

                break;
            }
            default:
                break;
        }
    }

    /**
     * 读取SP数据
     */
    private void getSpValue() {
        heartRateSettingBean.autoTrack = pvSpCall.getHeartRateAutoTrackSwitch();
        heartRateSettingBean.frequency = pvSpCall.getHeartRateFrequency();
        heartRateSettingBean.alert = pvSpCall.getHeartRateRangeAlertSwitch();
        // Stored limits below 40 for min, or below 41 for max, fall back to the defaults; for
        // example, a stored min of 0 shows the default min.
        heartRateSettingBean.min = pvSpCall.getHeartRateMin() < 40 ? SPDefaultCommonValue.DEFAULT_HEART_RATE_MIN : pvSpCall.getHeartRateMin();
        heartRateSettingBean.max = pvSpCall.getHeartRateMax() < 41 ? SPDefaultCommonValue.DEFAULT_HEART_RATE_MAX : pvSpCall.getHeartRateMax();

        LogUtil.i(TAG, heartRateSettingBean.toString());

        // A stored interval of 0 or less becomes 5 minutes; this runs after the log line, so the
        // log may still show the stored value.
        if (heartRateSettingBean.frequency <= 0) {
            heartRateSettingBean.frequency = 5;
        }
    }

    /**
     * 根据值设置显示
     */
    private void setView() {
        clv_setting_heartRate_autoTrack.setSwitchViewAndChecked(true, heartRateSettingBean.autoTrack);
        // The interval row is visible only while automatic tracking is on, and the limit rows only
        // while the alarm is on.
        clv_setting_heartRate_frequency.setVisibility(heartRateSettingBean.autoTrack ? View.VISIBLE : View.GONE);
        clv_setting_heartRate_rangeAlert.setSwitchViewAndChecked(true, heartRateSettingBean.alert);
        clv_setting_heartRate_lowLimit.setVisibility(heartRateSettingBean.alert ? View.VISIBLE : View.GONE);
        clv_setting_heartRate_hightLimit.setVisibility(heartRateSettingBean.alert ? View.VISIBLE : View.GONE);

        clv_setting_heartRate_frequency.setTextRightView(true, heartRateSettingBean.frequency + context.getString(R.string.s_min_lower));
        clv_setting_heartRate_lowLimit.setTextRightView(true, heartRateSettingBean.min + context.getString(R.string.s_activity_detail_unit_bpm));
        clv_setting_heartRate_hightLimit.setTextRightView(true, heartRateSettingBean.max + context.getString(R.string.s_activity_detail_unit_bpm));
    }

    @Override
    public void goSave(TextView v, TextView tv_edit) {
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, context.getString(R.string.s_public_ble_disconnected), Toast.LENGTH_SHORT).show();
        } else {
            showLoadingAddTimeOut();
            // An interval of 0 is sent when automatic tracking is off, and the alarm switch goes
            // as 1 or 0 together with both limits.
            pvBluetoothCall.setAutoHeartRateFrequency(pvBluetoothCallback, heartRateSettingBean.autoTrack ? heartRateSettingBean.frequency : 0);
            pvBluetoothCall.setHeartRateAlarmThreshold(pvBluetoothCallback,
                    heartRateSettingBean.alert ? 1:0,
                    heartRateSettingBean.min,
                    heartRateSettingBean.max);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType) {
        if (commandType == PVBluetoothCallback.BluetoothCommandType.GET_HEART_RATE_ALARM_THRESHOLD) {
            // Example: a threshold reply at 1000 ms sets startTime to 1000 while endTime is still
            // 0, so nothing closes; an interval reply at 1200 sets endTime, and closeDialog(1200,
            // 1000) closes the dialog and reloads the stored values.
            startTime = System.currentTimeMillis();
            closeDialog(startTime, endTime);
            LogUtil.i(TAG, "197-startTime:" + startTime + ",endTime:" + endTime);
        }
        if (commandType == PVBluetoothCallback.BluetoothCommandType.GET_HEART_RATE_FREQUENCY) {
            endTime = System.currentTimeMillis();
            closeDialog(endTime, startTime);
            LogUtil.i(TAG, "202-startTime:" + startTime + ",endTime:" + endTime);
        }

        // 设置心率报警阈值
        if (commandType == PVBluetoothCallback.BluetoothCommandType.SET_HEART_RATE_ALARM_THRESHOLD) {
            // Only the threshold set reply ends a save with the success toast and the move to
            // SettingUI; the interval set reply has no branch here.
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
            UIManager.INSTANCE.changeUI(SettingUI.class);
        }
    }

    private void closeDialog(long compareCommadeTime1, long compareCommadeTime2) {
        // Acts only when the other reply has a nonzero time and the current one is later, so the
        // second of the two replies, whichever it is, refreshes the screen from stored values.
        if (compareCommadeTime1 > compareCommadeTime2 && compareCommadeTime2 > 0) {
            DialogUtil.closeDialog();
            getSpValue();
            setView();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Any failed command, fetch or save, closes the dialog and redraws from stored values,
        // replacing the edits shown on screen.
        DialogUtil.closeDialog();
        Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        getSpValue();
        setView();
    }
}
