/*
 * Stand-in for com.twitter.sdk.android.core.Callback of the Twitter sign-in SDK (Twitter's
 * sign-in service cannot be had here): the outcome of an authorization.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
