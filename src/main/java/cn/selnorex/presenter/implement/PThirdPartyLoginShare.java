/*
 * Runs a third-party sign-in through the library singleton, exchanges the provider token with the
 * server, and stores the resulting account locally. Each login method saves the caller's callback
 * and hands the library the shared iThirdPartyLoginSuccess listener. On provider success that
 * listener starts the matching server login with pvServerCallback. That callback decodes the
 * returned token, saves profile and session data, and only then reports onLoginSuccess(isNew).
 * Failure at either stage ends in onLoginFail, while share and onActivityResult pass straight
 * through.
 */
package cn.selnorex.presenter.implement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.selnorex.ota.util.OtaUtil;
import cn.selnorex.presenter.PresenterAppContext;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.interfaces.PVSPCall;
import cn.selnorex.presenter.interfaces.PVServerCall;
import cn.selnorex.presenter.interfaces.PVServerCallback;
import cn.selnorex.presenter.interfaces.PVThirdPartyLoginShare;
import cn.selnorex.presenter.interfaces.PVThirdPartyLoginShareCallback;
import cn.selnorex.presenter.logic.NetSleepCache;
import cn.selnorex.presenter.logic.NetSportCache;
import cn.selnorex.presenter.util.ExperienceUtil;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.thirdpartyloginshare.implement.MThirdPartyLoginShare;
import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;
import cn.selnorex.thirdpartyloginshare.interfaces.PMThirdPartyLoginShare;

import com.obmedex.watch.cloudlibrary.entity.ThirdPartyAuthenticationResult;

import org.json.JSONObject;

/**
 *
 * desc -- 第三方登录分享
 */

public enum PThirdPartyLoginShare implements PVThirdPartyLoginShare {

    INSTANCE;

    private static final String TAG = PThirdPartyLoginShare.class.getSimpleName();

    /**
     * Holds the callback from the most recent login call; a later login overwrites it, so only
     * that caller hears the result, and both listeners below read it at the moment they fire.
     */
    PVThirdPartyLoginShareCallback pvThirdPartyLoginShareCallback;
    PVServerCall pvServerCall = PServer.INSTANCE;
    PVSPCall pvspCall = PSP.INSTANCE;
    PVDBCall pvdbCall = PDB.INSTANCE;
    PMThirdPartyLoginShare mCall = MThirdPartyLoginShare.INSTANCE;

    @Override
    public boolean share(Context context, Uri uri) {
        return mCall.share(context, uri);
    }

    @Override
    public void facebookLogin(Context context, PVThirdPartyLoginShareCallback pvThirdPartyLoginShareCallback) {
        this.pvThirdPartyLoginShareCallback = pvThirdPartyLoginShareCallback;
        mCall.facebookLogin(context, iThirdPartyLoginSuccess);
    }

    @Override
    public void twitterLogin(Context context, String consumerKey, String consumerSecret, PVThirdPartyLoginShareCallback pvThirdPartyLoginShareCallback) {
        this.pvThirdPartyLoginShareCallback = pvThirdPartyLoginShareCallback;
        mCall.twitterLogin(context, consumerKey, consumerSecret, iThirdPartyLoginSuccess);
    }

    @Override
    public void googleLogin(Context context, String GOOGLE_CLIENT_ID, PVThirdPartyLoginShareCallback pvThirdPartyLoginShareCallback) {
        this.pvThirdPartyLoginShareCallback = pvThirdPartyLoginShareCallback;
        mCall.googleLogin(context, GOOGLE_CLIENT_ID, iThirdPartyLoginSuccess);
    }

    @Override
    public void onActivityResult(int smartBracelet, int resultCode, Intent data) {
        mCall.onActivityResult(smartBracelet, resultCode, data);
    }

    /**
     * Shared by all three login methods; loginWay tells which provider finished, so the right
     * server endpoint is chosen.
     */
    private IThirdPartyLoginSuccess iThirdPartyLoginSuccess = new IThirdPartyLoginSuccess() {
        @Override
        public void onLoginSuccess(int loginWay, String token, String twitterToken, String twitterSecret) {
            LogUtil.i(TAG, "登录成功");
            // A loginWay of 0 means Facebook, 1 means Twitter and 2 means Google; any other value
            // matches no case, so no server call is made and no callback fires.
            switch (loginWay) {
                case 0:
                    pvServerCall.facebookLogin(token, pvServerCallback);
                    break;
                case 1:
                    pvServerCall.twitterLogin(token, twitterSecret, pvServerCallback);
                    break;
                case 2:
                    pvServerCall.googleLogin(token, pvServerCallback);
                    break;
            }
        }

        @Override
        public void onLoginFail() {
            LogUtil.i(TAG, "登录失败");
            if (pvThirdPartyLoginShareCallback != null) {
                pvThirdPartyLoginShareCallback.onLoginFail();
            }
        }
    };

    private PVServerCallback pvServerCallback = new PVServerCallback() {
        @Override
        public void onSuccess(RequestType requestType, Object[] value) {
            // The server reply must carry a ThirdPartyAuthenticationResult in value[0]; a null or
            // empty array or another type is treated as a failure with error code 0.
            if (value != null && value.length > 0 && value[0] instanceof ThirdPartyAuthenticationResult) {
                ThirdPartyAuthenticationResult result = ((ThirdPartyAuthenticationResult) value[0]);
                String token = result.getToken();
                boolean isNew = result.isNew();
                // Data is saved before the callback runs, so the caller already sees the new
                // account and token when onLoginSuccess arrives.
                saveLoginRegisterData(token, isNew);
                switch (requestType) {
                    case FACEBOOK_LOGIN:
                    case TWITTER_LOGIN:
                    case GOOGLE_LOGIN:
                        if (pvThirdPartyLoginShareCallback != null) {
                            pvThirdPartyLoginShareCallback.onLoginSuccess(isNew);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                onFail(requestType, 0);
            }
        }

        @Override
        public void onFail(RequestType requestType, int errorCode) {
            if (pvThirdPartyLoginShareCallback != null) {
                pvThirdPartyLoginShareCallback.onLoginFail();
            }
        }
    };

    /**
     * Decodes the JWT payload of the server token, wipes local data when the account changed, then
     * stores profile and session values; an empty token saves nothing, and any parse error is
     * caught and only printed.
     */
    private void saveLoginRegisterData(String token, boolean isNew) {
        LogUtil.i(TAG, "token" + (TextUtils.isEmpty(token) ? " empty" : " received"));
        try {
            if (!TextUtils.isEmpty(token)) {
                // The payload is the second dot-separated segment, so "aaa.bbb.ccc" yields "bbb";
                // a token without a dot makes index 1 throw, which the catch below absorbs.
                String key = new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE));
                //base64解码，jwt解码，取出用户的信息
                JSONObject obj = new JSONObject(key);
                JSONObject context = obj.getJSONObject("context");
                String firstName = context.getString("first_name");
                String lastName = context.getString("last_name");
                String newAccountId = obj.getString("sub");
                String oldAccountId = pvspCall.getAccountID();
                // Data is wiped for a new registration, or when a stored account id exists and
                // differs, e.g. old "A" and new "B"; an empty stored id with isNew false keeps the
                // data.
                if (isNew || (!TextUtils.isEmpty(oldAccountId) && !oldAccountId.equals(newAccountId))) {
                    LogUtil.i(TAG, isNew ? "第三方注册,清空数据库" : "两次登录的账户不同");
                    //第三方注册|两次登录的账户不同，清空数据库
                    pvdbCall.delAllSport();
                    pvdbCall.delAllSportCache();
                    pvdbCall.delAllSleep();
                    pvdbCall.delAllHeartRate();
                    pvdbCall.delAllReminder();
                    pvspCall.delSPFile();
                    pvspCall.initConfigValue();
                    // The experience flags are reset only when ExperienceUtil reports an updated
                    // build.
                    if (ExperienceUtil.isUpdateSoftware()) {
                        pvspCall.setIsAlreadyExperience(false);
                        pvspCall.setLastExperienceTime(System.currentTimeMillis());
                    }
                    //清空OTA文件
                    OtaUtil.clearDirectory(PresenterAppContext.INSTANCE.getContext().getFilesDir());
                }
                // A fixed register date string is written instead of a value taken from the token.
                pvspCall.setRegisterDate("2013-01-01");
                pvspCall.setFirstName(TextUtils.isEmpty(firstName) ? "" : firstName);
                pvspCall.setLastName(TextUtils.isEmpty(lastName) ? "" : lastName);
                // Email and password are cleared because this session comes from a third-party
                // provider, not from credentials.
                pvspCall.setEmail("");
                pvspCall.setPassword("");
                // The token is stored with the "Bearer " prefix in front of it.
                pvspCall.setToken("Bearer " + token);
                LogUtil.i(TAG, "第三方登陆 newAccountId = " + newAccountId);
                pvspCall.setAccountID(newAccountId);
                pvspCall.setAutoLogin(false);
                pvspCall.setThirdPartLogin(true);
                // The sport and sleep network caches are reinitialized after the new account id is
                // stored.
                NetSportCache.INSTANCE.init();
                NetSleepCache.INSTANCE.init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
