package com.obmedex.watch.cloudlibrary.services.retrofit;

import okhttp3.Credentials;
import okhttp3.Request;

/**
 * The User-Agent plus basic authentication with the app's own id and password.
 */
class BasicInterceptor extends NormalInterceptor {

    private final String appId;
    private final String appPassword;

    BasicInterceptor(String productName, String productVersion, String appId, String appPassword) {
        super(productName, productVersion);
        this.appId = appId;
        this.appPassword = appPassword;
    }

    @Override
    Request.Builder addHeaders(Request.Builder builder) {
        builder.header("Authorization", Credentials.basic(appId, appPassword));
        return super.addHeaders(builder);
    }
}
