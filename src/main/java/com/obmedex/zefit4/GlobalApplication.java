package com.obmedex.zefit4;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.selnorex.messagepush.MessagePush;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PMessagePush;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.util.LogUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obmedex.zefit4.permission.PermissionUtil;
import com.obmedex.zefit4.utils.CityCountryUtil;

/**
 * 全局Application：启动各个模块
 *
 */
public class GlobalApplication extends Application {
    private static final String TAG = GlobalApplication.class.getSimpleName();

    /**
     * The product the cloud knows this app by: firmware, banners and weather are asked for it.
     */
    private static final String PRODUCT_NAME = "ZeTime";
    /**
     * The app's own id and password, carried by the cloud's basic-authenticated calls
     * (registration, password reset, third-party sign-in).
     */
    public static final String APP_USER_ID = "zetime-android";
    public static final String APP_USER_PASSWORD = "zetime-android-secret";

    private static Context context;

    /**
     * The application context, set in onCreate before any module starts.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Starts what every screen and the service rely on: the presenter layer (logs, preferences,
     * Bluetooth context, local database), the image pipeline, the permission and city helpers,
     * the cloud parameters and message forwarding to the watch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PresenterAppContext.INSTANCE.init(context);
        Fresco.initialize(context);
        PermissionUtil.INSTANCE.initContext(context);
        CityCountryUtil.init();
        String apkVersion = "";
        try {
            apkVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "读取版本号失败");
        }
        PServer.INSTANCE.initParameter(PRODUCT_NAME, apkVersion, APP_USER_ID, APP_USER_PASSWORD, true);
        NetSyncWeather.INSTANCE.initParameter(PRODUCT_NAME);
        MessagePush.INSTANCE.init(context);
        PMessagePush.INSTANCE.init();
    }
}
