/*
 * Builds language tags from a Locale. The general form joins language and country with a hyphen,
 * so en_US gives "en-US". The Google form keeps the country only for "zh", so fr_FR gives "fr".
 */
package com.obmedex.watch.cloudlibrary.services.helper;

import java.util.Locale;

/**
 * Helper class for operations of services
 */

public class Utilities
{

    public static String getLanguageLocale(Locale locale)
    {
        return locale.getLanguage() + "-" + locale.getCountry();
    }


    public static String getLanguageLocaleForGoogle(Locale locale)
    {
        String fullLanguageNameForGoogle = null;
        if (locale.getLanguage().equals("zh"))
            fullLanguageNameForGoogle = locale.getLanguage() + "-" + locale.getCountry();
        else
            fullLanguageNameForGoogle = locale.getLanguage();
        return fullLanguageNameForGoogle;
    }


}
