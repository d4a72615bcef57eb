/*
 * Shows the notification settings as one list: six fixed device alerts (call, missed call, SMS,
 * anti-lost, goal achieved, calendar) and then one row per app returned by AppInfoUtil, with
 * toggleArray[i] holding the state of list row i. initData reads the stored values into
 * toggleArray, asks the watch for its current switches when arriving from SettingUI, and builds
 * the RecyclerView; onBluetoothSuccess rebuilds the list and onBluetoothFail rolls back a pending
 * toggle. Fixed rows hold 0 or 1 and are sent with setSwitchSetting, while app rows hold a signed
 * shock type (positive on, negative off) that is saved through SPUtil. The button applies one on
 * or off state to every row and waits for six device replies before closing the loading dialog.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.selnorex.messagepush.mode.ApplicationInfo;
import cn.selnorex.messagepush.util.AppInfoUtil;
import cn.selnorex.messagepush.util.SPUtil;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.mode.ShowItem;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.SettingAdvancedSettingRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingNotificationUI extends BaseUI {
    private String TAG = SettingNotificationUI.class.getSimpleName();

    private SettingAdvancedSettingRecyclerAdapter adapter;

    /**
     * Row positions of the fixed items; any position above NOTIFICATIONS_CALENDAR is an app row.
     */
    private final int NOTIFICATIONS_CALL = 0x00;
    private final int NOTIFICATIONS_MISS_CALL = 0x01;
    private final int NOTIFICATIONS_SMS = 0x02;
    private final int NOTIFICATIONS_ANTI = 0x03;
    private final int NOTIFICATIONS_GOAL = 0x04;
    private final int NOTIFICATIONS_CALENDAR = 0x05;

    /**
     * Adapter rows: the six ShowItem entries, added as ApplicationInfo, followed by the app
     * entries, so row 6+k is app k.
     */
    private List<ApplicationInfo> showItemList = null;

    private RecyclerView rv_setting_data;
    private Button notification_btn;

    // 为0时全部开启，大于0时全部关闭
    private int globalSwitch;

    // 计数
    private int numChange;

    // 是否全部改变
    private int isAllChange;

    /**
     * Fixed row waiting for a device reply, for rollback on failure; -1 when none is pending or
     * during a change to all rows.
     */
    private int currentTogglePos = -1;
    /**
     * Total row count, app count plus six; initData replaces this starting value.
     */
    private int showNum = 6;
    /**
     * Sized to showNum in initData, so index i lines up with adapter row i.
     */
    private int[] toggleArray = null;
    private List<ApplicationInfo> applicationInfoList = null;

    /**
     * Row last opened for its shock settings; initRecyclerView scrolls back to it, and it is reset
     * when the screen is entered from SettingUI.
     */
    private int index = 0;

    public SettingNotificationUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_NOTIFICATION";
    }

    @Override
    public void init() {
        // init must run before initData, because updateButtonText writes to notification_btn.
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_notification, null);
        notification_btn = (Button) middle.findViewById(R.id.notification_btn);
        rv_setting_data = (RecyclerView) middle.findViewById(R.id.rv_setting_data);
    }

    @Override
    public void initData() {
        // Both counters restart at zero so that an earlier unfinished change to all rows cannot
        // close the dialog too early.
        globalSwitch = pvSpCall.getGlobalNoticeListSwitch();
        numChange = 0;
        isAllChange = 0;
        updateButtonText();
        DeviceUtil.checkNotificationPermission(context);

        if (applicationInfoList == null)
            applicationInfoList = new ArrayList<>();

        // The app list is refreshed before it is read, so showNum and toggleArray match the
        // current set of apps.
        AppInfoUtil.INSTANCE.refreshPackageNameList();

        applicationInfoList = AppInfoUtil.INSTANCE.getWantedPackageNameList();
        // For example, 3 apps give 9 rows and a toggleArray of length 9.
        showNum = applicationInfoList.size() + 6;
        toggleArray = new int[showNum];
        refreshToggleArray();

        // The device is queried only when connected and arriving from SettingUI; the GET_SWITCH
        // reply comes back in onBluetoothSuccess, which rebuilds the list.
        if (pvBluetoothCall.isConnect() && UIManager.INSTANCE.lastUI.equals(SettingUI.class.getSimpleName())) {
            showLoadingAddTimeOut();
            pvBluetoothCall.getSwitchSetting(pvBluetoothCallback);
            pvBluetoothCall.getShockMode(pvBluetoothCallback);
        }
        // Coming back from the shock screen keeps index, so the list scrolls back to the edited
        // row.
        if (UIManager.INSTANCE.lastUI.equals(SettingUI.class.getSimpleName())) {
            index = 0;
        }

        // The list is built from stored values at once and may be rebuilt when the device replies.
        initRecyclerView();
    }


    private void checkNotificationPermission() {
        String zeTimeVersion = (String) PSP.INSTANCE.getSPValue("ZeTimeVersionNotificationUI", 1);
        LogUtil.i(TAG, "zeTimeVersion : " + zeTimeVersion + "  currentVersion : 1.8.2");
        if (TextUtils.isEmpty(zeTimeVersion) || zeTimeVersion.compareTo("1.8.2") < 0) {
            /**
             * 第一次安装授权操作
             */
            LogUtil.i(TAG, "第一次安装授权");
            PSP.INSTANCE.setSPValue("ZeTimeVersionNotificationUI", "1.8.2");
            DeviceUtil.gotoNotificationPermissionPage(context);
        } else {
            LogUtil.i(TAG, "非第一次，检查通知权限");
            DeviceUtil.checkNotificationPermission(context);
        }
    }

    private void updateButtonText() {
        String notificationText;
        // A positive globalSwitch means everything is off, so the button offers to enable all.
        if (globalSwitch > 0) {
            notificationText = context.getString(R.string.s_notice_enable_all);
        } else {
            notificationText = context.getString(R.string.s_notice_disable_all);
        }
        notification_btn.setText(notificationText);
    }

    private void refreshToggleArray() {

        // Fixed rows are read from stored settings as 1 for on and 0 for off.
        toggleArray[0] = pvSpCall.getCallSwitch() ? 1 : 0;
        toggleArray[1] = pvSpCall.getMissCallSwitch() ? 1 : 0;
        toggleArray[2] = pvSpCall.getSMSSwitch() ? 1 : 0;
        toggleArray[3] = pvSpCall.getAntiSwitch() ? 1 : 0;
        toggleArray[4] = pvSpCall.getGoalAchievedSwitch() ? 1 : 0;
        toggleArray[5] = !pvSpCall.getCalendarSwitch() ? 0 : 1;

        // App rows copy each app's signed shock type; row i reads app i-6, so row 7 reads app 1,
        // which needs exactly showNum-6 apps.
        for (int i = 6; i < toggleArray.length; i++) {
            toggleArray[i] = applicationInfoList.get(i - 6).shockRingType;
        }
        LogUtil.i(TAG, "全局开关:" + Arrays.toString(toggleArray));
    }


    private void initRecyclerView() {
        // The list is cleared before it is filled, so rebuilding after a device reply does not
        // duplicate rows.
        if (showItemList == null)
            showItemList = new ArrayList<ApplicationInfo>();
        showItemList.clear();
        showItemList.add(new ShowItem(R.mipmap.setting_notifications_call, context.getString(R.string.s_setting_notifications_call), toggleArray[0], true));
        showItemList.add(new ShowItem(R.mipmap.setting_notifications_miss_call, context.getString(R.string.s_miss_calls), toggleArray[1], true));
        showItemList.add(new ShowItem(R.mipmap.setting_notifications_sms, context.getString(R.string.s_setting_notifications_sms), toggleArray[2], true));
        showItemList.add(new ShowItem(R.mipmap.setting_notifications_anti, context.getString(R.string.s_anti_lost), toggleArray[3], true));
        showItemList.add(new ShowItem(R.mipmap.setting_goal_achieved, context.getString(R.string.s_goal_achieved), toggleArray[4], false));  //目标达成不可关闭
        showItemList.add(new ShowItem(R.mipmap.setting_notifications_calendar, context.getString(R.string.s_setting_notifications_calendar), toggleArray[5], true));
        // Apps are appended after the six fixed rows in list order, keeping row 6+k paired with
        // app k and toggleArray[6+k].
        showItemList.addAll(applicationInfoList);

        // A new adapter is made on each build, so later calls replace the old one along with its
        // listener.
        adapter = new SettingAdvancedSettingRecyclerAdapter(context, showItemList);
        rv_setting_data.setHasFixedSize(true);
        rv_setting_data.setAdapter(adapter);
        rv_setting_data.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemClickListener(new SettingAdvancedSettingRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                setItemShockClick(position);
            }

            @Override
            public void onToggleClick(View v, int position) {
                setToggleClick(position);

            }
        });

        // Offset 0 puts the remembered row at the top of the list.
        if (index > 0){
            ((LinearLayoutManager)(rv_setting_data.getLayoutManager())).scrollToPositionWithOffset(index, 0);
        }

    }

    private void updateGlobalSwitch(boolean isEnableAll) {
        // Six SET_SWITCH replies are expected, one for each fixed row, before the dialog closes.
        isAllChange = 6;
        // No single row is pending, so a failed reply does not flip one row back.
        currentTogglePos = -1;
        for (int i = 0; i < showItemList.size(); i++) {
            ApplicationInfo applicationInfo = showItemList.get(i);
            // Fixed rows are all set to 1 or 0, and each one is sent to the device, the goal row
            // included.
            if (i < 6) {
                toggleArray[i] = isEnableAll ? 1 : 0;
                applicationInfo.shockRingType = toggleArray[i];

                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, returnSwitchType(i), toggleArray[i] == 1);
            } else {
                // App rows first have their shock type normalised, then given a sign: -7 becomes
                // -2, which enable-all turns into 2, while 4 under disable-all becomes -4.
                if (i < toggleArray.length) {
                    toggleArray[i] = getValidShockType(toggleArray[i]);
                    toggleArray[i] = isEnableAll ? Math.abs(toggleArray[i]) : 0 - Math.abs(toggleArray[i]);
                    applicationInfo.shockRingType = toggleArray[i];
                    // The app list and stored prefs get the same value, so refreshToggleArray
                    // reads it back later.
                    applicationInfoList.set(i - 6, applicationInfo);
                    SPUtil.INSTANCE.setAppShockRingType(applicationInfo.pkgName, applicationInfo.shockRingType);
                }
            }
            showItemList.set(i, applicationInfo);
        }
        adapter.notifyDataSetChanged();
        AppInfoUtil.INSTANCE.refreshPackageNameList();
    }

    private void setToggleClick(int position) {
        // While disconnected nothing changes; only a toast is shown.
        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
        } else {
            showLoadingAddTimeOut();
            // Recorded so that onBluetoothFail can undo this flip.
            currentTogglePos = position;
            ApplicationInfo applicationInfo = showItemList.get(position);
            // The row's shockRingType is first set to the current value, and the new value is
            // written after the flip below.
            applicationInfo.shockRingType = toggleArray[position];
            showItemList.set(position, applicationInfo);
            if (position >= 6) {
                applicationInfoList.set(position - 6, applicationInfo);
                // App rows cycle: 0 becomes 2, a negative type turns positive with its type kept,
                // and a positive one turns negative, so 4 goes to -4 and back to 4.
                if (toggleArray[position] == 0) {
                    toggleArray[position] = 2;
                } else if (toggleArray[position] < 0) {
                    toggleArray[position] = Math.abs(toggleArray[position]);
                } else {
                    toggleArray[position] = 0 - toggleArray[position];
                }
                applicationInfo.shockRingType = toggleArray[position];

                SPUtil.INSTANCE.setAppShockRingType(applicationInfo.pkgName, applicationInfo.shockRingType);
                if (handler == null)
                    handler = new Handler();
                // App rows send no device command here; after 500 ms the loading dialog closes
                // with a success toast.
                handler.postDelayed(showRunnable, 500L);
            } else {
                // Fixed rows flip between 0 and 1; the device reply then ends in
                // setSwitchCloseDialog.
                toggleArray[position] = toggleArray[position] == 0 ? 1 : 0;
                applicationInfo.shockRingType = toggleArray[position];
                showItemList.set(position, applicationInfo);

                pvBluetoothCall.setSwitchSetting(pvBluetoothCallback, returnSwitchType(position), toggleArray[position] == 1);
            }
        }

    }

    private int returnSwitchType(int position) {
        // Maps a fixed row to the device switch code; any position outside 0 to 5 returns 0x00,
        // the same code as anti-lost.
        int switchType = 0x00;
        switch (position) {
            case 0:
                LogUtil.i(TAG, "开关:来电");
                switchType = 0x04;
                break;
            case 1:
                LogUtil.i(TAG, "开关:未接来电");
                switchType = 0x05;
                break;
            case 2:
                LogUtil.i(TAG, "开关:短信");
                switchType = 0x06;
                break;
            case 3:
                LogUtil.i(TAG, "开关:防丢失");
                switchType = 0x00;
                break;
            case 4:
                LogUtil.i(TAG, "开关:目标达成");
                switchType = 0x0f;
                break;
            case 5:
                LogUtil.i(TAG, "开关:日历事件");
                switchType = 0x09;
                break;

        }
        return switchType;
    }

    @Override
    public void setOnClickListener() {
        notification_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notification_btn:

                if (!pvBluetoothCall.isConnect()) {
                    Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
                } else if (applicationInfoList != null && showItemList != null && showItemList.size() != 0) {
                    showLoadingAddTimeOut();
                    // Flipping 0 to 1 means disable all; enable-all is passed only when the new
                    // value is 0.
                    globalSwitch = globalSwitch > 0 ? 0 : 1;
                    updateButtonText();
                    updateGlobalSwitch(globalSwitch == 0);
                    pvSpCall.setGlobalNoticeListSwitch(globalSwitch);
                }
                break;
            default:
                break;
        }
    }

    private void setItemShockClick(int position) {

        if (!pvBluetoothCall.isConnect()) {
            Toast.makeText(context, R.string.s_public_ble_disconnected, Toast.LENGTH_SHORT).show();
        } else {
            // Only rows that are on (positive) open the shock screen, and the goal row never does.
            if (toggleArray[position] > 0 && position != NOTIFICATIONS_GOAL) {
                initBundle();
                bundle.putInt("notificationsType", position);
                if (position > NOTIFICATIONS_CALENDAR) {
                    // Since showNum equals size+6, this index is position-6, so row 8 gives app 2.
                    bundle.putSerializable("app_info", applicationInfoList.get(position - showNum + applicationInfoList.size()));
                    LogUtil.i(TAG, "需要修改的应用是:" + applicationInfoList.get(position - showNum + applicationInfoList.size()).toString());
                }
                index = position;
                UIManager.INSTANCE.changeUI(SettingNotificationsShockUI.class, bundle, false);
            }
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingUI.class);
    }

    private void initBundle() {
        if (bundle == null)
            bundle = new Bundle();
        // Clearing drops any app_info left by an earlier row, so a fixed row is not sent an old
        // app.
        bundle.clear();
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        switch (bluetoothCommandType) {
            // The list is rebuilt from stored values after the device returns its switches.
            case GET_SWITCH:
                LogUtil.i(TAG, "获取通知开关成功");
                DialogUtil.closeDialog();
                refreshToggleArray();
                initRecyclerView();
                break;
            case SET_SWITCH:
                setSwitchCloseDialog(true);
                break;

        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
        switch (bluetoothCommandType) {
            case SET_SWITCH:
                // The rollback runs only for a single pending row; after a change to all rows the
                // position is -1 and no row is touched.
                if (currentTogglePos >= 0 && currentTogglePos < toggleArray.length) {
                    // The 0/1 flip matches the fixed rows, which are the only rows that send
                    // SET_SWITCH here.
                    toggleArray[currentTogglePos] = toggleArray[currentTogglePos] == 0 ? 1 : 0;
                    showItemList.get(currentTogglePos).shockRingType = toggleArray[currentTogglePos];
                    adapter.notifyDataSetChanged();
                }
                setSwitchCloseDialog(false);
                break;
        }
    }


    private void setSwitchCloseDialog(boolean isSuccess) {
        // During a change to all rows, each reply is counted and the dialog waits for the sixth;
        // the toast then reflects only that last reply.
        if (isAllChange > 0) {
            numChange++;
        }
        // A single toggle (isAllChange 0) closes the dialog on its first reply.
        if (isAllChange == 0 || numChange == isAllChange) {
            DialogUtil.closeDialog();
            Toast.makeText(context, isSuccess ? R.string.s_successful : R.string.s_failed, Toast.LENGTH_SHORT).show();
            isAllChange = 0;
            numChange = 0;
        }
        currentTogglePos = -1;
    }

    /**
     * 有效的震动类型保留原值和正负号，
     * 其他类型开启时返回 2，关闭时返回 -2
     */
    private int getValidShockType(int shockRingType) {
        // Zero goes to the default branch and becomes -2, since it is not positive; 9 stays 9 and
        // -9 stays -9.
        int value = Math.abs(shockRingType);
        switch (value) {
            case 2:
            case 4:
            case 9:
            case 10:
            case 12:
            case 14:
                if (shockRingType > 0) {
                    value = value;
                } else {
                    value = 0 - value;
                }
                break;

            default:
                if (shockRingType > 0) {
                    value = 2;
                } else {
                    value = -2;
                }
                break;
        }
        return value;
    }

    /**
     * Used only for app-row toggles, which get no device reply.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            DialogUtil.closeDialog();
            Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        }
    };
}
