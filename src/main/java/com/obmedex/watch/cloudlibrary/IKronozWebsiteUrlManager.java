package com.obmedex.watch.cloudlibrary;

/**
 * Each template has one %1s slot for a path segment. ObmeDexWebsiteUrlManager fills FAQ and
 * CONTACT with a language code, and ABOUT and TERMS_OF_SERVICE with a "country/language" pair.
 */
public interface IKronozWebsiteUrlManager {
    String FAQ = "https://support.vendor.example/hc/%1s";
    String CONTACT = "https://support.vendor.example/hc/%1s/requests/new";
    String ABOUT = "https://www.vendor.example/%1s";
    String TERMS_OF_SERVICE = "https://www.vendor.example/%1s/general-terms/";

    /**
     * get the FAQ url
     */
    String getFaqUrl();

    /**
     * get the contact support url
     */
    String getContactSupportUrl();

    /**
     * get the about us url
     */
    String getAboutUsUrl();

    /**
     * get the terms of service url
     */
    String getTermsOfServiceUrl();
}
