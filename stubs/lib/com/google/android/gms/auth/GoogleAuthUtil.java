/*
 * Stand-in for com.google.android.gms.auth.GoogleAuthUtil of Google's sign-in library
 * (play-services-auth; Google's sign-in service cannot be had here). It plays Google's token
 * service for the Google accounts on the phone: any such account gets a token for the scope asked,
 * the same one each time for the same account and scope. An account of another type, or a scope
 * that names no server client (the "audience:server:client_id:" form), is refused.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class GoogleAuthUtil {

    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String AUDIENCE_PREFIX = "audience:server:client_id:";

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, Account account, String scope) throws IOException, GoogleAuthException {
        if (account == null || !GOOGLE_ACCOUNT_TYPE.equals(account.type)) {
            throw new GoogleAuthException("not a Google account");
        }
        if (scope == null || !scope.startsWith(AUDIENCE_PREFIX) || scope.length() == AUDIENCE_PREFIX.length()) {
            throw new GoogleAuthException("unknown scope " + scope);
        }
        String claims = account.name + "|" + scope.substring(AUDIENCE_PREFIX.length());
        return "stand-in-google-id-token-" + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
