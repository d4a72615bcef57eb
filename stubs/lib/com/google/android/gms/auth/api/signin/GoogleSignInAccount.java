/*
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google's sign-in
 * library (play-services-auth, not served). The phone user's Google account as the app sees it
 * when asked: the scopes the user has granted the app so far.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {

    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(Set<Scope> grantedScopes) {
        this.grantedScopes = Collections.unmodifiableSet(new HashSet<>(grantedScopes));
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
