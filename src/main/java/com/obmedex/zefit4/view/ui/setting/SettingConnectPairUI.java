/*
 * Drives the pairing step with a chosen device. The mac and name come in through the bundle, and
 * the next button starts a connection. When the Bluetooth layer posts a GATT-discovered message on
 * the event bus, the screen sends the bind request and starts a 30-second timeout. The bind
 * success callback, the failure callback or the timeout ends in showPairResult, which closes the
 * progress dialog, clears reminders and saved custom replies, and opens the result screen with the
 * outcome. The event bus registration and the handler live from initData until onPause.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.bluetooth.BluetoothMessage;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingConnectPairUI extends BaseUI
{
    @BindView(R.id.tv_setting_connect_pair_next) TextView tv_setting_connect_pair_next; // 下一步按钮

    private String TAG = SettingConnectPairUI.class.getSimpleName();
    /**
     * Used only by goBack, to clear the watch ID.
     */
    private PVSPCall pvspCall = PSP.INSTANCE;
    private String mac;
    private String deviceName;
    /**
     * Seconds counted since the bind request; reset to 0 when the bind starts and increased by
     * pairTimeOutRunnable.
     */
    private int timeCount = 0;
    /**
     * Set true only on BIND_SUCCESS; goBack clears the stored watch ID while it is still false.
     */
    private boolean isConnect = false;

    public SettingConnectPairUI(Context context)
    {
        super(context);
    }

    @Override
    public String getID()
    {
        return "SETTING_CONNECT_PAIR";
    }

    @Override
    public void init()
    {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_pair, null);

        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData()
    {
        if (bundle != null)
        {
            mac = bundle.getString("mac");
            // Missing keys leave mac or deviceName null; with no mac, the GATT-discovered event
            // never starts the bind.
            deviceName = bundle.getString("name");
        }

        // 控制Handler
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());

        // 事件订阅者注册
        setEventBus(true);
    }

    @Override
    public void setOnClickListener()
    {
        tv_setting_connect_pair_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // 校验蓝牙状态
        if (!DeviceUtil.checkBluetoothStatus(context, context.getResources().getString(R.string.s_bluetooth_not_supported)))
            return;

        switch (v.getId())
        {
            case R.id.tv_setting_connect_pair_next:
                // The dialog stays up until showPairResult closes it, covering both the connect
                // and the bind stages.
                DialogUtil.showProgressDialog(context, context.getString(R.string.s_loading), false, false);
                // Only starts the connection; the bind waits for the GATT-discovered event in
                // onEventMainThread.
                pvBluetoothCall.connect(mac);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType)
    {
        // Other command types reaching this callback are ignored.
        if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.BIND_SUCCESS)
        {
            LogUtil.i(TAG, "绑定成功");

            isConnect = true;

            // 存储设备信息
            pvSpCall.setStepGoal(7000);
            pvSpCall.setCaloriesGoal(350);
            pvSpCall.setDistanceGoal(5);
            pvSpCall.setSleepGoal(8);
            pvSpCall.setSportTimeGoal(60);
            pvSpCall.setDeviceName(deviceName);
            // The device type is derived from the device name through AppUtil.
            pvSpCall.setDeviceType(AppUtil.getDeviceTypeByDeviceName(deviceName));
            pvSpCall.setMAC(mac);
            pvSpCall.setIsSupportHeartRate(true);

            // 立即检测最新版本
            NetOTA.INSTANCE.checkUpdateNow(AppUtil.getUpdateType());

            // 绑定成功，显示配对结果
            showPairResult(true);
        }
    }

    @Override
    public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType)
    {
        // Any failing command type ends pairing with a failure result.
        LogUtil.i(TAG, "绑定失败");
        showPairResult(false);
    }

    @Override
    public void onPause()
    {
        // 移除控制Handler
        handler.removeCallbacks(pairTimeOutRunnable);
        // With handler null, the timeout runnable stops rescheduling itself, since it checks for
        // null before posting again; initData creates a new handler.
        handler = null;

        // 取消订阅
        setEventBus(false);
    }

    /**
     * 绑定超时检测，每秒计数一次
     */
    private Runnable pairTimeOutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Trace: the first run, 1 s after the bind request, makes the count 1; the runnable
            // reposts every second until the count reaches 30, about 30 s after the request, then
            // reports failure and does not repost.
            timeCount++;

            if (timeCount >= 30)
            {
                showPairResult(false);
                LogUtil.i(TAG, "绑定超时到...");
            } else
            {
                if (handler != null)
                    handler.postDelayed(pairTimeOutRunnable, 1000);
            }
        }
    };

    /**
     * 事件订阅者
     *
     * @param event 蓝牙消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothMessage event)
    {
        // Ignores null events and events without a type.
        if (event != null && !TextUtils.isEmpty(event.msgType))
        {
            if (event.msgType.equals("cn.selnorex.bluetooth.ACTION_GATT_DISCOVERED") && !TextUtils.isEmpty(mac))
            {
                // Resetting the count gives a full 30-second window each time the discovered event
                // arrives.
                timeCount = 0;
                handler.postDelayed(pairTimeOutRunnable, 1000);
                // The two bind flags are combined with bitwise OR, so one bind request carries
                // both the language and the time surface options.
                pvBluetoothCall.bindDevice(pvBluetoothCallback, PVBluetoothCall.BIND_TYPE_SET_LANGUAGE | PVBluetoothCall.BIND_TYPE_SET_TIME_SURFACE_SETTING, mac);
            }
        }
    }

    /**
     * 显示配对结果
     *
     * @param isBindSuccess 是否绑定成功
     */
    private void showPairResult(boolean isBindSuccess)
    {
        // 关闭提示框
        DialogUtil.closeDialog();

        // 进行服务参数的更新
        if (isBindSuccess)
        {
            // Only a successful pairing is reported to the server and records the current time as
            // the last experience time.
            pvServerCall.pair(pvServerCallback);
            pvSpCall.setLastExperienceTime(System.currentTimeMillis());
        }

        // 进入下一个UI
        bundle = new Bundle();
        // A fresh bundle replaces the current one, so only "pairResult" reaches the result screen.
        bundle.putBoolean("pairResult", isBindSuccess);
        // Reminders are cleared for both outcomes.
        pvDbCall.delAllReminder();

        String key = "customize_reply";
        // Checks the eleven keys customize_reply0 through customize_reply10 and deletes each one
        // whose stored value, read as a String, is non-empty.
        for (int i = 0; i <= 10; i++)
        {
            Object object = pvSpCall.getSPValue(key + i, 1);
            if (!TextUtils.isEmpty((String) object))
                pvSpCall.delSPValue(key + i);
        }
        UIManager.INSTANCE.changeUI(SettingConnectPairResultUI.class, bundle, false);
    }

    @Override
    public void goBack()
    {
        // Drops the connection before leaving, whatever the pairing state.
        pvBluetoothCall.resetService();

        // UI跳转
        UIManager.INSTANCE.changeUI(SettingConnectFindDeviceUI.class, false);
        // After leaving without a completed bind, the watch ID is overwritten with an empty
        // string.
        if (!isConnect)
            pvspCall.setWatchID("");
    }

    private void setEventBus(boolean isOpen)
    {
        // isRegistered is checked first, so repeated calls never register twice or unregister an
        // object that is not registered.
        if (isOpen)
        {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } else
        {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }
}
