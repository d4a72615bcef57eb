/*
 * Chooses the first screen at startup and runs the work that follows a valid sign-in. start()
 * calls HeightWeightUtil.init(), picks the first screen from the stored token and login flags, and
 * converts an older app-info preference into single values. It then clears the VM StrictMode
 * policy on API 24+ and starts NetSyncWeather; end() only stops NetSyncWeather. enterMainUI()
 * starts the Net* modules and asks the server for the paired watch, and the shared callback stores
 * the chosen watch and posts a UI refresh event. Preferences go through the PSP singleton.
 */
package com.obmedex.zefit4;

import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;

import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.logic.NetBackground;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.logic.NetSportCache;
import cn.selnorex.presenter.logic.NetSyncWeather;
import cn.selnorex.presenter.mode.UIModuleCallBackInfo;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.watch.cloudlibrary.entity.DeviceDetails;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.BuglyUtil;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.LoginUI;
import com.obmedex.zefit4.view.ui.WelcomeUI;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 后台加载类
 *
 */
public enum GlobalTaskLogic {
    INSTANCE;
    private String TAG = GlobalTaskLogic.class.getSimpleName();
    private PVSPCall pvSPCall = PSP.INSTANCE;
    private PVServerCall pvServerCall = PServer.INSTANCE;
    /**
     * enterFirstUI runs before changeSPAppInfo, so enterMainUI and the modules it starts can still
     * see the older app-info entry.
     */
    public void start() {
        HeightWeightUtil.INSTANCE.init();
        enterFirstUI();
        changeSPAppInfo();
        setVmPolicy();
        NetSyncWeather.INSTANCE.init();
    }
    public void end() {
        NetSyncWeather.INSTANCE.onDestroy();
    }

    private void setVmPolicy() {
        if (Build.VERSION.SDK_INT >= 24) {
            // A builder with no detect calls yields an empty policy, so VM checks set before, such
            // as the file-URI exposure check Android applies from API 24, are switched off for the
            // whole process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * 旧版本的APP信息以另一种格式保存，需要进行转换
     */
    private void changeSPAppInfo(){
        // The older value holds entries joined by "&", each with four "="-separated fields; only
        // field 1 (the key) and field 3 (an int) are kept, so "a=k=b=5" stores k → 5. Entries with
        // another field count are skipped.
        String sAppInfo = pvSPCall.getAppInfoList();
        if(!TextUtils.isEmpty(sAppInfo)){
            String[] appInfosArray = sAppInfo.split("&");
            // split drops trailing empty strings, so a value like "&&" yields an empty array and
            // no entry is read.
            if(appInfosArray.length > 0){
                for(String sAppInfos : appInfosArray){
                    if(!TextUtils.isEmpty(sAppInfos)){
                        String[] appInfoArray = sAppInfos.split("=");
                        if(appInfoArray.length == 4){
                            pvSPCall.setSPValue(appInfoArray[1], Integer.parseInt(appInfoArray[3]));
                        }
                    }
                }
            }
            // The old key is removed even when no entry had four fields.
            pvSPCall.delSPValue("app_info_list");
        }
    }
    private void enterFirstUI(){
        // The home screen is entered only with a non-empty token plus either auto-login with
        // stored email and password, or a third-party login.
        boolean isAutoLogin = pvSPCall.getAutoLogin();
        boolean isThirdPartLogin = pvSPCall.getThirdPartLogin();
        String email = pvSPCall.getEmail();
        String password = pvSPCall.getPassword();
        String token = pvSPCall.getToken();
        if(!TextUtils.isEmpty(token)){
            if((isAutoLogin && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) || isThirdPartLogin){
                 try {
                    // The token is split on dots, and its second segment is decoded as URL-safe
                    // Base64 JSON whose "exp" field is read as seconds since the epoch.
                    String userInfo = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE));
                     LogUtil.i(TAG, "userInfo : "+userInfo);
                    JSONObject userInfoJson = new JSONObject(userInfo);
                     LogUtil.i(TAG, "userInfo : "+userInfo+" exp : "+userInfoJson.getLong("exp"));
                    long expTime = userInfoJson.getLong("exp") - (System.currentTimeMillis() / 1000);
                     LogUtil.i(TAG, "距离token过期还剩下"+expTime +"秒");
                    // More than 3600 s must remain: with exp 7200 s ahead the app goes home, with
                    // 1800 s left it falls through to the fallback below.
                    if(expTime > 60 * 60){
                        LogUtil.i(TAG, "token有效，直接进入主页面");
                        enterMainUI();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // LoginUI when auto-login is set, otherwise WelcomeUI; pvSPCall is this same PSP instance,
        // so this is the flag read above.
        UIManager.INSTANCE.changeUI(PSP.INSTANCE.getAutoLogin() ? LoginUI.class : WelcomeUI.class, false);
    }

    /**
     * What follows a valid sign-in, at start with a stored token or after a login: the background
     * modules start, the avatar and the paired watch are fetched, and the home screen opens.
     */
    public void enterMainUI() throws Exception {
        // After an app update the experience flags are reset and the current versionCode is stored
        // as the last known one.
        if(AppUtil.isUpdateSoftware()){
            pvSPCall.setIsAlreadyExperience(false);
            pvSPCall.setLastExperienceTime(System.currentTimeMillis());
            pvSPCall.setLastSoftwareVersionCode(GlobalApplication.getContext().getPackageManager().getPackageInfo(PresenterAppContext.INSTANCE.getContext().getPackageName(), 0).versionCode);
        }
        OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
        BuglyUtil.recordLoginInfo(GlobalApplication.getContext(), pvSPCall.getEmail(), "");
        // The update type is set before NetOTA.init and is set again in the pairing callback after
        // the device name is stored.
        NetOTA.INSTANCE.setUpdateType(AppUtil.getUpdateType());
        NetOTA.INSTANCE.init();
        NetBackground.INSTANCE.init();
        NetSportCache.INSTANCE.init();
        NetSleepCache.INSTANCE.init();
        pvServerCall.getImage();
        pvServerCall.getPairDevice(pvServerCallback);
        UIManager.INSTANCE.changeUI(ActivityUI.class);
    }

    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] obj) {
            if (requestType == RequestType.GET_PAIR_DEVICE) {
                String watchID = "";
                String deviceName = "";
                if (obj != null && obj.length > 0) {
                    List<DeviceDetails> deviceDetailsList = (List<DeviceDetails>) obj[0];
                    String saveDeviceName = pvSPCall.getDeviceName();
                    // A device whose firmware name equals the saved name wins at once; otherwise
                    // the last device whose name maps to a non-empty device type is kept. With no
                    // saved name and devices A and B both of known type, B is chosen.
                    for (DeviceDetails deviceDetail : deviceDetailsList) {
                        if(!TextUtils.isEmpty(saveDeviceName) && saveDeviceName.equals(deviceDetail.getFirmwareName())){
                            deviceName = saveDeviceName;
                            watchID = deviceDetail.getId();
                            break;
                        }
                        String deviceType = AppUtil.getDeviceTypeByDeviceName(deviceDetail.getFirmwareName());
                        if (!TextUtils.isEmpty(deviceType)) {
                            deviceName = deviceDetail.getFirmwareName();
                            watchID = deviceDetail.getId();
                        }
                    }
                }
                // With a null or empty result, empty strings are stored, which clears the saved
                // watch ID and name.
                LogUtil.i(TAG, "后台获取绑定信息成功,watchID : "+watchID+" deviceName : "+deviceName);
                pvSPCall.setWatchID(watchID);
                pvSPCall.setDeviceName(deviceName);
                pvSPCall.setIsSupportHeartRate(true);
                NetOTA.INSTANCE.setUpdateType(AppUtil.getUpdateType());
                EventBus.getDefault().post(new UIModuleCallBackInfo("MST_TYPE_UPDATE_UI"));
            }
        }

        // A failed request changes nothing, so the stored watch ID and name stay as they were.
        @Override
        public void onFail(RequestType requestType, int errorCode) {

        }
    };
}
