/*
 * Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient of the Twitter sign-in SDK
 * (Twitter's sign-in service cannot be had here). It plays a phone whose Twitter user is signed in
 * and allows the app: authorize succeeds at once, on the main thread, with that user's token and
 * secret. The real client reads the consumer key and secret from the SDK's start-up; here the
 * constructor takes them, and an app without them is refused as the service would.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static final String USER_NAME = "standin_user";
    private static final String USER_TOKEN = "stand-in-twitter-token-2000001";
    private static final String USER_SECRET = "stand-in-twitter-secret-2000001";

    private final TwitterAuthConfig authConfig;

    public TwitterAuthClient(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final boolean knownApp = !TextUtils.isEmpty(authConfig.getConsumerKey()) && !TextUtils.isEmpty(authConfig.getConsumerSecret());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (knownApp) {
                    callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(USER_TOKEN, USER_SECRET), USER_NAME)));
                } else {
                    callback.failure(new TwitterException("no consumer key and secret"));
                }
            }
        });
    }

    /**
     * The answer never comes as an activity result here, so there is nothing to read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
