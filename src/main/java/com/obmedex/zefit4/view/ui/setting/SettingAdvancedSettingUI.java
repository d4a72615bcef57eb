/*
 * Advanced settings screen for a paired wearable: it inflates a list of rows, fills their switches
 * from stored preferences, and sends a click on each row either to another screen or to a
 * Bluetooth command. It then updates the switches from the command results. The overrides run in a
 * set order: init inflates and binds the views, initData loads stored state and may query the
 * device, and setOnClickListener tags the rows; after that onClick dispatches by tag. Four
 * device-backed switches share one pattern. The stored value is shown first and a device read may
 * replace it; a click sends a write under a loading dialog, and onBluetoothSuccess or
 * onBluetoothFail close that dialog and report the outcome. Per-switch isClicked flags keep late
 * read results from overwriting a choice the user has just made.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.sp.SPManager;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import zalsarix.obmedex.com.timezonelibrary.TimeZoneInfo;
import zalsarix.obmedex.com.timezonelibrary.TimeZoneOperator;

/**
 * Uses inherited fields context, middle, bundle, pvSpCall, pvBluetoothCall and pvBluetoothCallback
 * throughout. Replies to commands sent with pvBluetoothCallback come back through the two
 * onBluetooth overrides at the end of the class.
 */
public class SettingAdvancedSettingUI extends BaseUI {

    /**
     * Log tag for every LogUtil call in this class, taken from the class's simple name.
     */
    private String TAG = SettingAdvancedSettingUI.class.getSimpleName();

    /**
     * ButterKnife fills each row in init from the inflated layout, so these fields are null until
     * init has run. Both initData and setOnClickListener dereference them.
     */
    @BindView(R.id.clv_setting_advancedSettings_autoSync)
    ListViewItem clv_setting_advancedSettings_autoSync;//自动同步
    @BindView(R.id.clv_setting_advancedSettings_inactivityAlert)
    ListViewItem clv_setting_advancedSettings_inactivityAlert;//久坐提醒
    @BindView(R.id.clv_setting_advancedSettings_presetSleep)
    ListViewItem clv_setting_advancedSettings_presetSleep;//预设睡眠
    @BindView(R.id.clv_setting_advancedSettings_tracking)
    ListViewItem clv_setting_advancedSettings_tracking;//运动追踪
    @BindView(R.id.clv_setting_advancedSettings_caloriesType)
    ListViewItem clv_setting_advancedSettings_caloriesType;//卡路里类型
    @BindView(R.id.clv_setting_advancedSettings_weather)
    ListViewItem clv_setting_advancedSettings_weather;//天气
    @BindView(R.id.clv_setting_advancedSettings_date_format)
    ListViewItem clv_setting_advancedSettings_date_format;//日期格式
    @BindView(R.id.clv_setting_advancedSettings_time_format)
    ListViewItem clv_setting_advancedSettings_time_format;//时间格式
    @BindView(R.id.clv_setting_advancedSettings_automatic_time)
    ListViewItem clv_setting_advancedSettings_automatic_time;//自动校准时间
    @BindView(R.id.clv_setting_advancedSettings_raise_awake)
    ListViewItem clv_setting_advancedSettings_raise_awake;//抬腕唤醒
    @BindView(R.id.clv_setting_advancedSettings_wearing_habits)
    ListViewItem clv_setting_advancedSettings_wearing_habits;//佩戴习惯
    @BindView(R.id.clv_setting_advancedSettings_left_handy_mode)
    ListViewItem clv_setting_advancedSettings_left_handy_mode;//左手模式
    @BindView(R.id.clv_setting_advancedSettings_snooze)
    ListViewItem clv_setting_advancedSettings_snooze;//贪睡模式
    @BindView(R.id.clv_setting_advancedSettings_power_off_mode)
    ListViewItem clv_setting_advancedSettings_power_off_mode;//关机模式
    @BindView(R.id.clv_setting_advancedSettings_timezone)
    ListViewItem clv_setting_advancedSettings_timezone;//时区设置
    @BindView(R.id.clv_setting_advancedSettings_do_not_disturb)
    ListViewItem clv_setting_advancedSettings_do_not_disturb;//请勿打扰
    @BindView(R.id.clv_setting_advancedSettings_text_size)
    ListViewItem clv_setting_advancedSettings_text_size;//通知大字体
    @BindView(R.id.clv_setting_advancedSettings_analog_mode)
    ListViewItem clv_setting_advancedSettings_analog_mode;//夜间模式
    @BindView(R.id.clv_setting_advancedSettings_screen_time_out)
    ListViewItem clv_setting_advancedSettings_screen_time_out;//屏幕时间
    @BindView(R.id.clv_setting_advancedSettings_linkThirdApps)
    ListViewItem clv_setting_advancedSettings_linkThirdApps;//链接第三方应用

    /**
     * Auto-sync state mirrored from preferences in initData. onClick flips it only once the change
     * is accepted, and the dialog's cancel path uses it to put the switch back.
     */
    private boolean currentAutoSync;

    /**
     * Integer tags carried by rows or by their toggles; onClick switches on them, so each value
     * must stay distinct. The numbering does not follow the layout order: activity tracking is
     * last at 20 although its row sits near the top.
     */
    private final int TAG_ADVANCED_SETTING_AUTO_SYNC = 1;
    private final int TAG_ADVANCED_SETTING_INACTIVITY_ALERT = 2;
    private final int TAG_ADVANCED_SETTING_PRESET_SLEEP = 3;
    private final int TAG_ADVANCED_SETTING_CALORIES_TYPE = 4;
    private final int TAG_ADVANCED_SETTING_WEATHER = 5;
    private final int TAG_ADVANCED_SETTING_DATE_FORMAT = 6;
    private final int TAG_ADVANCED_SETTING_TIME_FORMAT = 7;
    private final int TAG_ADVANCED_SETTING_AUTOMATIC_TIME = 8;
    private final int TAG_ADVANCED_SETTING_RAISE_AWAKE = 9;
    private final int TAG_ADVANCED_SETTING_WEARING_HABITS = 10;
    private final int TAG_ADVANCED_SETTING_LEFT_HANDY_MODE = 11;
    private final int TAG_ADVANCED_SETTING_SNOOZE = 12;
    private final int TAG_ADVANCED_SETTING_POWER_OFF_MODE = 13;
    private final int TAG_ADVANCED_SETTING_TIMEZONE = 14;
    private final int TAG_ADVANCED_SETTING_DO_NOT_DISTURB = 15;
    private final int TAG_ADVANCED_SETTING_NOTIFICATIONS_TEXT_SIZE = 16;
    private final int TAG_ADVANCED_SETTING_ANALOG_MODE = 17;
    private final int TAG_ADVANCED_SETTING_SCREEN_TIME_OUT = 18;
    private final int TAG_ADVANCED_SETTING_LINK_THIRD_APPS = 19;
    private final int TAG_ADVANCED_SETTING_ACTIVITY_TRACKING = 20;

    /**
     * A flag is set when the user sends a write for that switch. While it is set, the matching GET
     * result in onBluetoothSuccess no longer redraws the switch, so a slow read answer cannot undo
     * the new choice. initData clears all four, and only the SET_SWITCH and SET_TRACKING failures
     * clear one earlier.
     */
    private boolean isClickedLeftHandMode = false, isClickedTextSize = false, isClickedRaiseAwake = false, isClickedTrack = false;

    public SettingAdvancedSettingUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_ADVANCED_SETTING";
    }


    @Override
    public void init() {
        // Inflates the layout with no parent and keeps it in middle. ButterKnife then binds the
        // annotated fields from that view tree, which must happen before initData or
        // setOnClickListener touch them.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_advanced_setting, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // The auto-sync switch comes from the stored flag only; no device query is involved for
        // it.
        currentAutoSync = pvSpCall.getAutoSyncSwitch();
        clv_setting_advancedSettings_autoSync.setSwitchViewAndChecked(true, currentAutoSync);
        // Flags are cleared each time the screen loads, so the device reads sent below may update
        // the switches again.
        isClickedLeftHandMode = false;
        isClickedTextSize = false;
        isClickedRaiseAwake = false;
        isClickedTrack = false;
        // Stored values are shown first, so the switches have a state even when no device is
        // connected or the reads below are not sent.
        setLeftHandModeView();
        setTextSizeView();
        setWristFlickView();
        setActivityTrackingView();
        // Device reads are sent only when there is a live connection and UIManager.lastUI names
        // SettingUI; any other entry path keeps the stored values. Answers arrive as GET_* types
        // in onBluetoothSuccess.
        if (pvBluetoothCall.isConnect() && UIManager.INSTANCE.lastUI.equals(SettingUI.class.getSimpleName())) {
            pvBluetoothCall.getUsageHabits(pvBluetoothCallback);
            pvBluetoothCall.getNotificationsTextSize(pvBluetoothCallback);
            pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
            pvBluetoothCall.getControlDeviceStatus(pvBluetoothCallback, 0);
        }
        // The time zone id is stored per account, under a key that ends in the account id, and 2
        // is returned when nothing is stored.
        int defaultID = 2;
        int timezoneId = (int) pvSpCall.getSPValue("setting_timezone_id_" + pvSpCall.getAccountID(), defaultID);
        TimeZoneOperator operator = new TimeZoneOperator(context);
        // A zero or negative id is replaced by the fixed id 10167 before the lookup.
        if (timezoneId <= 0) {
            timezoneId = 10167;
        }
        TimeZoneInfo timeZoneInfo = operator.getCityWithId(timezoneId);
        // The label is city + "," + country, then the localized time-zone string in parentheses.
        // The last argument passes whether the app language is "zh".
        String showTimezoneStr = timeZoneInfo.getCity() + "," + timeZoneInfo.getCountry();
        clv_setting_advancedSettings_timezone.setTextLeftView(true, showTimezoneStr + " (" + GlobalApplication.getContext().getResources().getString(R.string.s_home_timezone) + ")", PublicVar.INSTANCE.getLanguage().equals("zh"));
    }

    @Override
    public void setOnClickListener() {
        // Switch rows tag their toggle through setToggleButtonIdByTag and register this class on
        // what that call returns. Plain rows are tagged on the row itself and get their listeners
        // in the block below. Every tag must be an Integer for onClick to dispatch it.
        clv_setting_advancedSettings_autoSync.setToggleButtonIdByTag(TAG_ADVANCED_SETTING_AUTO_SYNC).setOnClickListener(this);
        clv_setting_advancedSettings_inactivityAlert.setTag(TAG_ADVANCED_SETTING_INACTIVITY_ALERT);
        clv_setting_advancedSettings_presetSleep.setTag(TAG_ADVANCED_SETTING_PRESET_SLEEP);
        clv_setting_advancedSettings_tracking.setToggleButtonIdByTag(TAG_ADVANCED_SETTING_ACTIVITY_TRACKING).setOnClickListener(this);
        clv_setting_advancedSettings_caloriesType.setTag(TAG_ADVANCED_SETTING_CALORIES_TYPE);
        clv_setting_advancedSettings_weather.setTag(TAG_ADVANCED_SETTING_WEATHER);
        clv_setting_advancedSettings_date_format.setTag(TAG_ADVANCED_SETTING_DATE_FORMAT);
        clv_setting_advancedSettings_time_format.setTag(TAG_ADVANCED_SETTING_TIME_FORMAT);
        clv_setting_advancedSettings_automatic_time.setTag(TAG_ADVANCED_SETTING_AUTOMATIC_TIME);
        clv_setting_advancedSettings_raise_awake.setToggleButtonIdByTag(TAG_ADVANCED_SETTING_RAISE_AWAKE).setOnClickListener(this);
        clv_setting_advancedSettings_wearing_habits.setTag(TAG_ADVANCED_SETTING_WEARING_HABITS);
        clv_setting_advancedSettings_left_handy_mode.setToggleButtonIdByTag(TAG_ADVANCED_SETTING_LEFT_HANDY_MODE).setOnClickListener(this);
        clv_setting_advancedSettings_snooze.setTag(TAG_ADVANCED_SETTING_SNOOZE);
        clv_setting_advancedSettings_power_off_mode.setTag(TAG_ADVANCED_SETTING_POWER_OFF_MODE);
        clv_setting_advancedSettings_timezone.setTag(TAG_ADVANCED_SETTING_TIMEZONE);
        clv_setting_advancedSettings_do_not_disturb.setTag(TAG_ADVANCED_SETTING_DO_NOT_DISTURB);
        clv_setting_advancedSettings_text_size.setToggleButtonIdByTag(TAG_ADVANCED_SETTING_NOTIFICATIONS_TEXT_SIZE).setOnClickListener(this);
        clv_setting_advancedSettings_analog_mode.setTag(TAG_ADVANCED_SETTING_ANALOG_MODE);
        clv_setting_advancedSettings_screen_time_out.setTag(TAG_ADVANCED_SETTING_SCREEN_TIME_OUT);
        clv_setting_advancedSettings_linkThirdApps.setTag(TAG_ADVANCED_SETTING_LINK_THIRD_APPS);

        clv_setting_advancedSettings_inactivityAlert.setOnClickListener(this);
        clv_setting_advancedSettings_presetSleep.setOnClickListener(this);
        clv_setting_advancedSettings_tracking.setOnClickListener(this);
        clv_setting_advancedSettings_caloriesType.setOnClickListener(this);
        clv_setting_advancedSettings_weather.setOnClickListener(this);
        clv_setting_advancedSettings_date_format.setOnClickListener(this);
        clv_setting_advancedSettings_time_format.setOnClickListener(this);
        clv_setting_advancedSettings_automatic_time.setOnClickListener(this);
        clv_setting_advancedSettings_wearing_habits.setOnClickListener(this);
        clv_setting_advancedSettings_snooze.setOnClickListener(this);
        clv_setting_advancedSettings_power_off_mode.setOnClickListener(this);
        clv_setting_advancedSettings_timezone.setOnClickListener(this);
        clv_setting_advancedSettings_do_not_disturb.setOnClickListener(this);
        clv_setting_advancedSettings_analog_mode.setOnClickListener(this);
        clv_setting_advancedSettings_screen_time_out.setOnClickListener(this);
        clv_setting_advancedSettings_linkThirdApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null or non-Integer tag falls to the else branch and is only logged.
        Object tag = v.getTag();
        if (null != tag && tag instanceof Integer) {
            switch ((int) tag) {
                case TAG_ADVANCED_SETTING_AUTO_SYNC:
                    LogUtil.i(TAG, "高级设置:自动同步" + currentAutoSync);
                    // Turning auto sync on needs confirmation in a dialog; turning it off applies
                    // at once.
                    if (!currentAutoSync) {
                        DialogUtil.showChooseGrayDialog(context, GlobalApplication.getContext().getString(R.string.s_setting_advance_settings_always_sync_tip), GlobalApplication.getContext().getString(R.string.s_yes_capital), GlobalApplication.getContext().getString(R.string.s_no_capital),
                                new DialogUtil.DialogOkCallBack() {
                                    @Override
                                    public void onClickOK() {
                                        // On OK the flag flips from off to on and is saved to
                                        // preferences.
                                        Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
                                        currentAutoSync = !currentAutoSync;
                                        pvSpCall.setAutoSyncSwitch(currentAutoSync);
                                    }
                                }, new DialogUtil.DialogCancelCallBack() {
                                    @Override
                                    public void onClickCancel() {
                                        // Cancel redraws the switch from currentAutoSync, which is
                                        // still off, undoing the visual toggle the click already
                                        // made.
                                        clv_setting_advancedSettings_autoSync.setSwitchViewAndChecked(true, currentAutoSync);
                                    }
                                });
                    } else {
                        Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
                        // Equivalent to !currentAutoSync: flips the flag from on to off and saves
                        // it without asking.
                        currentAutoSync = !currentAutoSync ? true : false;
                        pvSpCall.setAutoSyncSwitch(currentAutoSync);
                    }
                    break;
                case TAG_ADVANCED_SETTING_INACTIVITY_ALERT:
                    LogUtil.i(TAG, "高级设置:久坐提醒");
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingInactivityAlertUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_PRESET_SLEEP:
                    LogUtil.i(TAG, "高级设置:预设睡眠");
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingPresetSleepUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_CALORIES_TYPE:
                    LogUtil.i(TAG, "高级设置:卡路里类型");
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingCaloriesTypeUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_WEATHER:
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingWeatherUI.class, false);
                    LogUtil.i(TAG, "高级设置:天气");
                    break;
                case TAG_ADVANCED_SETTING_DATE_FORMAT:
                    LogUtil.i(TAG, "高级设置:日期格式");
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingDateFormatUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_TIME_FORMAT:
                    LogUtil.i(TAG, "高级设置:时间格式");
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingTimeFormatUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_AUTOMATIC_TIME:
                    LogUtil.i(TAG, "高级设置:设置设备时间");
                    // Needs a live connection; otherwise it shows a toast and does not navigate.
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The preference flag is written before moving to the calibration tip screen,
                    // which also receives the inherited bundle.
                    pvSpCall.setSPValue("is_show_alternative_calibration_mode", true);
                    UIManager.INSTANCE.changeUI(SettingAdvancedAutomaticTimeStartTipUI.class, bundle, false);
                    break;
                case TAG_ADVANCED_SETTING_RAISE_AWAKE:
                    LogUtil.i(TAG, "高级设置:抬手亮屏");
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        // The click has already flipped the switch, so when disconnected it is set
                        // back to the opposite of its current state; for example, a switch now
                        // checked true becomes false again.
                        clv_setting_advancedSettings_raise_awake.setSwitchViewAndChecked(true, !clv_setting_advancedSettings_raise_awake.getSwitchChecked() ? true : false);
                        return;
                    }
                    // The flag is set before the write so a later GET_SWITCH answer is ignored.
                    // The loading dialog is closed by the SET_SWITCH result or by the timeout.
                    isClickedRaiseAwake = true;
                    showLoadingAddTimeOut();
                    boolean switchChecked = clv_setting_advancedSettings_raise_awake.getSwitchChecked();
                    // Sends the switch's new checked state under the fixed id 14.
                    pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, 14, switchChecked);
                    break;
                case TAG_ADVANCED_SETTING_LEFT_HANDY_MODE:
                    LogUtil.i(TAG, "高级设置:左手模式");
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        // Same revert of the click's flip as for raise-to-wake when there is no
                        // connection.
                        clv_setting_advancedSettings_left_handy_mode.setSwitchViewAndChecked(true, !clv_setting_advancedSettings_left_handy_mode.getSwitchChecked() ? true : false);
                        return;
                    }
                    isClickedLeftHandMode = true;

                    showLoadingAddTimeOut();
                    // Checked maps to habit 1 and unchecked to 0, matching setLeftHandModeView,
                    // which shows checked only for a stored 1.
                    int habit = clv_setting_advancedSettings_left_handy_mode.getSwitchChecked() ? 1 : 0;
                    pvBluetoothCall.setUsageHabits(pvBluetoothCallback, habit);
                    break;
                case TAG_ADVANCED_SETTING_SNOOZE:
                    // Snooze and power-off first pass DeviceUtil.checkBluetoothStatus with a
                    // not-supported message. If that passes, a bound device opens the setting
                    // screen and an unbound one opens the connect tip.
                    if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                        LogUtil.i(TAG, "高级设置:贪睡");
                        UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingAdvancedSettingSnoozeUI.class : SettingConnectStartTipUI.class, false);
                    }
                    break;
                case TAG_ADVANCED_SETTING_POWER_OFF_MODE:
                    if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                        LogUtil.i(TAG, "高级设置:关机模式");
                        UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingAdvancedSettingPowerOffModeUI.class : SettingConnectStartTipUI.class, false);
                    }
                    break;
                case TAG_ADVANCED_SETTING_TIMEZONE:
                    LogUtil.i(TAG, "高级设置:设置时区");
                    // The time zone and third-party-app screens open without any connection or
                    // binding check.
                    UIManager.INSTANCE.changeUI(SettingAdvancedSettingTimeZoneUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_DO_NOT_DISTURB:
                    LogUtil.i(TAG, "高级设置:请勿打扰");
                    // Do-not-disturb checks only binding, not Bluetooth state or connection.
                    UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingDoNotDisturbUI.class : SettingConnectStartTipUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_NOTIFICATIONS_TEXT_SIZE:
                    LogUtil.i(TAG, "高级设置:通知大字体");
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        // Reverts the click's flip when disconnected, the same as the other switch
                        // rows.
                        clv_setting_advancedSettings_text_size.setSwitchViewAndChecked(true, clv_setting_advancedSettings_text_size.getSwitchChecked() ? false : true);
                        return;
                    }
                    isClickedTextSize = true;
                    showLoadingAddTimeOut();
                    boolean checked = clv_setting_advancedSettings_text_size.getSwitchChecked();
                    // Checked sends 1 and unchecked sends 0; setTextSizeView reads the same
                    // encoding back from preferences.
                    pvBluetoothCall.setNotificationsTextSize(pvBluetoothCallback, !checked ? 0 : 1);
                    break;
                case TAG_ADVANCED_SETTING_ANALOG_MODE:
                    // Analog mode and screen time-out need a live connection first, then pick the
                    // screen by binding. These rows open screens rather than toggles, so nothing
                    // is reverted.
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtil.i(TAG, "高级设置:夜间模式");
                    UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingAdvancedSettingAnalogModeUI.class : SettingConnectStartTipUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_SCREEN_TIME_OUT:
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtil.i(TAG, "高级设置:亮屏时间");
                    UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingAdvancesSettingScreenTimeOut.class : SettingConnectStartTipUI.class, false);
                    break;
                case TAG_ADVANCED_SETTING_LINK_THIRD_APPS:
                    LogUtil.i(TAG, "高级设置:链接到第三方应用程序");
                    UIManager.INSTANCE.changeUI(SettingAdvancesSettingLinkThirdApps.class, false);
                    break;
                case TAG_ADVANCED_SETTING_ACTIVITY_TRACKING:
                    LogUtil.i(TAG, "高级设置:运动追踪");
                    if (!pvBluetoothCall.isConnect()) {
                        Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        clv_setting_advancedSettings_tracking.setSwitchViewAndChecked(true, !clv_setting_advancedSettings_tracking.getSwitchChecked() ? true : false);
                        return;
                    }
                    isClickedTrack = true;
                    showLoadingAddTimeOut();
                    boolean activityTracking = clv_setting_advancedSettings_tracking.getSwitchChecked();
                    // Checked sends control code 10 and unchecked sends 9.
                    pvBluetoothCall.controlDevice(pvBluetoothCallback, activityTracking ? 10 : 9);
                    break;
                default:
                    break;
            }
        } else {
            LogUtil.i(TAG, "tag为null或tag不为整数...!!!");
        }
    }

    @Override
    public void goBack() {
        // Back always returns to SettingUI, whichever screen opened this one.
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType type) {
        // Each SET_* success closes the loading dialog and shows a toast. The isClicked flag stays
        // set, so later GET answers in this session leave that switch alone until initData runs
        // again.
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.SET_NOTIFICATIONS_TEXT_SIZE) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.SET_SWITCH) {
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.SET_TRACKING) {
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_successful), Toast.LENGTH_SHORT).show();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.GET_USAGE_HABIT) {
            // The view is redrawn from preferences, since the callback carries only the command
            // type and no value.
            if (!isClickedLeftHandMode) {
                setLeftHandModeView();
            }
        } else if (type == PVBluetoothCallback.BluetoothCommandType.GET_NOTIFICATIONS_TEXT_SIZE) {
            if (!isClickedTextSize) {
                setTextSizeView();
            }
        } else if (type == PVBluetoothCallback.BluetoothCommandType.GET_SWITCH) {
            if (!isClickedRaiseAwake) {
                // The raise-to-wake and tracking reads also close the dialog; the habit and
                // text-size reads do not.
                DialogUtil.closeDialog();
                setWristFlickView();
            }
        } else if (type == PVBluetoothCallback.BluetoothCommandType.GET_TRACKING) {
            if (!isClickedTrack) {
                DialogUtil.closeDialog();
                setActivityTrackingView();
            }
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType type) {
        // Only SET failures are handled; a failed GET read leaves the stored values on screen.
        if (type == PVBluetoothCallback.BluetoothCommandType.SET_USAGE_HABIT) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            // After a failed set, the switch is reloaded from the stored settings. Each SET
            // failure below does this.
            setLeftHandModeView();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.SET_NOTIFICATIONS_TEXT_SIZE) {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
            setTextSizeView();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.SET_SWITCH) {
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
            // Clearing the flag lets later GET_SWITCH answers redraw the switch again. The habit
            // and text-size failures leave their flags set.
            isClickedRaiseAwake = false;
            setWristFlickView();
        } else if (type == PVBluetoothCallback.BluetoothCommandType.SET_TRACKING) {
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
            isClickedTrack = false;
            setActivityTrackingView();
        }
    }

    /**
     * Shows checked for a stored 1 or for SPManager.DEFAULT_INT_VALUE, so a value that was never
     * stored shows as on; a stored 0 shows off.
     */
    private void setTextSizeView() {
        int textSize = pvSpCall.getNotificationsTextSize();
        clv_setting_advancedSettings_text_size.setSwitchViewAndChecked(true, textSize == 1 || textSize == SPManager.DEFAULT_INT_VALUE);
    }

    /**
     * The tracking and raise-to-wake switches mirror stored booleans directly, with no mapping.
     */
    private void setActivityTrackingView() {
        clv_setting_advancedSettings_tracking.setSwitchViewAndChecked(true, pvSpCall.getTrackingStatus());
    }

    private void setWristFlickView() {
        clv_setting_advancedSettings_raise_awake.setSwitchViewAndChecked(true, pvSpCall.getRaiseWakeSwitch());
    }

    /**
     * Only a stored habit of 1 shows checked; 0 or any other value shows unchecked.
     */
    private void setLeftHandModeView() {
        clv_setting_advancedSettings_left_handy_mode.setSwitchViewAndChecked(true, pvSpCall.getUsageHabits() == 1);
    }


}
