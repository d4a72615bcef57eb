/*
 * Stand-in for com.google.android.gms.fitness.FitnessOptions of the Google Fit library
 * (play-services-fitness, not served). The data types an app wants to read or write, and the
 * scopes that grants them: https://www.googleapis.com/auth/fitness.<category>.<read|write>.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class FitnessOptions {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<Scope> impliedScopes;

    private FitnessOptions(List<Scope> impliedScopes) {
        this.impliedScopes = impliedScopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<Scope> getImpliedScopes() {
        return impliedScopes;
    }

    /**
     * The scope that lets an app read or write that data type.
     */
    static Scope scopeFor(DataType dataType, int access) {
        return new Scope("https://www.googleapis.com/auth/fitness." + dataType.getCategory() + (access == ACCESS_WRITE ? ".write" : ".read"));
    }

    public static final class Builder {
        private final List<Scope> scopes = new ArrayList<>();

        public Builder addDataType(DataType dataType, int access) {
            Scope scope = scopeFor(dataType, access);
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
