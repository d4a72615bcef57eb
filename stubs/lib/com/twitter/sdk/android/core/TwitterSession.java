/*
 * Stand-in for com.twitter.sdk.android.core.TwitterSession of the Twitter sign-in SDK (Twitter's
 * sign-in service cannot be had here): the signed-in user and its token.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, String userName) {
        this.authToken = authToken;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public String getUserName() {
        return userName;
    }
}
