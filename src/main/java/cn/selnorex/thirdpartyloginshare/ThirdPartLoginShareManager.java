package cn.selnorex.thirdpartyloginshare;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.selnorex.thirdpartyloginshare.interfaces.IThirdPartyLoginSuccess;
import cn.selnorex.thirdpartyloginshare.util.LogUtil;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Arrays;

/**
 * desc:第三方登录，通过各平台的SDK取得登录凭证
 * <p>
 * Each login ends in one call of the given IThirdPartyLoginSuccess on the main thread:
 * onLoginSuccess(type, token, user name, secret), where token is what the server checks (the
 * Facebook access token, the Twitter token, the Google ID token) and secret is the Twitter token
 * secret (null for the others), or onLoginFail.
 */
public enum ThirdPartLoginShareManager {
    INSTANCE;

    private static final String TAG = ThirdPartLoginShareManager.class.getSimpleName();
    private static final int REQUEST_CODE_GOOGLE_ACCOUNT = 9001;
    /**
     * Google gives an ID token for the app's server when the scope names its client id.
     */
    private static final String GOOGLE_ID_TOKEN_SCOPE = "audience:server:client_id:";

    private CallbackManager facebookCallbackManager;
    private TwitterAuthClient twitterAuthClient;
    private Context googleContext;
    private String googleServerClientId;
    private IThirdPartyLoginSuccess googleLoginCallBack;

    public void facebookLogin(Context context, final IThirdPartyLoginSuccess loginCallBack) {
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                LogUtil.i(TAG, "facebook 登录成功 : " + accessToken.getUserId());
                loginCallBack.onLoginSuccess(IThirdPartyLoginSuccess.TYPE_FACEBOOK, accessToken.getToken(), accessToken.getUserId(), null);
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "facebook 登录取消");
                loginCallBack.onLoginFail();
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil.i(TAG, "facebook 登录失败 : " + error.getMessage());
                loginCallBack.onLoginFail();
            }
        });
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
    }

    public void twitterLogin(Context context, String consumerKey, String consumerSecret, final IThirdPartyLoginSuccess loginCallBack) {
        twitterAuthClient = new TwitterAuthClient(new TwitterAuthConfig(consumerKey, consumerSecret));
        twitterAuthClient.authorize((Activity) context, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterAuthToken authToken = result.data.getAuthToken();
                LogUtil.i(TAG, "twitter 登录成功 : " + result.data.getUserName());
                loginCallBack.onLoginSuccess(IThirdPartyLoginSuccess.TYPE_TWITTER, authToken.token, result.data.getUserName(), authToken.secret);
            }

            @Override
            public void failure(TwitterException exception) {
                LogUtil.i(TAG, "twitter 登录失败 : " + exception.getMessage());
                loginCallBack.onLoginFail();
            }
        });
    }

    /**
     * The user picks one of the phone's Google accounts; onActivityResult then asks Google for an
     * ID token of that account for the app's server.
     */
    public void googleLogin(Context context, String googleServerClientId, IThirdPartyLoginSuccess loginCallBack) {
        this.googleContext = context.getApplicationContext();
        this.googleServerClientId = googleServerClientId;
        this.googleLoginCallBack = loginCallBack;
        Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE},
                false, null, null, null, null);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_GOOGLE_ACCOUNT);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookCallbackManager != null) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (twitterAuthClient != null) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_CODE_GOOGLE_ACCOUNT && googleLoginCallBack != null) {
            final IThirdPartyLoginSuccess loginCallBack = googleLoginCallBack;
            googleLoginCallBack = null;
            String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(accountName)) {
                LogUtil.i(TAG, "google 没有选择账户");
                loginCallBack.onLoginFail();
                return;
            }
            final Account account = new Account(accountName, data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
            final Context context = googleContext;
            final String scope = GOOGLE_ID_TOKEN_SCOPE + googleServerClientId;
            final Handler handler = new Handler(Looper.getMainLooper());
            // getToken waits for Google's answer, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String idToken = null;
                    try {
                        idToken = GoogleAuthUtil.getToken(context, account, scope);
                    } catch (Exception e) {
                        LogUtil.i(TAG, "google 登录失败 : " + e.getMessage());
                    }
                    final String token = idToken;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(token)) {
                                loginCallBack.onLoginFail();
                            } else {
                                LogUtil.i(TAG, "google 登录成功 : " + account.name);
                                loginCallBack.onLoginSuccess(IThirdPartyLoginSuccess.TYPE_GOOGLE, token, account.name, null);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
