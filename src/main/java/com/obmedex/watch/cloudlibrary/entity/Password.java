/*
 * Request body carrying one password string. @NonNull is an annotation only, so a null still gets
 * stored.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class Password {
    private String password;

    public Password(@NonNull String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
