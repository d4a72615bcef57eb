/*
 * Shows whether the app is authorized with Strava and lets the user grant or revoke that
 * authorization through one toggle. initData picks the shared health-provider sync object,
 * subscribes to EventBus and sets the toggle from the current login state. A click then either
 * starts authorization from the hosting Activity or revokes it. The result comes back as a
 * redirect intent handled in onNewIntent, whose code is exchanged for a token, or as login and
 * logout events that set the toggle on the main thread. The subscription opened in initData is
 * dropped in onPause.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.healthdataintegrationlibrary.HealthProvider;
import com.obmedex.healthdataintegrationlibrary.HealthProviderSync;
import com.obmedex.healthdataintegrationlibrary.IHealthProviderSync;
import com.obmedex.healthdataintegrationlibrary.events.StravaLogOutEvent;
import com.obmedex.healthdataintegrationlibrary.events.StravaLoginEvent;
import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingStravaAuthorizedUI extends BaseUI {
    private static final String TAG = SettingStravaAuthorizedUI.class.getSimpleName();
    private ToggleButton tb_item_switch;
    /**
     * Set in initData; the click and redirect handlers both use it, so initData must run before
     * them.
     */
    private IHealthProviderSync healthProviderSync;


    public SettingStravaAuthorizedUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "SETTING_SYNCED_DATA_WITH_STRAVA";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_synced_data_with_strava, null);
        tb_item_switch = (ToggleButton) middle.findViewById(R.id.tb_item_switch);
    }

    @Override
    public void initData() {
        // 获取到Apk当前运行期间唯一的healthProviderSync对象
        healthProviderSync = PublicVar.INSTANCE.healthProviderSync != null
                ? PublicVar.INSTANCE.healthProviderSync : HealthProviderSync.getInstance();
        LogUtil.i(TAG, "-----strava 授权情况:" + healthProviderSync.isLoggedInStrava(context));
        // Paired with setEventBus(false) in onPause; the guard in setEventBus keeps repeated
        // initData calls from registering twice.
        setEventBus(true);
        tb_item_switch.setChecked(healthProviderSync.isLoggedInStrava(context));// 设置开关是否选中/开启
    }

    @Override
    public void onPause() {
        setEventBus(false);
    }

    @Override
    public void setOnClickListener() {
        tb_item_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_item_switch:
                // A ToggleButton flips its checked state before the click listener runs, so
                // checked here means the user has just switched it on.
                if (tb_item_switch.isChecked()) {// 开启
                    LogUtil.i(TAG, "请求strava授权");
                    // The cast requires this screen's context to be an Activity, since
                    // authorization is started from it.
                    healthProviderSync.authorizeWith(HealthProvider.STRAVA, (Activity) context);
                }
                else {// 关闭
                    LogUtil.i(TAG, "取消strava授权");
                    // Revocation is given the application context rather than the screen context;
                    // the toggle is also cleared when StravaLogOutEvent arrives.
                    healthProviderSync.deauthorizationWithStrava(GlobalApplication.getContext());
                }
                break;
        }
    }

    @Override
    public void goBack() {
        UIManager.INSTANCE.changeUI(SettingAdvancesSettingLinkThirdApps.class, false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();
        if (TextUtils.isEmpty(appLinkAction))
            return;
        // Only a VIEW intent whose URI has a query is parsed; any other intent is ignored.
        if (appLinkAction.equals(Intent.ACTION_VIEW) && appLinkData != null && appLinkData.getQuery() != null) {
            // The query is split on & and each pair on =, e.g. state=x&code=abc gives the pairs
            // state/x and code/abc; only the keys code and error are acted on.
            String[] info = appLinkData.getQuery().split("&");
            for (String s : info) {
                String[] qa = s.split("=");
                if (qa[0].equals("code")) {
                    String code = qa[1];
                    // Exchanges the one-time code for a token; the switch is checked right away,
                    // and an incoming StravaLoginEvent also checks it.
                    healthProviderSync.getStravaToken(code);
                    LogUtil.i(TAG, "starva授权成功");
                    this.tb_item_switch.setChecked(true);
                } else if (qa[0].equals("error")) {
                    LogUtil.i(TAG, "starva授权失败");
                    // An error key in the redirect means authorization did not succeed, so the
                    // switch is turned back off.
                    this.tb_item_switch.setChecked(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStravaLoginEvent(StravaLoginEvent tokenHolder) {
        tb_item_switch.setChecked(true);
        LogUtil.i(TAG,"Strava授权成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStravaLogoutEvent(StravaLogOutEvent logOutEvent) {
        tb_item_switch.setChecked(false);
        LogUtil.i(TAG,"Strava取消授权成功!!!");
    }

    private void setEventBus(boolean isOpen) {
        // Returns when already in the requested state, since EventBus throws if the same
        // subscriber registers twice; this lets initData and onPause be called repeatedly.
        if ((isOpen && EventBus.getDefault().isRegistered(this))
                  || (!isOpen && !EventBus.getDefault().isRegistered(this)))
            return;
        if (isOpen)
            EventBus.getDefault().register(this);
        else
            EventBus.getDefault().unregister(this);
    }

}
