package com.obmedex.watch.cloudlibrary.entity;

/**
 * Read-only result of a third-party sign-in: a token string and an isNew flag. The getter name
 * isNew is the same as the field name.
 */
public class ThirdPartyAuthenticationResult {
    private String token;
    private boolean isNew;

    public String getToken() {
        return token;
    }

    public boolean isNew() {
        return isNew;
    }
}
