/*
 * Immutable wrapper for one code string, set at construction and read through getCode.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class AccountMigrationCode {
    private String code;

    public AccountMigrationCode(@NonNull String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
