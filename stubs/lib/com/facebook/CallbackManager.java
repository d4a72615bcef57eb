/*
 * Stand-in for com.facebook.CallbackManager of the Facebook sign-in SDK (Facebook's sign-in
 * service cannot be had here). The stand-in LoginManager answers at once instead of through an
 * activity result, so no activity result is ever this manager's: onActivityResult returns false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
