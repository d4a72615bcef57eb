/*
 * Stand-in for com.twitter.sdk.android.core.TwitterAuthToken of the Twitter sign-in SDK
 * (Twitter's sign-in service cannot be had here): an OAuth 1.0a token and its secret.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
