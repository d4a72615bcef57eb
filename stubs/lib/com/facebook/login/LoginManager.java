/*
 * Stand-in for com.facebook.login.LoginManager of the Facebook sign-in SDK (Facebook's sign-in
 * service cannot be had here). It plays a phone whose Facebook user is signed in and allows the
 * app: a login succeeds at once, on the main thread, with that user's token. The token is the same
 * on every login, as the user stays the same.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final String USER_ID = "100000000000001";
    private static final String USER_TOKEN = "stand-in-facebook-token-" + USER_ID;
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> loginCallback = callback;
        if (loginCallback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loginCallback.onSuccess(new LoginResult(new AccessToken(USER_TOKEN, USER_ID)));
            }
        });
    }
}
