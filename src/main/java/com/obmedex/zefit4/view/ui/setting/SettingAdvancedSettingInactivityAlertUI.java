/*
 * Lets the user view and edit the watch's inactivity alert: an on/off switch, a reminder interval
 * in minutes, start and end times, and a seven-bit weekday cycle. One InActivityAlertBean holds
 * the working values. initData fills it either from stored preferences (also asking the device
 * when connected) or from the bundle's set_value entry, and setView draws it. onClick copies the
 * switch and day toggles into the bean before opening the interval, start or end screen, passing
 * the bean in the same bundle. goSave checks the bean and sends it over Bluetooth, and the
 * Bluetooth callbacks close the loading dialog and report the result.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.InActivityAlertBean;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.InterceptLayout;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 久坐提醒
 *
 */
public class SettingAdvancedSettingInactivityAlertUI extends BaseUI implements CompoundButton.OnCheckedChangeListener {

    private final String TAG = SettingAdvancedSettingInactivityAlertUI.class.getSimpleName();

    @BindView(R.id.clv_setting_AD_inactivity_alert_switch)
    ListViewItem clv_setting_AD_inactivity_alert_switch;
    @BindView(R.id.clv_setting_AD_inactivity_alert_interval)
    ListViewItem clv_setting_AD_inactivity_alert_interval;
    @BindView(R.id.clv_setting_AD_inactivity_alert_start)
    ListViewItem clv_setting_AD_inactivity_alert_start;
    @BindView(R.id.clv_setting_AD_inactivity_alert_end)
    ListViewItem clv_setting_AD_inactivity_alert_end;
    @BindView(R.id.tv_setting_AD_inactivity_alert_cycle_name)
    TextView tv_setting_AD_inactivity_alert_cycle_name;
    @BindView(R.id.ll_setting_AD_inactivity_alert_cycle)
    LinearLayout ll_setting_AD_inactivity_alert_cycle;
    @BindView(R.id.ll_setting_inactivity_alert_toggle)
    InterceptLayout ll_setting_inactivity_alert_toggle;

    /**
     * Codes 9 to 12 do two jobs: they are the view tags that onClick switches on, and the
     * setting_value_type value put into the bundle for the screen being opened.
     */
    private final int INACTIVITY_ALERT_ENABLE = 9;
    private final int INACTIVITY_ALERT_INTERVAL = 10;
    private final int INACTIVITY_ALERT_START = 11;
    private final int INACTIVITY_ALERT_END = 12;
    /**
     * 7个按钮
     */
    private List<ToggleButton> toggleButtons;
    /**
     * Working copy of the alert settings, shared by setView, onClick and goSave; it is replaced by
     * the bundle's set_value object when a bundle is present.
     */
    private InActivityAlertBean inActivityAlertBean;

    /**
     * Time in milliseconds of the last no-day-selected toast, which lets goSave show that toast at
     * most once per 2000 ms.
     */
    private long toastTime = 0;

    public SettingAdvancedSettingInactivityAlertUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_INACTIVITY_ALERT";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_settings_inactivity_alert, null);
        ButterKnife.bind(this, middle);

        // List order fixes the bit mapping used by setToggleButtons and getToggleButtons: index 0
        // (Monday) is bit 0 and index 6 (Sunday) is bit 6.
        toggleButtons = new ArrayList<>();
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_monday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_tuesday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_wednesday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_thursday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_friday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_saturday));
        toggleButtons.add((ToggleButton) findViewById(R.id.tb_setting_AD_inactivity_alert_sunday));
    }

    @Override
    public void initData() {
        // With no bundle, the screen starts from stored values and, if connected, queries the
        // device, whose answer arrives in onBluetoothSuccess. With a bundle, the bean under
        // set_value is used as is and the device is not queried.
        if (bundle == null) {
            getSpValue();
            if (pvBluetoothCall.isConnect()) {
                pvBluetoothCall.getInactivityAlert(pvBluetoothCallback);
            }
        } else {
            inActivityAlertBean = (InActivityAlertBean) bundle.getSerializable("set_value");
        }
        setView();
    }

    /**
     * 获取sp的值
     */
    private void getSpValue() {
        // Keeps an existing bean and overwrites all its fields, so any edits held in it are
        // replaced by the stored values.
        if (inActivityAlertBean == null) {
            inActivityAlertBean = new InActivityAlertBean();
        }
        inActivityAlertBean.enable = pvSpCall.getInactivityAlertSwitch();
        inActivityAlertBean.interval = pvSpCall.getInactivityAlertInterval();
        inActivityAlertBean.startHour = pvSpCall.getInactivityAlertStartHour();
        inActivityAlertBean.startMin = pvSpCall.getInactivityAlertStartMin();
        inActivityAlertBean.endHour = pvSpCall.getInactivityAlertEndHour();
        inActivityAlertBean.endMin = pvSpCall.getInactivityAlertEndMin();
        inActivityAlertBean.cycle = pvSpCall.getInactivityAlertCycle();
    }

    /**
     * 根据bean设置显示
     */
    private void setView() {
        LogUtil.i(TAG, "inActivityAlertBean = " + inActivityAlertBean.toString());
        clv_setting_AD_inactivity_alert_switch.setSwitchViewAndChecked(true, inActivityAlertBean.enable);
        // When the alert is disabled, the day row is dimmed to 30% alpha, its InterceptLayout
        // enable flag is cleared, and the interval, start and end rows stop being clickable.
        ll_setting_inactivity_alert_toggle.setAlpha(inActivityAlertBean.enable ? 1 : 0.3f);
        clv_setting_AD_inactivity_alert_interval.setClickable(inActivityAlertBean.enable);
        clv_setting_AD_inactivity_alert_start.setClickable(inActivityAlertBean.enable);
        clv_setting_AD_inactivity_alert_end.setClickable(inActivityAlertBean.enable);
        ll_setting_inactivity_alert_toggle.enable = inActivityAlertBean.enable;
        clv_setting_AD_inactivity_alert_interval.setTextRightView(true, inActivityAlertBean.interval + " " + context.getString(R.string.s_min));
        clv_setting_AD_inactivity_alert_start.setTextRightView(true, FormatUtil.addZero(inActivityAlertBean.startHour) + ":" + FormatUtil.addZero(inActivityAlertBean.startMin));
        clv_setting_AD_inactivity_alert_end.setTextRightView(true, FormatUtil.addZero(inActivityAlertBean.endHour) + ":" + FormatUtil.addZero(inActivityAlertBean.endMin));
        // A disabled alert shows every day unchecked but leaves bean.cycle unchanged. The next
        // onClick reads the cycle back from these toggles, so re-enabling after disabling yields 0
        // unless days are tapped again.
        setToggleButtons(inActivityAlertBean.enable ? inActivityAlertBean.cycle : 0);
    }

    @Override
    public void setOnClickListener() {
        // The switch row is given code 9 through setToggleButtonIdByTag, and the view it returns
        // receives this click listener; the other rows are tagged directly.
        clv_setting_AD_inactivity_alert_switch.setToggleButtonIdByTag(INACTIVITY_ALERT_ENABLE).setOnClickListener(this);
        clv_setting_AD_inactivity_alert_interval.setTag(INACTIVITY_ALERT_INTERVAL);
        clv_setting_AD_inactivity_alert_interval.setOnClickListener(this);
        clv_setting_AD_inactivity_alert_start.setTag(INACTIVITY_ALERT_START);
        clv_setting_AD_inactivity_alert_start.setOnClickListener(this);
        clv_setting_AD_inactivity_alert_end.setTag(INACTIVITY_ALERT_END);
        clv_setting_AD_inactivity_alert_end.setOnClickListener(this);
        for (int i = 0; i < toggleButtons.size(); i++) {
            toggleButtons.get(i).setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses recolour the label here; programmatic setChecked calls from
        // setToggleButtons are skipped because that method sets the colour itself.
        if (buttonView.isPressed()) {
            buttonView.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.color_wheel_text_bg : R.color.color_watchfaces_text_select));
        }
    }

    @Override
    public void onClick(View v) {
        Object type = v.getTag();
        if (type == null || !(type instanceof Integer)) {
            return;
        }
        // Every tagged click first syncs the switch and day toggles into the bean, so a child
        // screen receives the current unsaved choices.
        inActivityAlertBean.enable = clv_setting_AD_inactivity_alert_switch.getSwitchChecked();
        inActivityAlertBean.cycle = getToggleButtons();
        switch ((int) type) {
            // Toggling the switch only redraws the screen; nothing is sent to the device until
            // goSave.
            case INACTIVITY_ALERT_ENABLE:
                setView();
                break;
            case INACTIVITY_ALERT_INTERVAL:

                // Reuses the screen's bundle when there is one, overwriting its setting_value_type
                // and set_value entries, so the same bean object travels to the next screen.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("setting_value_type", INACTIVITY_ALERT_INTERVAL);
                bundle.putSerializable("set_value", inActivityAlertBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertIntervalUI.class, bundle, false);
                break;
            case INACTIVITY_ALERT_START:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("setting_value_type", INACTIVITY_ALERT_START);
                bundle.putSerializable("set_value", inActivityAlertBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertStartTimeUI.class, bundle, false);
                break;

            case INACTIVITY_ALERT_END:
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putInt("setting_value_type", INACTIVITY_ALERT_END);
                bundle.putSerializable("set_value", inActivityAlertBean);
                UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertEndTimeUI.class, bundle, false);
                break;
            default:
                break;
        }
    }

    /**
     * 根据想要显示的值在toggleButtons上展示
     */
    private void setToggleButtons(int cycle) {
        // Bit i of cycle sets toggle i. For example, cycle 5 (binary 101) checks Monday and
        // Wednesday and unchecks the rest, each with the matching text colour; bits above 6 are
        // ignored.
        for (int i = 0; i < toggleButtons.size(); i++) {
            if (((cycle >> i) & 1) == 1) {
                toggleButtons.get(i).setChecked(true);
                toggleButtons.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_wheel_text_bg));
            } else {
                toggleButtons.get(i).setChecked(false);
                toggleButtons.get(i).setTextColor(ContextCompat.getColor(context, R.color.color_watchfaces_text_select));
            }
        }
    }


    /**
     * 获取toggleButtons的值
     */
    private int getToggleButtons() {
        // Inverse of setToggleButtons: b doubles each step, so Monday and Wednesday checked give 1
        // + 4 = 5, and no day checked gives 0.
        int cycle = 0;
        int b = 1;
        for (int i = 0; i < toggleButtons.size(); i++) {
            if (toggleButtons.get(i).isChecked()) {
                cycle = cycle + b;
            }
            b = b << 1;
        }
        return cycle;
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        // Checks run in this order: not connected, then enabled with no day selected, then enabled
        // with equal start and end times. Only when all pass is the loading dialog shown and the
        // command sent.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
        } else if (getToggleButtons() == 0 && inActivityAlertBean.enable) {
            // Repeated save taps within 2000 ms of the last toast show nothing.
            if (System.currentTimeMillis() - toastTime > 2000) {
                toastTime = System.currentTimeMillis();
                Toast.makeText(context, context.getString(R.string.s_inactivity_alert_no_select_cycle_tip), Toast.LENGTH_SHORT).show();
            }
        } else if (inActivityAlertBean.enable && inActivityAlertBean.startHour == inActivityAlertBean.endHour && inActivityAlertBean.startMin == inActivityAlertBean.endMin) {
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        } else {
            showLoadingAddTimeOut();
            // A disabled alert is always sent as enable 0, cycle 0, interval 15 and all times 0,
            // whatever the bean holds. An enabled alert sends the days currently checked on the
            // toggles rather than bean.cycle.
            pvBluetoothCall.setInactivityAlert(pvBluetoothCallback, inActivityAlertBean.enable ? 1 : 0, inActivityAlertBean.enable ? getToggleButtons() : 0, inActivityAlertBean.enable ? inActivityAlertBean.interval : 15,
                    inActivityAlertBean.enable ? inActivityAlertBean.startHour : 0, inActivityAlertBean.enable ? inActivityAlertBean.startMin : 0, inActivityAlertBean.enable ? inActivityAlertBean.endHour : 0, inActivityAlertBean.enable ? inActivityAlertBean.endMin : 0);
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // A successful set closes the loading dialog opened in goSave and returns to the advanced
        // settings screen.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_INACTIVITY_ALERT) {
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "设置久坐提醒成功");
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
            UIManager.INSTANCE.changeUI(SettingAdvancedSettingUI.class);
        }
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_INACTIVITY_ALERT) {
            LogUtil.i(TAG, "获取久坐提醒成功");
            // Replaces the bean's fields with the stored values and redraws, dropping any edits
            // made before the device answered.
            getSpValue();
            setView();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        // A failed set closes the dialog and keeps this screen open with its edits; a failed get
        // only logs, leaving the stored values already shown.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.SET_INACTIVITY_ALERT) {
            DialogUtil.closeDialog();
            LogUtil.i(TAG, "设置久坐提醒失败");
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_INACTIVITY_ALERT) {
            LogUtil.i(TAG, "获取久坐提醒失败");
        }
    }
}
