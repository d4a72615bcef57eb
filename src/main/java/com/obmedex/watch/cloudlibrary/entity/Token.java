/*
 * Holds one token string; the only class here with a setter, so the value can be replaced after
 * creation.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class Token {
    private String token;

    public String getTokenString() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
