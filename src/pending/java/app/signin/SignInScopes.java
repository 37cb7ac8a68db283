package app.signin;

import apiclient.ApiClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final ApiClientBuilder scopeOptions = new ApiClientBuilder(2);

    // The scope instances are constructed but not kept.
    static {
        new Scope("profile", 1);
        new Scope("email", 1);
    }
}
