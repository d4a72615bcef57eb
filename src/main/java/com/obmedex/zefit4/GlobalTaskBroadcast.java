package com.obmedex.zefit4;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PBluetoothScan;
import cn.selnorex.presenter.implement.POta;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothScanCall;
import cn.selnorex.presenter.interfaces.PVOtaCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LanguageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.utils.CityCountryTimeZoneUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.LoginUI;
import com.obmedex.zefit4.view.ui.RegisterUI;
import com.obmedex.zefit4.view.ui.WelcomeUI;

/**
 * 系统广播监听：蓝牙开关、语言切换，以及前台通知的停止按钮
 *
 */
public enum GlobalTaskBroadcast {
    INSTANCE;
    private String TAG = GlobalTaskBroadcast.class.getSimpleName();

    private PVBluetoothCall pvBluetoothCall = PBluetooth.INSTANCE;
    private PVBluetoothScanCall pvBluetoothScanCall = PBluetoothScan.INSTANCE;
    private PVOtaCall pvOtaCall = POta.INSTANCE;
    private PVSPCall pvSPCall = PSP.INSTANCE;

    private GlobalTaskService service;
    private StopServiceReceiver stopServiceReceiver;

    /**
     * Runs on each service start command; a receiver that is still registered is kept. The
     * notification's stop button broadcasts the implicit "STOP_APP", which on O and later reaches
     * only a receiver registered here, not one declared in the manifest.
     */
    public void start(GlobalTaskService service) {
        this.service = service;
        if (stopServiceReceiver != null) {
            return;
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.setPriority(1000);
        GlobalApplication.getContext().registerReceiver(mGattUpdateReceiver, filter);

        stopServiceReceiver = new StopServiceReceiver();
        IntentFilter stopFilter = new IntentFilter("STOP_APP");
        // The stop intent comes from this app's own PendingIntent, so the receiver need not be
        // exported; API 33 and later ask for the flag.
        if (Build.VERSION.SDK_INT >= 33) {
            GlobalApplication.getContext().registerReceiver(stopServiceReceiver, stopFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            GlobalApplication.getContext().registerReceiver(stopServiceReceiver, stopFilter);
        }
    }

    public void end() {
        if (stopServiceReceiver != null) {
            GlobalApplication.getContext().unregisterReceiver(mGattUpdateReceiver);
            GlobalApplication.getContext().unregisterReceiver(stopServiceReceiver);
            stopServiceReceiver = null;
        }
        service = null;
    }

    /**
     * The running foreground service, null before start and after end.
     */
    public GlobalTaskService getService() {
        return service;
    }

    //蓝牙状态监听
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                        LogUtil.i(TAG, "蓝牙断开了");
                        pvBluetoothScanCall.stopScan();
                        pvOtaCall.onBluetoothClose();
                        pvBluetoothCall.disConnect();
                        pvBluetoothCall.endService();
                    } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                        LogUtil.i(TAG, "蓝牙开启了");
                        pvBluetoothCall.startService();
                        // No reconnect while signing in; without a screen (service only) the
                        // permission check below gets a null activity.
                        Activity activity = null;
                        try {
                            String currentUIStr = UIManager.INSTANCE.currentUI.getClass().getSimpleName();
                            if (currentUIStr.equals(LoginUI.class.getSimpleName()) || currentUIStr.equals(RegisterUI.class.getSimpleName()) || currentUIStr.equals(WelcomeUI.class.getSimpleName()))
                                return;
                            activity = (Activity) UIManager.INSTANCE.currentUI.getContext();
                        } catch (Exception e) {
                            LogUtil.i(TAG, "前台服务中，没有主页面");
                        }
                        if (!DeviceUtil.checkGPSPermission(activity) || !DeviceUtil.checkGPSStatus())
                            return;
                        SystemClock.sleep(1000);
                        pvBluetoothScanCall.stopScan();
                        pvBluetoothCall.connectByScan(false);
                    }
                } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                    LogUtil.i(TAG, "切换语言了");
                    String curLanguage = LanguageUtil.getLanguage();
                    // The stored city is looked up in the old language's table and replaced by the
                    // same entry of the new language's table.
                    int newCityCountryIndex = FormatUtil.getNewCityCountryIndexByLanguage(pvSPCall.getLanguage(), curLanguage, pvSPCall.getCityCountry());
                    if (newCityCountryIndex != -1) {
                        pvSPCall.setCityCountry(FormatUtil.getCityCountryByIndex(curLanguage, newCityCountryIndex));
                    }
                    if (TextUtils.isEmpty(pvSPCall.getLanguage()) || !curLanguage.equals(pvSPCall.getLanguage())) {
                        if (pvBluetoothCall.isConnect()) {
                            pvBluetoothCall.setLanguage(null, LanguageUtil.getLanguage());
                            if (newCityCountryIndex != -1) {
                                // Time zones are "+HH:MM" or "-HH:MM".
                                String timezone = CityCountryTimeZoneUtil.timeZoneArray[newCityCountryIndex];
                                int symbol;
                                if (timezone.substring(0, 1).equals("-"))
                                    symbol = 0;
                                else
                                    symbol = 1;
                                int hour = Integer.parseInt(timezone.substring(1, 3));
                                int min = Integer.parseInt(timezone.substring(4, 6));
                                int dayLight = FormatUtil.checkSummerTime(curLanguage, pvSPCall.getCityCountry(), hour, symbol);
                                pvBluetoothCall.setTimeZone(null, symbol, dayLight, min, pvSPCall.getCityCountry());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
