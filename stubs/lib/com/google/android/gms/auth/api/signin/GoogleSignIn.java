/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn of Google's sign-in library
 * (play-services-auth, not served; the grants live in Google Play services, which cannot be had
 * here). The scopes the user granted the app are kept in the app's "google_fit_stand_in"
 * preferences (key "granted"); asking for more opens ConsentActivity for a result.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.FitnessOptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignIn {

    static final String STORE = "google_fit_stand_in";
    static final String GRANTED = "granted";

    private GoogleSignIn() {
    }

    /**
     * The account as it stands now, with the scopes granted so far.
     */
    public static GoogleSignInAccount getAccountForExtension(Context context, FitnessOptions options) {
        Set<Scope> granted = new HashSet<>();
        for (String uri : context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getStringSet(GRANTED, new HashSet<String>())) {
            granted.add(new Scope(uri));
        }
        return new GoogleSignInAccount(granted);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null && account.getGrantedScopes().containsAll(options.getImpliedScopes());
    }

    /**
     * Opens the consent screen; its answer comes back to the activity's onActivityResult with
     * requestCode.
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
        List<Scope> scopes = options.getImpliedScopes();
        String[] uris = new String[scopes.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = scopes.get(i).getScopeUri();
        }
        Intent intent = new Intent(activity, ConsentActivity.class);
        intent.putExtra(ConsentActivity.EXTRA_SCOPES, uris);
        activity.startActivityForResult(intent, requestCode);
    }
}
