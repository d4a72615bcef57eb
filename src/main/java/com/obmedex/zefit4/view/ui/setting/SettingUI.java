/*
 * Main settings screen: shows the watch's battery level, the last sync time and a firmware-update
 * row, and lists twelve entries that open other settings screens. init inflates and binds the
 * layout and subscribes to EventBus, which onDestroy undoes; initData enables weather sync and
 * background connection, refreshes the header and rebuilds the list. Item taps are routed by list
 * position, and most entries lead to a connect prompt screen when no watch is bound. Tapping the
 * update row asks the watch for its battery level, and onBluetoothSuccess or onBluetoothFail then
 * use the isClickUpdate flag to decide whether to offer the firmware update.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.messagepush.mode.ApplicationInfo;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.TimeUtil;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.ShowItem;
import com.obmedex.zefit4.mode.UserInfo;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.LoginUI;
import com.obmedex.zefit4.view.ui.profile.MyProfileUI;
import com.obmedex.zefit4.view.ui.widget.BatteryIconView;
import com.obmedex.zefit4.view.ui.widget.SettingTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingUI extends BaseUI {

    @BindView(R.id.tv_setting_device_name)
    TextView tv_setting_device_name;
    @BindView(R.id.bi_setting_battery_icon)
    BatteryIconView bi_setting_battery_icon;
    @BindView(R.id.tv_setting_sync_time)
    TextView tv_setting_sync_time;
    @BindView(R.id.ll_setting_update)
    LinearLayout ll_setting_update;
    @BindView(R.id.rv_setting_data)
    RecyclerView rv_setting_data;

    private String TAG =  SettingUI.class.getSimpleName();
    /**
     * True only while a battery query started from the update row is pending, so a battery reply
     * triggered by initData refreshes the icon without opening the update dialog.
     */
    private boolean isClickUpdate = false;
    /**
     * Time in milliseconds of the last accepted tap on the update row; zero means no tap yet.
     */
    private long updateOTATime;

    /**
     * Built once and kept across initData calls; the item order must match the position cases in
     * setItemClick.
     */
    private List<ApplicationInfo> showItemList = null;
    /**
     * Bind state that the pair/unpair item at index 6 was last labeled for.
     */
    private boolean isDeviceBind = false;
    private SettingTypeRecyclerAdapter adapter = null;


    public SettingUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting, null);
        ButterKnife.bind(this, middle);

        // Registered in init and unregistered in onDestroy, so the subscription spans the whole
        // life of this screen rather than each initData call.
        setEventBus(true);
    }

    @Override
    public void initData() {
        NetSyncWeather.INSTANCE.setIsAllowSync(true);
        NetBackground.INSTANCE.setIsAllowConnect(true);
        tv_setting_device_name.setText(R.string.s_my_zetime);
        // The update row needs both a newer firmware on record and a bound watch; the same test
        // runs again when a new-version event arrives.
        ll_setting_update.setVisibility(PublicVar.INSTANCE.existNewVersion && DeviceUtil.checkBind() ? View.VISIBLE : View.GONE);
        // When connected, the icon is updated later in onBluetoothSuccess; otherwise the last
        // stored battery level is shown at once.
        if (pvBluetoothCall.isConnect()) {
            pvBluetoothCall.getBatteryPower(pvBluetoothCallback);
        } else {
            bi_setting_battery_icon.setPowerPercent(pvSpCall.getBatteryPower());
        }
        initRecyclerView();

        tv_setting_sync_time.setText(getLastSyncTime());
    }

    private void initRecyclerView() {

            // The list is created only on the first call; later calls keep it and only relabel
            // item 6 below.
            if(showItemList == null)
            {
                showItemList = new ArrayList<>();
                showItemList.add(new ShowItem(R.mipmap.setting_my_profile, context.getString(R.string.s_my_profile)));
                showItemList.add(new ShowItem(R.mipmap.setting_heart_rate, context.getString(R.string.s_heart_rate)));
                showItemList.add(new ShowItem(R.mipmap.setting_notifications, context.getString(R.string.s_notifications)));
                showItemList.add(new ShowItem(R.mipmap.setting_watch_faces, context.getString(R.string.s_watch_face)));
                showItemList.add(new ShowItem(R.mipmap.setting_camera, context.getString(R.string.s_setting_camera)));
                showItemList.add(new ShowItem(R.mipmap.setting_advanced_settings, context.getString(R.string.s_advanced_setting)));
                showItemList.add(new ShowItem(R.mipmap.setting_connect, DeviceUtil.checkBind() ?
                        context.getString(R.string.s_unpair_zetime) : context.getString(R.string.s_connect_zetime)));
                showItemList.add(new ShowItem(R.mipmap.setting_preset_answers, context.getString(R.string.s_preset_answers)));
                showItemList.add(new ShowItem(R.mipmap.setting_reset, context.getString(R.string.s_reset_zetime)));
                showItemList.add(new ShowItem(R.mipmap.setting_help, context.getString(R.string.s_help)));
                showItemList.add(new ShowItem(R.mipmap.setting_about_us, context.getString(R.string.s_about_us)));
                showItemList.add(new ShowItem(R.mipmap.setting_log_out, context.getString(R.string.s_log_out)));

                // Records the bind state that the item 6 label was built for.
                isDeviceBind = DeviceUtil.checkBind();
            }

            // If the bind state changed since the label was set, item 6 is replaced and the flag
            // flipped; e.g. a list created while unbound shows connect, and after binding the next
            // initData swaps it to unpair.
            if(isDeviceBind != DeviceUtil.checkBind())
            {
                //替换已配对手表/取消配对手表
                showItemList.set(6,new ShowItem(R.mipmap.setting_connect,DeviceUtil.checkBind() ?
                        context.getString(R.string.s_unpair_zetime) : context.getString(R.string.s_connect_zetime)));
                isDeviceBind = !isDeviceBind;
            }

            // A new adapter is built over the same list on every call, so the item click listener
            // is attached again each time.
            adapter = new SettingTypeRecyclerAdapter(context,showItemList);
            rv_setting_data.setHasFixedSize(true);
            rv_setting_data.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            rv_setting_data.setLayoutManager(linearLayoutManager);
            adapter.setOnItemClickListener(new SettingTypeRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v,int position)
                {
                    setItemClick(position);
                }

                @Override
                public void onToggleClick(View v, int position) {

                }
            });
    }

    @Override
    public void setOnClickListener() {
        ll_setting_update.setOnClickListener(this);
    }

    /**
     * Positions are indexes into showItemList, 0 for profile through 11 for log out; inserting or
     * moving an item there shifts every case below.
     */
    private void setItemClick(int position)
    {
        switch (position)
        {
            case 0:
                LogUtil.i(TAG, "个人设置");
                // Ensures the bundle handed to the profile screen carries a USER_INFO entry.
                initBundle();
                UIManager.INSTANCE.changeUI(MyProfileUI.class, bundle, false);
                break;
            case 1:
                LogUtil.i(TAG, "心率");
                UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingHeartRateUI.class : SettingConnectStartTipUI.class, false);
                break;
            case 2:
                LogUtil.i(TAG, "通知");
                UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingNotificationUI.class : SettingConnectStartTipUI.class, false);
                break;
            case 3:
                LogUtil.i(TAG, "表盘");
                UIManager.INSTANCE.changeUI( SettingWatchFacesUI.class, false);
                break;
            case 4:
                LogUtil.i(TAG, "相机");
                // Navigates only when both the storage and camera checks pass; otherwise nothing
                // happens here, and onPermissionsGranted opens the camera screen when the
                // permission callback arrives.
                if (DeviceUtil.checkWriteSDStatus((Activity) context) && DeviceUtil.checkWriteCameraStatus((Activity) context))
                    UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingCameraBackUI.class : SettingConnectStartTipUI.class, false);
                break;
            case 5:
                LogUtil.i(TAG, "高级设置");
                UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingAdvancedSettingUI.class : SettingConnectStartTipUI.class, false);
                break;
            case 6:
                // Pair/unpair proceeds only when the Bluetooth status check passes; its error text
                // is passed in for that check to use.
                if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                    LogUtil.i(TAG, "解绑/绑定");
                    UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingConnectBindUnbindUI.class : SettingConnectStartTipUI.class, false);
                }
                break;
            case 7:
                if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                    LogUtil.i(TAG, "预设回复");
                    // Preset answers need a bound and currently connected watch; a bound but
                    // disconnected watch only gets a toast.
                    if (DeviceUtil.checkBind()) {
                        if (pvBluetoothCall.isConnect()) {
                            UIManager.INSTANCE.changeUI( SettingPresetAnswersUI.class, false);
                        } else {
                            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UIManager.INSTANCE.changeUI( SettingConnectStartTipUI.class, false);
                    }
                }
                break;
            case 8:
                LogUtil.i(TAG, "重置");
                UIManager.INSTANCE.changeUI(DeviceUtil.checkBind() ? SettingResetUI.class : SettingConnectStartTipUI.class, false);
                break;
            case 9:
                LogUtil.i(TAG, "帮助");
                UIManager.INSTANCE.changeUI( SettingHelpUI.class, false);
                break;
            case 10:
                LogUtil.i(TAG, "关于我们");
                UIManager.INSTANCE.changeUI( SettingAboutUsUI.class, false);
                break;
            case 11:
                LogUtil.i(TAG, "退出账号");
                DialogUtil.showYesNoGrayDialog(context, R.string.s_log_out_tip, new DialogUtil.DialogOkCallBack() {
                    @Override
                    public void onClickOK() {
                        LogUtil.i(TAG, "退出账号 ok");
                        // Logging out disables auto and third-party login and stops background
                        // connecting before exiting and showing the login screen.
                        pvSpCall.setAutoLogin(false);
                        pvSpCall.setThirdPartLogin(false);
                        NetBackground.INSTANCE.setIsAllowConnect(false);
                        AppUtil.globalExit(false);
                        UIManager.INSTANCE.changeUI(LoginUI.class, false);
                    }
                });
                break;
        }
    }

    /**
     * Makes sure bundle holds a USER_INFO: a new bundle starts from an empty UserInfo, an existing
     * one is read back, and when the name is empty a profile built from stored preferences with
     * the name unRegiser is put in its place.
     */
    private void initBundle() {
        UserInfo userInfo = new UserInfo();
        if (bundle == null) {
            bundle = new Bundle();
        } else {
            userInfo = (UserInfo) bundle.getSerializable("USER_INFO");
        }
        if (TextUtils.isEmpty(userInfo.name)) {
            UserInfo userInfo1 = new UserInfo(pvSpCall.getGender(), pvSpCall.getBirthdayYear(), pvSpCall.getBirthdayMonth(), pvSpCall.getBirthdayDay(), (int) pvSpCall.getWeight(), (int) pvSpCall.getHeight(), pvSpCall.getUnit(), pvSpCall.getCountry(), "unRegiser");
            bundle.putSerializable("USER_INFO", userInfo1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_update:
                // A first tap backdates the stamp by 2100 ms so that it passes the 2000 ms check
                // below.
                if (updateOTATime == 0)//初始化
                    updateOTATime = System.currentTimeMillis() - 2100;
                // Ignores taps within 2000 ms of the last accepted one; e.g. a tap 500 ms after
                // the previous one returns here without querying the watch.
                if (System.currentTimeMillis() - updateOTATime < 2000) {
                    return;
                }
                updateOTATime = System.currentTimeMillis();

                LogUtil.i(TAG, "固件升级");
                if (DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported))) {
                    // The battery level is read before any update is offered, so the dialog waits
                    // for onBluetoothSuccess.
                    if (pvBluetoothCall.isConnect()) {
                        LogUtil.i(TAG, "apk与设备已经连接了,查询电量");
                        isClickUpdate = true;
                        pvBluetoothCall.getBatteryPower(pvBluetoothCallback);
                    }
                    else {
                        LogUtil.i(TAG, "apk与设备没有连接,可能设备还处于OTA升级状态,这时候不能查询电量,直接进行升级");
                        Toast.makeText(context, context.getString(R.string.s_public_ble_disconnected), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        setEventBus(false);
    }

    @Override
    public void goBack() {
        DialogUtil.showDoubleExitSystem(context);
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_BATTERY_POWER) {
            LogUtil.i(TAG, "获取电池电量失败");
            // Clearing the flag keeps a later, unrelated battery reply from opening the update
            // dialog.
            isClickUpdate = false;
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.GET_BATTERY_POWER) {
            LogUtil.i(TAG, "获取电池电量成功");
            // The icon is refreshed from the stored battery level on every successful query,
            // whether it came from initData or the update row.
            bi_setting_battery_icon.setPowerPercent(pvSpCall.getBatteryPower());
            if (isClickUpdate) {
                isClickUpdate = false;
                // Below 30 the update is refused with a warning; at 30 or more the confirmation
                // dialog may be offered.
                if (pvSpCall.getBatteryPower() < 30) {
                    Toast.makeText(context, R.string.s_low_power_tip, Toast.LENGTH_LONG).show();
                } else {
                    LogUtil.i(TAG, "currentid : "+UIManager.INSTANCE.currentUI.getID());
                    // Skips the dialog when the OTA updating screen is already current, so a late
                    // battery reply cannot open it a second time.
                    if (!UIManager.INSTANCE.currentUI.getID().equals("SETTING_OTA_UPDATING")) {
                        //不处于固件升级界面画面
                        String msg = String.format(context.getString(R.string.s_setting_update_firmware_tip), PublicVar.INSTANCE.serverVersion);
                        DialogUtil.showYesNoGrayDialog(context, msg, new DialogUtil.DialogOkCallBack() {
                            @Override
                            public void onClickOK() {
                                goUpdate();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns an empty string when the stored sync time is zero or negative.
     */
    private String getLastSyncTime() {
        String show = "";
        long lastTime = pvSpCall.getLastSyncTime();
        if (lastTime > 0) {
            Date date = new Date(lastTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A sync from today shows the weekday text, a dot, then hour and minute through
            // addZero with the s_h text between them.
            if (TimeUtil.checkIsToday(calendar)) {
                show = FormatUtil.getWeekString(calendar.get(Calendar.DAY_OF_WEEK)) + "." + FormatUtil.addZero(calendar.get(Calendar.HOUR_OF_DAY)) + context.getString(R.string.s_h)+ FormatUtil.addZero(calendar.get(Calendar.MINUTE));
            } else {
                // Other days show month/day/year, a dash and the time; Calendar.MONTH counts from
                // 0, hence the +1.
                show = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR) + "-" + FormatUtil.addZero(calendar.get(Calendar.HOUR_OF_DAY)) + context.getString(R.string.s_h) + FormatUtil.addZero(calendar.get(Calendar.MINUTE));
            }
            // For German and Italian every letter h in the built text is replaced by a colon.
            switch (PublicVar.INSTANCE.getLanguage()) {
                case "de":
                case "it":
                    show = show.replace("h", ":");
                    break;
                default:
                    break;
            }
        }
        return show;
    }

    private void goUpdate() {
        UIManager.INSTANCE.changeUI(SettingOTAUpdatingUI.class, false);
    }

    /**
     * Returns when already in the requested state, since EventBus throws on a second registration
     * of the same subscriber.
     */
    private void setEventBus(boolean isOpen) {
        if ((isOpen && EventBus.getDefault().isRegistered(this)) || (!isOpen && !EventBus.getDefault().isRegistered(this)))
            return;
        if (isOpen)
            EventBus.getDefault().register(this);
        else
            EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallBackHandle(UIModuleCallBackInfo event) {
        // Null events or events without a message type are ignored.
        if (event == null || TextUtils.isEmpty(event.msgType)) return;
        switch (event.msgType) {
            case "MSG_TYPE_NEW_VERSION":
                LogUtil.i(TAG, "SettingUI : 新的固件可用");
                ll_setting_update.setVisibility(PublicVar.INSTANCE.existNewVersion && DeviceUtil.checkBind() ? View.VISIBLE : View.GONE);
                break;
            case "MST_TYPE_UPDATE_UI":
                LogUtil.i(TAG, "SettingUI : 更新UI");
                // Refreshes by running onPause and then initData, which re-reads the update row,
                // battery, list and sync time.
                onPause();
                initData();
                break;
        }
    }

    @Override
    public void grantedCameraDetail() {
        UIManager.INSTANCE.changeUI(SettingCameraBackUI.class, false);
    }

    /**
     * Any granted permission request opens the camera screen, whatever its request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        grantedCameraDetail();
    }
}
