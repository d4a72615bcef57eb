package com.obmedex.watch.cloudlibrary.services.retrofit;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the User-Agent: the product name and version before the bracketed part of the system's
 * http agent.
 */
class NormalInterceptor implements Interceptor {

    private final String productName;
    private final String productVersion;

    NormalInterceptor(String productName, String productVersion) {
        this.productName = productName;
        this.productVersion = productVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(addHeaders(chain.request().newBuilder()).build());
    }

    /**
     * The subclasses add their Authorization header here.
     */
    Request.Builder addHeaders(Request.Builder builder) {
        // The system agent reads like "Dalvik/2.1.0 (Linux; U; Android 7.0; Model Build/xx)". The
        // fallback has the same bracketed form, which composeUserAgent needs.
        String systemAgent = System.getProperty("http.agent",
                "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        return builder.header("User-Agent", HeaderHelper.composeUserAgent(productName, productVersion, systemAgent));
    }
}
