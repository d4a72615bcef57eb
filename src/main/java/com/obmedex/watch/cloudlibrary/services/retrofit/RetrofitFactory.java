/*
 * Builds and caches the Retrofit service proxies used by the library, through one lazily created
 * shared instance. setProductNameAndVersion must run before getKronozService. That method picks a
 * staging or production address and one of three cached clients by authentication type, each with
 * its own interceptor. The four other getters use a plain client with no product data. Every
 * service is built on first request with Gson conversion, RxJava call adapters, a 60 second
 * timeout and the Stetho network interceptor, and its address may be redirected through
 * SERVER_ADDRESS_PROPERTY.
 */
package com.obmedex.watch.cloudlibrary.services.retrofit;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.obmedex.watch.cloudlibrary.services.GoogleService;
import com.obmedex.watch.cloudlibrary.services.IpService;
import com.obmedex.watch.cloudlibrary.services.KronozService;
import com.obmedex.watch.cloudlibrary.services.WorldWeatherOnlineService;
import com.obmedex.watch.cloudlibrary.services.YahooService;
import com.obmedex.watch.cloudlibrary.services.others.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory implements IRetrofitFactory {

    /**
     * System property naming the server every service is built against, e.g.
     * "http://127.0.0.1:8080". Unset, each service uses its own address.
     */
    public static final String SERVER_ADDRESS_PROPERTY = "cloudlibrary.server.address";
    /**
     * Seconds, used for both the read and connect timeouts on every client built here.
     */
    private static int REQUEST_TIMEOUT = 60;
    /**
     * Created on the first getInstance call; the private constructor leaves this as the only way
     * to get an instance.
     */
    private static RetrofitFactory singletonInstance;
    private String productName;
    private String productVersion;
    private boolean isProductionBuild;
    /**
     * appId and appPassword reach only the BASIC client, through BasicInterceptor.
     */
    private String appId;
    private String appPassword;
    /**
     * One cached proxy per AuthenticationType, built on the first request for that type and reused
     * while the field is set, so values stored later do not reach it.
     */
    private KronozService serviceBasic;
    private KronozService serviceWithToken;
    private KronozService serviceWithoutToken;
    private YahooService weatherService;
    private GoogleService googleService;
    private IpService ipService;
    private WorldWeatherOnlineService weatherOnlineService;

    public static RetrofitFactory getInstance() {
        // Only the first creation takes the class lock; once the field is set, callers return it
        // without locking. The second check inside stops two threads that both saw null from
        // creating two instances.
        if(singletonInstance==null){
            synchronized (RetrofitFactory.class){
                if(singletonInstance==null)
                    singletonInstance = new RetrofitFactory();
            }
        }
        return singletonInstance;
    }
    private RetrofitFactory() {}

    @Override
    public void setProductNameAndVersion(String productName, String productVersion,
                                         String appId, String appPassword, boolean isProductionBuild) {
        // Only stores the values: services already cached keep the product data, credentials and
        // base address they were built with.
        this.productName = productName;
        this.productVersion = productVersion;
        this.appId = appId;
        this.appPassword = appPassword;
        this.isProductionBuild = isProductionBuild;
    }

    @Override
    public KronozService getKronozService(AuthenticationType authenticationType) {
        // Guards every authentication type, BASIC and TOKEN included, so setProductNameAndVersion
        // must come first; only null values are rejected here.
        if(this.productName == null || this.productVersion == null) {
            throw new IllegalStateException(Constants.NO_PRODUCT_INFO_EXCEPTION);
        }
        // This local shadows the field of the same name and ends up holding whichever service the
        // branches below select, not only the untokened one.
        KronozService serviceWithoutToken = null;
        // The base address is fixed when a client is first built, so changing isProductionBuild
        // afterwards does not move a cached service.
        String baseUrl = baseUrl(KronozService.STAGING_URL);
        if(isProductionBuild){
            baseUrl = baseUrl(KronozService.PRODUCTION_URL);
        }
        // Check which kind of service need to be used. No token, token or basic
        if (authenticationType == AuthenticationType.NONE) {
            // This kind of service will only have product information and stetho interceptor. No information about user.
            if (this.serviceWithoutToken == null) {
                NormalInterceptor requestInterceptor = new NormalInterceptor(productName, productVersion);
                // The addInterceptor interceptor runs once per call. The Stetho interceptor is a
                // network interceptor, so it sees each request actually sent, redirects included.
                OkHttpClient okClient = new OkHttpClient.Builder()
                        .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(requestInterceptor)
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                this.serviceWithoutToken = retrofit.create(KronozService.class);
            }
            serviceWithoutToken = this.serviceWithoutToken;
        } else if (authenticationType == AuthenticationType.TOKEN) {
            // Second kind of service include product information, stetho. Also contain token information
            if (this.serviceWithToken == null) {
                AuthorizedInterceptor authorizedRequestInterceptor = new AuthorizedInterceptor(this.productName, this.productVersion);
                OkHttpClient okClient = new OkHttpClient.Builder()
                        .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(authorizedRequestInterceptor)
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                this.serviceWithToken = retrofit.create(KronozService.class);
            }
            // If use authorize service, then assign with token service object
            serviceWithoutToken = serviceWithToken;
        } else {
            // This kind of service include product information, stetho. Also contain basic token information
            if (this.serviceBasic == null) {
                // Any type other than NONE and TOKEN, including null, lands in this branch, and
                // only this interceptor receives appId and appPassword.
                BasicInterceptor basicRequestInterceptor = new BasicInterceptor(this.productName, this.productVersion, this.appId, this.appPassword);
                OkHttpClient okClient = new OkHttpClient.Builder()
                        .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                        .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                        .addInterceptor(basicRequestInterceptor)
                        .addNetworkInterceptor(new StethoInterceptor())
                        .build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                this.serviceBasic = retrofit.create(KronozService.class);
            }
            // If use basic service, then assign with basic token service object
            serviceWithoutToken = serviceBasic;
        }
        return serviceWithoutToken;
    }

    @Override
    public YahooService getWeatherService() {
        // Each of the four plain getters builds its own client from buildGenericHttpClient, so
        // they share settings but not connection pools, and none requires product data to be set
        // first.
        if(weatherService == null) {
            OkHttpClient okClient = buildGenericHttpClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(YahooService.BASED_URL))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            weatherService = retrofit.create(YahooService.class);
        }
        return weatherService;
    }

    @Override
    public GoogleService getGoogleService() {
        if(googleService == null) {
            OkHttpClient okClient = buildGenericHttpClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(GoogleService.BASED_URL))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            googleService = retrofit.create(GoogleService.class);
        }
        return googleService;
    }

    @Override
    public IpService getIpService() {
        if(ipService == null) {
            OkHttpClient okClient = buildGenericHttpClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(IpService.BASED_URL))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            ipService = retrofit.create(IpService.class);
        }
        return ipService;
    }

    @Override
    public WorldWeatherOnlineService getWorldWeatherService() {
        if(weatherOnlineService == null) {
            OkHttpClient okClient = buildGenericHttpClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(WorldWeatherOnlineService.BASED_URL))
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            weatherOnlineService = retrofit.create(WorldWeatherOnlineService.class);
        }
        return weatherOnlineService;
    }

    /**
     * defaultUrl, or its path on the server that SERVER_ADDRESS_PROPERTY names. For example
     * "https://maps.googleapis.com/maps/api/" becomes "http://127.0.0.1:8080/maps/api/".
     */
    public static String baseUrl(String defaultUrl) {
        // The property is read on every call, but cached services keep the address resolved when
        // they were built, so it must be set before the first service is requested.
        String server = System.getProperty(SERVER_ADDRESS_PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultUrl;
        }
        // Scheme, host and port come from the server value, and only the encoded path of
        // defaultUrl is kept. HttpUrl.parse returns null for text it cannot read as an http or
        // https URL, so server must be a full URL of that kind.
        return HttpUrl.parse(server).newBuilder().encodedPath(HttpUrl.parse(defaultUrl).encodedPath()).build().toString();
    }

    /**
     * Plain client for the non-Kronoz services: timeouts and Stetho only, with no application
     * interceptor adding product or credential data.
     */
    private OkHttpClient buildGenericHttpClient() {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .build();
        return okClient;
    }
}
