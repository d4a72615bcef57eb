/*
 * Stand-in for com.google.android.gms.auth.GoogleAuthException of Google's sign-in library
 * (play-services-auth; Google's sign-in service cannot be had here).
 */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
