/*
 * Stand-in for com.twitter.sdk.android.core.Result of the Twitter sign-in SDK (Twitter's sign-in
 * service cannot be had here).
 */
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
