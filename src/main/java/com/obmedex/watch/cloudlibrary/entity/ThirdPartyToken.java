/*
 * Request body carrying one third-party token string. @NonNull is not enforced at run time.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class ThirdPartyToken {
    private String token;

    public ThirdPartyToken(@NonNull String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
