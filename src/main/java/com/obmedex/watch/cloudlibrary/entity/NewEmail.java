/*
 * Request body carrying a new email address. @NonNull only marks the argument for tools, and
 * nothing checks it at run time.
 */
package com.obmedex.watch.cloudlibrary.entity;

import android.support.annotation.NonNull;

public class NewEmail {
    private String new_email;

    public NewEmail(@NonNull String new_email) {
        this.new_email = new_email;
    }

    public String getNewEmail() {
        return new_email;
    }
}
