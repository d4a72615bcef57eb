/*
 * Login success event that keeps a Token and exposes only its string.
 */
package com.obmedex.watch.cloudlibrary.events;

import android.support.annotation.NonNull;

import com.obmedex.watch.cloudlibrary.entity.Token;

public class UserLoginSuccessEvent {
    private Token token;

    public UserLoginSuccessEvent(@NonNull Token token) {
        this.token = token;
    }

    /**
     * Dereferences token with no null check, which is why the constructor argument is marked
     * non-null.
     */
    public String getTokenString() {
        return token.getTokenString();
    }
}
