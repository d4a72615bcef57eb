package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

/**
 * A Twitter sign-in needs the token secret beside the token.
 */
public class TwitterToken extends ThirdPartyToken {

    private String secret;

    public TwitterToken(@NonNull String token, @NonNull String secret) {
        super(token);
        this.secret = secret;
    }
}
