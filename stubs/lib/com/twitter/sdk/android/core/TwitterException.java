/*
 * Stand-in for com.twitter.sdk.android.core.TwitterException of the Twitter sign-in SDK
 * (Twitter's sign-in service cannot be had here).
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
