/*
 * Lets the user pick how one notification type alerts on the worn device or, for third-party apps,
 * what alert mode is stored locally, using six rows with checkmarks. initData reads the
 * notification type from the bundle, and for app types also the app's current mode. setView then
 * draws the checkmarks. A row click is mapped to a mode code in onClick. setShock either sends
 * that code over Bluetooth for built-in types or schedules a local refresh. The Bluetooth
 * callbacks or showRunabble then close the loading dialog and call setView again, and all these
 * steps share the shockMode field.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.messagepush.mode.ApplicationInfo;
import cn.selnorex.messagepush.util.SPUtil;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

/**
 * Description：震动模式设置
 */

public class SettingNotificationsShockUI extends BaseUI {

    private static final String TAG = SettingNotificationsShockUI.class.getSimpleName();

    /**
     * Notification type codes read from the bundle; setShock and setView have cases for 0, 1, 2, 3
     * and 5, and initData, onClick and setView treat any value above 5 as a third-party app.
     */
    private final int NOTIFICATIONS_CALL = 0;
    private final int NOTIFICATIONS_MISSCALL = 1;
    private final int NOTIFICATIONS_SMS = 2;
    private final int NOTIFICATIONS_ANTI = 3;
    private final int NOTIFICATIONS_CALENDAR = 5;
    /**
     * Mode codes passed to setShockMode and compared in setView; the six rows can only produce
     * some of them.
     */
    public final int SHOCKMODE_NO_SHOCK = 0;
    public final int SHOCKMODE_SIGNAL_LONG_SHOCK = 1;    //单次长震动
    public final int SHOCKMODE_SIGNAL_SHORT_SHOCK = 2;    //单次短震动
    public final int SHOCKMODE_INTERVAL_TWO_LONG_SHOCK = 3;    //间隔2次长震动
    public final int SHOCKMODE_INTERVAL_TWO_SHORT_SHOCK = 4;    //间隔2次短震动
    public final int SHOCKMODE_INTERVAL_LONG_SHORT_SHOCK = 5;    //间隔长短震动
    public final int SHOCKMODE_ALWAY_LONG_SHOCK = 6;    //一直震动(长震动)
    public final int SHOCKMODE_ALWAY_SHORT_SHOCK = 7;    //一直震动(短震动)
    public final int SHOCKMODE_INTERVAL_FIVE_LONG_SHOCK = 8;    //间隔5次长震动

    public final int SHOCKMODE_ONE_SOUND = 9;    //1次响铃
    public final int SHOCKMODE_TWO_SOUND = 10;    //2次响铃
    public final int SHOCKMODE_ALWAY_SOUND = 11;    //一直响铃

    public final int SHOCKMODE_ONE_SHOCK_SOUND = 12;    //1次震动+响铃
    public final int SHOCKMODE_ALWAY_SHOCK_SOUND = 13;    //一直震动+响铃

    public final int SHOCKMODE_SILENT = 14;                //静音

    @BindView(R.id.rl_setting_notifications_shock_silent)
    RelativeLayout rl_setting_notifications_shock_silent;
    @BindView(R.id.rl_setting_notifications_shock_always_vibration)
    RelativeLayout rl_setting_notifications_shock_always_vibration;
    @BindView(R.id.rl_setting_notifications_shock_always_sound)
    RelativeLayout rl_setting_notifications_shock_always_sound;
    @BindView(R.id.rl_setting_notifications_shock_sound_vibration)
    RelativeLayout rl_setting_notifications_shock_sound_vibration;
    @BindView(R.id.rl_setting_notifications_shock_double_vibration)
    RelativeLayout rl_setting_notifications_shock_double_vibration;
    @BindView(R.id.rl_setting_notifications_shock_double_sound)
    RelativeLayout rl_setting_notifications_shock_double_sound;

    @BindView(R.id.iv_setting_notifications_shock_silent_select)
    ImageView iv_setting_notifications_shock_silent_select;
    @BindView(R.id.iv_setting_notifications_shock_always_vibration_select)
    ImageView iv_setting_notifications_shock_always_vibration_select;
    @BindView(R.id.iv_setting_notifications_shock_always_sound_select)
    ImageView iv_setting_notifications_shock_always_sound_select;
    @BindView(R.id.iv_setting_notifications_shock_sound_vibration_select)
    ImageView iv_setting_notifications_shock_sound_vibration_select;
    @BindView(R.id.iv_setting_notifications_shock_double_vibration_select)
    ImageView iv_setting_notifications_shock_double_vibration_select;
    @BindView(R.id.iv_setting_notifications_shock_double_sound_select)
    ImageView iv_setting_notifications_shock_double_sound_select;

    /**
     * Mode being shown; setShock sets it first, then setView overwrites it from stored values for
     * built-in types or keeps it for app types.
     */
    private int shockMode;

    /**
     * Stays -1 until initData reads it from the bundle.
     */
    private int notificationsType = -1;
    /**
     * Only read for types above 5; when present, setView writes a changed mode back into it and
     * into SPUtil.
     */
    private ApplicationInfo applicationInfo;

    public SettingNotificationsShockUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_NOTIFICATIONS_SHOCK";
    }

    @Override
    public void init() {
        // Binding fills the annotated view fields, which are null until this runs.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_notifications_shock, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {

        LogUtil.i(TAG, "bundle : " + (bundle != null));
        if (bundle != null) {
            notificationsType = bundle.getInt("notificationsType");
            // A missing notificationsType key reads as 0, the incoming-call type, which hides both
            // double rows.
            rl_setting_notifications_shock_double_vibration.setVisibility(notificationsType == 0 ? View.GONE : View.VISIBLE);//来电通知不可设置两次震动
            rl_setting_notifications_shock_double_sound.setVisibility(notificationsType == 0 ? View.GONE : View.VISIBLE);//来电通知不可设置两次铃声
            // For app types the starting mode comes from the passed app info; if that is absent,
            // shockMode keeps its default 0, which checks no row.
            if(notificationsType > 5){
                applicationInfo = (ApplicationInfo) bundle.getSerializable("app_info");
                if(applicationInfo != null){
                    shockMode = applicationInfo.shockRingType;
                    LogUtil.i(TAG, "初始化的ShockMode : " + shockMode);
                }
            }
            // For built-in types setView replaces shockMode with the stored value, so the bundle
            // only decides which type is edited.
            setView();
        } else {
            // Without a bundle there is no type to edit, so the screen leaves at once.
            goBack();
        }
    }

    @Override
    public void setOnClickListener() {
        rl_setting_notifications_shock_silent.setOnClickListener(this);
        rl_setting_notifications_shock_always_vibration.setOnClickListener(this);
        rl_setting_notifications_shock_always_sound.setOnClickListener(this);
        rl_setting_notifications_shock_sound_vibration.setOnClickListener(this);
        rl_setting_notifications_shock_double_vibration.setOnClickListener(this);
        rl_setting_notifications_shock_double_sound.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Types up to 5 need the device, so a click while disconnected only shows a toast; types
        // above 5 are saved locally and go on.
        if (!pvBluetoothCall.isConnect() && notificationsType < NOTIFICATIONS_CALENDAR + 1) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }

        // Depending on the path setShock takes, this dialog is closed by onBluetoothSuccess,
        // onBluetoothFail or showRunabble.
        DialogUtil.showProgressDialog(context, context.getString(R.string.s_loading), true);
        switch (v.getId()) {
            case R.id.rl_setting_notifications_shock_silent:
                LogUtil.i(TAG, "设置静音");
                setShock(SHOCKMODE_SILENT);
                break;
            case R.id.rl_setting_notifications_shock_always_vibration:
                // Incoming calls use the continuous variants and other types the single ones, e.g.
                // type 0 sends mode 7 and type 2 sends mode 2; setView checks the same vibration
                // row for both.
                if (notificationsType == 0) {
                    LogUtil.i(TAG, "设置一直短震动");
                    setShock(SHOCKMODE_ALWAY_SHORT_SHOCK);
                } else {
                    LogUtil.i(TAG, "设置单次短震动");
                    setShock(SHOCKMODE_SIGNAL_SHORT_SHOCK);
                }
                break;
            case R.id.rl_setting_notifications_shock_always_sound:
                if (notificationsType == 0) {
                    LogUtil.i(TAG, "设置一直响铃");
                    setShock(SHOCKMODE_ALWAY_SOUND);
                } else {
                    LogUtil.i(TAG, "设置1次响铃");
                    setShock(SHOCKMODE_ONE_SOUND);
                }
                break;
            case R.id.rl_setting_notifications_shock_sound_vibration:
                if (notificationsType == 0) {
                    LogUtil.i(TAG, "设置一直震动+响铃");
                    setShock(SHOCKMODE_ALWAY_SHOCK_SOUND);
                } else {
                    LogUtil.i(TAG, "设置震动+响铃1次");
                    setShock(SHOCKMODE_ONE_SHOCK_SOUND);
                }
                break;
            // initData hides these two rows for type 0, so only other types reach them.
            case R.id.rl_setting_notifications_shock_double_vibration:
                LogUtil.i(TAG, "设置两次短震动");
                setShock(SHOCKMODE_INTERVAL_TWO_SHORT_SHOCK);
                break;
            case R.id.rl_setting_notifications_shock_double_sound:
                LogUtil.i(TAG, "设置两次响铃");
                setShock(SHOCKMODE_TWO_SOUND);
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingNotificationUI.class);
        // Drops a pending showRunabble so a delayed dialog close and redraw do not run after
        // leaving.
        if (handler != null) {
            handler.removeCallbacks(showRunabble);
        }
    }

    /**
     * Stores the chosen mode, then for built-in types sends it to the device with a second
     * argument fixed per type (call 2, missed call 3, SMS 4, anti-loss 0, calendar 7) and waits
     * for the Bluetooth callback; any type without a case takes the default path.
     */
    private void setShock(int shockMode) {
        this.shockMode = shockMode;
        switch (notificationsType) {
            case NOTIFICATIONS_ANTI:// 防丢器通知
                pvBluetoothCall.setShockMode(pvBluetoothCallback, 0, shockMode);
                break;
            case NOTIFICATIONS_CALL:// 来电通知
                pvBluetoothCall.setShockMode(pvBluetoothCallback, 2, shockMode);
                break;
            case NOTIFICATIONS_MISSCALL:// 未接来电通知
                pvBluetoothCall.setShockMode(pvBluetoothCallback, 3, shockMode);
                break;
            case NOTIFICATIONS_SMS:// 短信通知
                pvBluetoothCall.setShockMode(pvBluetoothCallback, 4, shockMode);
                break;
            case NOTIFICATIONS_CALENDAR:// 日历通知
                pvBluetoothCall.setShockMode(pvBluetoothCallback, 7, shockMode);
                break;
            // No device command here: after 300 ms showRunabble closes the dialog, and setView
            // saves the new shockMode if it differs from the app's stored value.
            default:// 第三方App通知只在本地保存，稍后刷新界面
                // The handler is created on the first local change and reused afterwards.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(showRunabble, 300);
                break;
        }
    }

    /**
     * Posted only by the default path of setShock; it ends the loading state and redraws with the
     * mode just chosen.
     */
    Runnable showRunabble = new Runnable() {
        @Override
        public void run() {
            DialogUtil.closeDialog();
            setView();
        }
    };

    /**
     * Re-reads the mode for built-in types from pvSpCall, clears all six checkmarks, checks the
     * row matching shockMode, and for app types persists a changed mode.
     */
    private void setView() {

        switch (notificationsType) {
            case NOTIFICATIONS_CALL:// 来电通知
                shockMode = pvSpCall.getCallShock();
                break;
            case NOTIFICATIONS_MISSCALL:// 未接来电通知
                shockMode = pvSpCall.getMissCallShock();
                break;
            case NOTIFICATIONS_SMS:// 短信通知
                shockMode = pvSpCall.getSMSShock();
                break;
            case NOTIFICATIONS_ANTI:// 防丢器通知
                shockMode = pvSpCall.getAntiShock();
                break;
            case NOTIFICATIONS_CALENDAR:// 日历通知
                shockMode = pvSpCall.getCalendarShock();
                break;
            default://第三方App通知
                break;
        }

        // Every checkmark is reset first, so at most one row shows as selected after the switch
        // below.
        iv_setting_notifications_shock_silent_select.setImageResource(R.mipmap.setting_notifications_shock_no_select);
        iv_setting_notifications_shock_always_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_no_select);
        iv_setting_notifications_shock_always_sound_select.setImageResource(R.mipmap.setting_notifications_shock_no_select);
        iv_setting_notifications_shock_sound_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_no_select);
        iv_setting_notifications_shock_double_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_no_select);
        iv_setting_notifications_shock_double_sound_select.setImageResource(R.mipmap.setting_notifications_shock_no_select);
        LogUtil.i(TAG, "----shockMode : " + shockMode);
        // Several codes share a row, e.g. 2 and 7 both check the vibration row and 9 and 11 the
        // sound row, while 0, 1, 3, 5, 6 and 8 leave every row unchecked.
        switch (shockMode) {
            case SHOCKMODE_NO_SHOCK://无震动
                break;
            case SHOCKMODE_SIGNAL_LONG_SHOCK://单次长震动
                break;
            case SHOCKMODE_SIGNAL_SHORT_SHOCK://单次短震动
                iv_setting_notifications_shock_always_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_INTERVAL_TWO_LONG_SHOCK://间隔2次长震动
                break;
            case SHOCKMODE_INTERVAL_TWO_SHORT_SHOCK://间隔2次短震动
                iv_setting_notifications_shock_double_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_INTERVAL_LONG_SHORT_SHOCK://长短震动withoutsound
                break;
            case SHOCKMODE_ALWAY_LONG_SHOCK://一直震动(长震动)
                break;
            case SHOCKMODE_ALWAY_SHORT_SHOCK://一直短震动
                iv_setting_notifications_shock_always_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_INTERVAL_FIVE_LONG_SHOCK://间隔5次长震动
                break;
            case SHOCKMODE_ONE_SOUND://1次响铃
                iv_setting_notifications_shock_always_sound_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_TWO_SOUND://2次响铃
                iv_setting_notifications_shock_double_sound_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_ALWAY_SOUND://一直响铃
                iv_setting_notifications_shock_always_sound_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_ONE_SHOCK_SOUND://1次震动+响铃
                iv_setting_notifications_shock_sound_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_ALWAY_SHOCK_SOUND://一直震动+响铃
                iv_setting_notifications_shock_sound_vibration_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
            case SHOCKMODE_SILENT://静音
                iv_setting_notifications_shock_silent_select.setImageResource(R.mipmap.setting_notifications_shock_select);
                break;
        }
        //第三方App的震动模式有变化时保存
        if (notificationsType>NOTIFICATIONS_CALENDAR && applicationInfo != null){
            // Writes only on change, e.g. a stored 9 and a new 10 saves 10 under the app's package
            // name, while a redraw with the same value writes nothing.
            if(applicationInfo.shockRingType != shockMode) {
                applicationInfo.shockRingType = shockMode;
                SPUtil.INSTANCE.setAppShockRingType(applicationInfo.pkgName, shockMode);
                LogUtil.i(TAG, "shockType已修改,applicationInfo.appName:" + applicationInfo.appName + ",applicationInfo.ringType:" + applicationInfo.shockRingType);
            }
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType commandType) {
        // Only the shock-mode command is handled; on success setView re-reads the mode for the
        // type from pvSpCall.
        if (commandType == PVBluetoothCallback.BluetoothCommandType.SET_SHOCK_MODE) {
            DialogUtil.closeDialog();
            setView();
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType commandType) {
        // On failure the checkmarks are left as drawn, though shockMode already holds the rejected
        // choice until the next setView.
        if (commandType == PVBluetoothCallback.BluetoothCommandType.SET_SHOCK_MODE) {
            DialogUtil.closeDialog();
            Toast.makeText(context, context.getString(R.string.s_failed), Toast.LENGTH_SHORT).show();
        }
    }

}
