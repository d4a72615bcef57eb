/*
 * Stand-in for the consent screen that Google Play services shows when an app asks for Google
 * Fit scopes (part of the Google sign-in stand-in). The user accepts: the scopes asked for are
 * added to the granted ones and the screen ends with RESULT_OK.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConsentActivity extends Activity {

    static final String EXTRA_SCOPES = "scopes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences store = getSharedPreferences(GoogleSignIn.STORE, MODE_PRIVATE);
        Set<String> granted = new HashSet<>(store.getStringSet(GoogleSignIn.GRANTED, new HashSet<String>()));
        granted.addAll(Arrays.asList(getIntent().getStringArrayExtra(EXTRA_SCOPES)));
        store.edit().putStringSet(GoogleSignIn.GRANTED, granted).apply();
        setResult(RESULT_OK);
        finish();
    }
}
