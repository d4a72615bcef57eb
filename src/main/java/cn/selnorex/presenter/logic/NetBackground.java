/*
 * Runs three repeating background jobs on a main-looper Handler: a token refresh every hour, an
 * hourly banner fetch plus a rating prompt shown once per app version, and a Bluetooth
 * reconnect-by-scan every minute. init must run first, because it creates the handler and
 * schedules the jobs. Each job re-posts itself only while the handler is non-null, so onDestroy
 * ends all three chains by removing pending posts and clearing the handler. Server results reach
 * the shared pvServerCallback, which forwards non-empty banner lists over EventBus.
 */
package cn.selnorex.presenter.logic;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PBluetooth;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.DeviceUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.watch.cloudlibrary.entity.Banner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public enum NetBackground {
    INSTANCE;

    private String TAG = NetBackground.class.getSimpleName();
    private PVServerCall pvServerCall;
    private PVBluetoothCall pvBluetoothCall;
    private PVSPCall pvspCall;
    private Handler handler;
    public int TIME_ONE_HOUR;
    public int TIME_ONE_MINUTE;
    public int TIME_ONE_DAY;
    private boolean isAllowConnect;
    private int versioncode;

    {
        pvServerCall = PServer.INSTANCE;
        pvBluetoothCall = PBluetooth.INSTANCE;
        pvspCall = PSP.INSTANCE;
        // All intervals are in milliseconds; even TIME_ONE_DAY * 3 (259,200,000) stays well inside
        // int range.
        TIME_ONE_HOUR = 60 * 60 * 1000;
        TIME_ONE_MINUTE = 60 * 1000;
        TIME_ONE_DAY = 24 * 60 * 60 * 1000;
        isAllowConnect = true;
        // Fallback used when the package lookup in init fails, so versioncode is never 0.
        versioncode = 1;
    }

    public void init() {
        LogUtil.i(TAG, "开启定时检查Token、主页面广告、天气");
        // Reused on repeated init calls, so removeCallbacks below acts on the same queue the
        // earlier posts went to.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        PackageManager manager = PresenterAppContext.INSTANCE.getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(), 0);
            versioncode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Clearing pending posts first keeps a second init call from starting a duplicate chain of
        // each job.
        handler.removeCallbacks(refreshTokenRunnable);
        handler.removeCallbacks(getActivityImageAndGoogleScoreRunnable);
        handler.removeCallbacks(autoConnectRunnable);
        // The first token check comes after 30 minutes (1,800,000 ms), the banner check runs at
        // once and the first reconnect comes after 2 minutes.
        handler.postDelayed(refreshTokenRunnable, TIME_ONE_HOUR / 2);
        handler.post(getActivityImageAndGoogleScoreRunnable);
        handler.postDelayed(autoConnectRunnable, TIME_ONE_MINUTE * 2);
    }

    public void onDestroy() {
        LogUtil.i(TAG, "销毁检查Token和Image线程");
        if (handler != null){
            handler.removeCallbacks(refreshTokenRunnable);
            handler.removeCallbacks(getActivityImageAndGoogleScoreRunnable);
            handler.removeCallbacks(autoConnectRunnable);
        }
        // A job already running still reads handler before re-posting, so a null here stops its
        // chain.
        handler = null;
    }

    /**
     * The reconnect job reads this on each tick; false skips scanning but keeps the one-minute
     * schedule going.
     */
    public void setIsAllowConnect(boolean isAllowConnect){
        this.isAllowConnect = isAllowConnect;
    }

    Runnable refreshTokenRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "Token：定时检查Token中...");
            // The reply goes to pvServerCallback, whose onSuccess only handles the banner request,
            // so a token reply causes no event here.
            pvServerCall.refreshToken(pvServerCallback);
            if (handler != null) {
                handler.postDelayed(refreshTokenRunnable, TIME_ONE_HOUR);
            }
        }
    };

    Runnable getActivityImageAndGoogleScoreRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "Image: 定时检查Image中...");
            LogUtil.i(TAG, "Image:getGoogleExperience:" + pvspCall.getGoogleExperience() + ",versioncode:" + versioncode
                    + ",getLastExperienceTime:" + pvspCall.getLastExperienceTime());
            pvServerCall.getActivityImageURL(pvServerCallback);
            // Storing versioncode before posting limits the prompt to once per version. Example:
            // stored 3, versioncode 4, with network and binding, and the last time 4 days ago
            // (345,600,000 ≥ 259,200,000): 4 is stored and the event posts, and at the next hourly
            // run 4 < 4 fails.
            if (pvspCall.getGoogleExperience() < versioncode) {
                if (pvServerCall.checkNetWork() && DeviceUtil.checkBind() && System.currentTimeMillis() - pvspCall.getLastExperienceTime() >= TIME_ONE_DAY * 3) {
                    LogUtil.i(TAG, "谷歌评分：定时检查谷歌评分");
                    pvspCall.setGoogleExperience(versioncode);
                    EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_GOOGLE_EXPERIENCE"));
                }
            }
            if (handler != null)
                handler.postDelayed(getActivityImageAndGoogleScoreRunnable, TIME_ONE_HOUR);

        }
    };

    Runnable autoConnectRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.i(TAG, "connect : 每分钟检查是否绑定，绑定的话则检查是否已连接，没有则进行扫描连接");
            // A scan starts only if connecting is allowed, no link is active, a watch ID is
            // stored, and the Bluetooth, location-permission and GPS checks pass.
            if (isAllowConnect && !pvBluetoothCall.isConnect() && !TextUtils.isEmpty(pvspCall.getWatchID()) &&
                    DeviceUtil.checkBluetoothStatus(PresenterAppContext.INSTANCE.getContext()) && DeviceUtil.checkLocationPermission(PresenterAppContext.INSTANCE.getContext())
                    && DeviceUtil.checkGPSStatus()){
                LogUtil.i(TAG, "后台连接：扫描连接中");
                pvBluetoothCall.connectByScan();
            }
            if (handler != null){
                handler.postDelayed(autoConnectRunnable, TIME_ONE_MINUTE);
            }

        }
    };

    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] data) {
            // Other request types are ignored, and onFail does nothing, so a failed fetch just
            // waits for the next hourly run.
            if (requestType == RequestType.GET_ACTIVITY_IMAGE_URL) {
                if (data != null && data.length > 0) {
                    // The first element is cast to List<Banner> without a check; a null or empty
                    // list posts no event.
                    List<Banner> banners = (List<Banner>) data[0];
                    if (banners != null && banners.size() > 0) {
                        EventBus.getDefault().post(new UIModuleCallBackInfo("MSG_TYPE_UPDATE_ACTIVITY_IMAGE", banners));
                    }
                }
            }
        }

        @Override
        public void onFail(RequestType requestType, int errorCode) {

        }
    };

}
