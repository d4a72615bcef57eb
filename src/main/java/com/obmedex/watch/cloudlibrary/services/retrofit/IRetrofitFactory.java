/*
 * Declares one call that stores product data and credentials, then getters that each return a
 * service proxy, with the Kronoz one chosen by AuthenticationType.
 */
package com.obmedex.watch.cloudlibrary.services.retrofit;

import com.obmedex.watch.cloudlibrary.services.GoogleService;
import com.obmedex.watch.cloudlibrary.services.IpService;
import com.obmedex.watch.cloudlibrary.services.KronozService;
import com.obmedex.watch.cloudlibrary.services.WorldWeatherOnlineService;
import com.obmedex.watch.cloudlibrary.services.YahooService;

public interface IRetrofitFactory {

    void setProductNameAndVersion(String productName, String productVersion, String developerId, String developerSecret, boolean isProductionBuild);

    KronozService getKronozService(AuthenticationType authenticationType);

    YahooService getWeatherService();

    GoogleService getGoogleService();

    IpService getIpService();

    WorldWeatherOnlineService getWorldWeatherService();
}
