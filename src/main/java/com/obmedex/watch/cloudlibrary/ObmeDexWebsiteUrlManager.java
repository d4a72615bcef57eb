/*
 * Builds localized support and company website URLs from the device's default locale, which is
 * read once when the object is made. FAQ and contact links take only a language segment, French or
 * the default "en-us". About and terms links take a "country/language" path chosen by language,
 * then refined by country. Each getter fills the single %1s slot of an interface template with
 * String.format.
 */
package com.obmedex.watch.cloudlibrary;

import java.util.Locale;

public class ObmeDexWebsiteUrlManager implements IKronozWebsiteUrlManager {

    private static final String DEFAULT_LANGUAGE = "en-us";
    private static final String ENGLISH = "en";
    private static final String FRENCH = "fr";
    private static final String CHINESE = "zh";
    private static final String CHINESE_CODE = "cn";
    private static final String ITALIAN = "it";
    private static final String GERMAN = "de";

    private static final String GREAT_BRITAIN = "GB";
    private static final String USA = "US";
    private static final String GERMANY = "DE";
    private static final String FRANCE = "FR";
    private static final String GLOBAL = "eu";
    private static final String UK = "UK";
    private static final String CHINA = "CN";
    private static final String SWITZERLAND = "CH";

    private String language;
    private String country;
    private Locale locale;

    /**
     * The locale is captured here, so this instance does not see a later change of the device
     * locale. Locale gives a lowercase language such as "de" and an uppercase country such as
     * "CH", which is why the country constants are uppercase.
     */
    public ObmeDexWebsiteUrlManager() {
        locale = Locale.getDefault();
        language = locale.getLanguage();
        country = locale.getCountry();
    }

    @Override
    public String getFaqUrl() {
        return String.format(FAQ, getCorrespondingLanguage());
    }

    @Override
    public String getContactSupportUrl() {
        return String.format(CONTACT, getCorrespondingLanguage());
    }

    @Override
    public String getAboutUsUrl() {
        return String.format(ABOUT, getDetailCorrespondingLanguage());
    }

    @Override
    public String getTermsOfServiceUrl() {
        return String.format(TERMS_OF_SERVICE, getDetailCorrespondingLanguage());
    }

    /**
     * Only French gets its own segment; every other language, English included, falls back to
     * "en-us".
     */
    private String getCorrespondingLanguage() {
        if (language.equals(FRENCH)) {
            return FRENCH;
        }

        return DEFAULT_LANGUAGE;
    }

    /**
     * Language picks the branch and country refines it. For example, de_CH gives "ch/de", de_AT
     * gives "de/de", en_GB gives "uk/en", en_AU gives "eu/en", zh with any country gives "cn/cn",
     * and an unlisted language such as ja gives "eu/en".
     */
    private String getDetailCorrespondingLanguage() {
        if (language.equals(FRENCH)) {
            if (country.equals(SWITZERLAND)) {
                return composeDetailLanguageString(SWITZERLAND, FRENCH);
            }
            return composeDetailLanguageString(FRANCE, FRENCH);
        }

        if (language.equals(GERMAN)) {
            if (country.equals(SWITZERLAND)) {
                return composeDetailLanguageString(SWITZERLAND, GERMAN);
            }
            return composeDetailLanguageString(GERMANY, GERMAN);
        }

        if (language.equals(ENGLISH)) {
            if (country.equals(GREAT_BRITAIN)) {
                return composeDetailLanguageString(UK, ENGLISH);
            } else if (country.equals(USA)) {
                return composeDetailLanguageString(USA, ENGLISH);
            }
            return composeDetailLanguageString(GLOBAL, ENGLISH);
        }

        if (language.equals(ITALIAN)) {
            if (country.equals(SWITZERLAND)) {
                return composeDetailLanguageString(SWITZERLAND, ITALIAN);
            }
            return composeDetailLanguageString(GLOBAL, ITALIAN);
        }

        if (language.equals(CHINESE)) {
            return composeDetailLanguageString(CHINA, CHINESE_CODE);
        }

        return composeDetailLanguageString(GLOBAL, ENGLISH);
    }

    /**
     * The country is lowercased, so "US" becomes "us"; the language is appended as given.
     */
    private String composeDetailLanguageString(String country, String language) {
        return country.toLowerCase() + "/" + language;
    }
}
