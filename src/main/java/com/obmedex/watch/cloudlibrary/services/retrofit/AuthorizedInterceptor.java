package com.obmedex.watch.cloudlibrary.services.retrofit;

import com.obmedex.watch.cloudlibrary.services.data.TokenStorage;

import okhttp3.Request;

/**
 * The User-Agent plus "Authorization: Bearer <token>" with the token TokenStorage holds. Without
 * a stored token no Authorization header is sent.
 */
class AuthorizedInterceptor extends NormalInterceptor {

    AuthorizedInterceptor(String productName, String productVersion) {
        super(productName, productVersion);
    }

    @Override
    Request.Builder addHeaders(Request.Builder builder) {
        String token = TokenStorage.getInstance().getTokenKey().getTokenString();
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        return super.addHeaders(builder);
    }
}
