package com.obmedex.zefit4.utils;

import java.util.Locale;

/**
 * The countries of the profile's country wheel. Every array has one entry per country at the same
 * index: countryABs holds the ISO 3166 code, en / cn / fr / ko the name in that language (as the
 * system's locale data spells it) and unitDateTimeFormatArray the country's usual measuring
 * system, date order and clock ("Metric|Imperial,DD-MM-YYYY|YYYY-MM-DD|MM-DD-YYYY,24H|12H").
 * The rows follow the pinyin order of the Chinese names, the order the wheel shows for Chinese.
 */
public class Countrys {

    private static final String[][] COUNTRY_ROWS = {
            {"AL", "Metric,DD-MM-YYYY,24H"}, // Albania
            {"DZ", "Metric,DD-MM-YYYY,24H"}, // Algeria
            {"AF", "Metric,DD-MM-YYYY,12H"}, // Afghanistan
            {"AR", "Metric,DD-MM-YYYY,24H"}, // Argentina
            {"AE", "Metric,DD-MM-YYYY,24H"}, // United Arab Emirates
            {"AW", "Metric,DD-MM-YYYY,24H"}, // Aruba
            {"OM", "Metric,DD-MM-YYYY,12H"}, // Oman
            {"AZ", "Metric,DD-MM-YYYY,24H"}, // Azerbaijan
            {"EG", "Metric,DD-MM-YYYY,12H"}, // Egypt
            {"ET", "Metric,DD-MM-YYYY,24H"}, // Ethiopia
            {"IE", "Metric,DD-MM-YYYY,24H"}, // Ireland
            {"EE", "Metric,DD-MM-YYYY,24H"}, // Estonia
            {"AD", "Metric,DD-MM-YYYY,24H"}, // Andorra
            {"AO", "Metric,DD-MM-YYYY,24H"}, // Angola
            {"AI", "Metric,DD-MM-YYYY,24H"}, // Anguilla
            {"AG", "Metric,DD-MM-YYYY,24H"}, // Antigua & Barbuda
            {"AT", "Metric,DD-MM-YYYY,24H"}, // Austria
            {"AX", "Metric,DD-MM-YYYY,24H"}, // Åland Islands
            {"AU", "Metric,DD-MM-YYYY,12H"}, // Australia
            {"BB", "Metric,DD-MM-YYYY,24H"}, // Barbados
            {"PG", "Metric,DD-MM-YYYY,24H"}, // Papua New Guinea
            {"BS", "Metric,DD-MM-YYYY,24H"}, // Bahamas
            {"PK", "Metric,DD-MM-YYYY,12H"}, // Pakistan
            {"PY", "Metric,DD-MM-YYYY,24H"}, // Paraguay
            {"PS", "Metric,DD-MM-YYYY,24H"}, // Palestinian Territories
            {"BH", "Metric,DD-MM-YYYY,24H"}, // Bahrain
            {"PA", "Metric,DD-MM-YYYY,24H"}, // Panama
            {"BR", "Metric,DD-MM-YYYY,24H"}, // Brazil
            {"BY", "Metric,DD-MM-YYYY,24H"}, // Belarus
            {"BM", "Metric,DD-MM-YYYY,24H"}, // Bermuda
            {"BG", "Metric,DD-MM-YYYY,24H"}, // Bulgaria
            {"MP", "Metric,MM-DD-YYYY,12H"}, // Northern Mariana Islands
            {"MK", "Metric,DD-MM-YYYY,24H"}, // North Macedonia
            {"BJ", "Metric,DD-MM-YYYY,24H"}, // Benin
            {"BE", "Metric,DD-MM-YYYY,24H"}, // Belgium
            {"IS", "Metric,DD-MM-YYYY,24H"}, // Iceland
            {"PR", "Metric,MM-DD-YYYY,12H"}, // Puerto Rico
            {"PL", "Metric,DD-MM-YYYY,24H"}, // Poland
            {"BA", "Metric,DD-MM-YYYY,24H"}, // Bosnia & Herzegovina
            {"BO", "Metric,DD-MM-YYYY,24H"}, // Bolivia
            {"BZ", "Metric,DD-MM-YYYY,24H"}, // Belize
            {"BW", "Metric,DD-MM-YYYY,24H"}, // Botswana
            {"BT", "Metric,YYYY-MM-DD,24H"}, // Bhutan
            {"BF", "Metric,DD-MM-YYYY,24H"}, // Burkina Faso
            {"BI", "Metric,DD-MM-YYYY,24H"}, // Burundi
            {"BV", "Metric,DD-MM-YYYY,24H"}, // Bouvet Island
            {"KP", "Metric,YYYY-MM-DD,24H"}, // North Korea
            {"GQ", "Metric,DD-MM-YYYY,24H"}, // Equatorial Guinea
            {"DK", "Metric,DD-MM-YYYY,24H"}, // Denmark
            {"DE", "Metric,DD-MM-YYYY,24H"}, // Germany
            {"TL", "Metric,DD-MM-YYYY,24H"}, // Timor-Leste
            {"TG", "Metric,DD-MM-YYYY,24H"}, // Togo
            {"DO", "Metric,DD-MM-YYYY,12H"}, // Dominican Republic
            {"DM", "Metric,DD-MM-YYYY,24H"}, // Dominica
            {"RU", "Metric,DD-MM-YYYY,24H"}, // Russia
            {"EC", "Metric,DD-MM-YYYY,24H"}, // Ecuador
            {"ER", "Metric,DD-MM-YYYY,24H"}, // Eritrea
            {"FR", "Metric,DD-MM-YYYY,24H"}, // France
            {"FO", "Metric,DD-MM-YYYY,24H"}, // Faroe Islands
            {"PF", "Metric,DD-MM-YYYY,24H"}, // French Polynesia
            {"GF", "Metric,DD-MM-YYYY,24H"}, // French Guiana
            {"TF", "Metric,DD-MM-YYYY,24H"}, // French Southern Territories
            {"MF", "Metric,DD-MM-YYYY,24H"}, // St. Martin
            {"VA", "Metric,DD-MM-YYYY,24H"}, // Vatican City
            {"PH", "Metric,MM-DD-YYYY,12H"}, // Philippines
            {"FJ", "Metric,DD-MM-YYYY,24H"}, // Fiji
            {"FI", "Metric,DD-MM-YYYY,24H"}, // Finland
            {"CV", "Metric,DD-MM-YYYY,24H"}, // Cape Verde
            {"FK", "Metric,DD-MM-YYYY,24H"}, // Falkland Islands
            {"GM", "Metric,DD-MM-YYYY,24H"}, // Gambia
            {"CG", "Metric,DD-MM-YYYY,24H"}, // Congo - Brazzaville
            {"CD", "Metric,DD-MM-YYYY,24H"}, // Congo - Kinshasa
            {"CO", "Metric,DD-MM-YYYY,12H"}, // Colombia
            {"CR", "Metric,DD-MM-YYYY,24H"}, // Costa Rica
            {"GD", "Metric,DD-MM-YYYY,24H"}, // Grenada
            {"GL", "Metric,DD-MM-YYYY,24H"}, // Greenland
            {"GE", "Metric,DD-MM-YYYY,24H"}, // Georgia
            {"GG", "Metric,DD-MM-YYYY,24H"}, // Guernsey
            {"CU", "Metric,DD-MM-YYYY,24H"}, // Cuba
            {"GP", "Metric,DD-MM-YYYY,24H"}, // Guadeloupe
            {"GU", "Metric,MM-DD-YYYY,12H"}, // Guam
            {"GY", "Metric,DD-MM-YYYY,24H"}, // Guyana
            {"KZ", "Metric,DD-MM-YYYY,24H"}, // Kazakhstan
            {"HT", "Metric,DD-MM-YYYY,24H"}, // Haiti
            {"KR", "Metric,YYYY-MM-DD,12H"}, // South Korea
            {"NL", "Metric,DD-MM-YYYY,24H"}, // Netherlands
            {"BQ", "Metric,DD-MM-YYYY,24H"}, // Caribbean Netherlands
            {"SX", "Metric,DD-MM-YYYY,24H"}, // Sint Maarten
            {"HM", "Metric,DD-MM-YYYY,24H"}, // Heard & McDonald Islands
            {"ME", "Metric,DD-MM-YYYY,24H"}, // Montenegro
            {"HN", "Metric,DD-MM-YYYY,12H"}, // Honduras
            {"KI", "Metric,DD-MM-YYYY,24H"}, // Kiribati
            {"DJ", "Metric,DD-MM-YYYY,24H"}, // Djibouti
            {"KG", "Metric,DD-MM-YYYY,24H"}, // Kyrgyzstan
            {"GN", "Metric,DD-MM-YYYY,24H"}, // Guinea
            {"GW", "Metric,DD-MM-YYYY,24H"}, // Guinea-Bissau
            {"CA", "Metric,YYYY-MM-DD,12H"}, // Canada
            {"GH", "Metric,DD-MM-YYYY,24H"}, // Ghana
            {"GA", "Metric,DD-MM-YYYY,24H"}, // Gabon
            {"KH", "Metric,DD-MM-YYYY,24H"}, // Cambodia
            {"CZ", "Metric,DD-MM-YYYY,24H"}, // Czechia
            {"ZW", "Metric,DD-MM-YYYY,24H"}, // Zimbabwe
            {"CM", "Metric,DD-MM-YYYY,24H"}, // Cameroon
            {"QA", "Metric,DD-MM-YYYY,24H"}, // Qatar
            {"KY", "Metric,DD-MM-YYYY,24H"}, // Cayman Islands
            {"CC", "Metric,DD-MM-YYYY,24H"}, // Cocos (Keeling) Islands
            {"KM", "Metric,DD-MM-YYYY,24H"}, // Comoros
            {"CI", "Metric,DD-MM-YYYY,24H"}, // Côte d’Ivoire
            {"KW", "Metric,DD-MM-YYYY,24H"}, // Kuwait
            {"HR", "Metric,DD-MM-YYYY,24H"}, // Croatia
            {"KE", "Metric,DD-MM-YYYY,24H"}, // Kenya
            {"CK", "Metric,DD-MM-YYYY,24H"}, // Cook Islands
            {"CW", "Metric,DD-MM-YYYY,24H"}, // Curaçao
            {"LV", "Metric,DD-MM-YYYY,24H"}, // Latvia
            {"LS", "Metric,DD-MM-YYYY,24H"}, // Lesotho
            {"LA", "Metric,DD-MM-YYYY,24H"}, // Laos
            {"LB", "Metric,DD-MM-YYYY,24H"}, // Lebanon
            {"LT", "Metric,YYYY-MM-DD,24H"}, // Lithuania
            {"LR", "Imperial,DD-MM-YYYY,24H"}, // Liberia
            {"LY", "Metric,DD-MM-YYYY,24H"}, // Libya
            {"LI", "Metric,DD-MM-YYYY,24H"}, // Liechtenstein
            {"RE", "Metric,DD-MM-YYYY,24H"}, // Réunion
            {"LU", "Metric,DD-MM-YYYY,24H"}, // Luxembourg
            {"RW", "Metric,DD-MM-YYYY,24H"}, // Rwanda
            {"RO", "Metric,DD-MM-YYYY,24H"}, // Romania
            {"MG", "Metric,DD-MM-YYYY,24H"}, // Madagascar
            {"IM", "Metric,DD-MM-YYYY,24H"}, // Isle of Man
            {"MV", "Metric,DD-MM-YYYY,24H"}, // Maldives
            {"MT", "Metric,DD-MM-YYYY,24H"}, // Malta
            {"MW", "Metric,DD-MM-YYYY,24H"}, // Malawi
            {"MY", "Metric,DD-MM-YYYY,12H"}, // Malaysia
            {"ML", "Metric,DD-MM-YYYY,24H"}, // Mali
            {"MH", "Metric,MM-DD-YYYY,12H"}, // Marshall Islands
            {"MQ", "Metric,DD-MM-YYYY,24H"}, // Martinique
            {"YT", "Metric,DD-MM-YYYY,24H"}, // Mayotte
            {"MU", "Metric,DD-MM-YYYY,24H"}, // Mauritius
            {"MR", "Metric,DD-MM-YYYY,24H"}, // Mauritania
            {"US", "Imperial,MM-DD-YYYY,12H"}, // United States
            {"UM", "Metric,MM-DD-YYYY,12H"}, // U.S. Outlying Islands
            {"AS", "Metric,MM-DD-YYYY,12H"}, // American Samoa
            {"VI", "Metric,MM-DD-YYYY,12H"}, // U.S. Virgin Islands
            {"MN", "Metric,YYYY-MM-DD,24H"}, // Mongolia
            {"MS", "Metric,DD-MM-YYYY,24H"}, // Montserrat
            {"BD", "Metric,DD-MM-YYYY,12H"}, // Bangladesh
            {"PE", "Metric,DD-MM-YYYY,24H"}, // Peru
            {"FM", "Metric,MM-DD-YYYY,12H"}, // Micronesia
            {"MM", "Imperial,DD-MM-YYYY,24H"}, // Myanmar (Burma)
            {"MD", "Metric,DD-MM-YYYY,24H"}, // Moldova
            {"MA", "Metric,DD-MM-YYYY,24H"}, // Morocco
            {"MC", "Metric,DD-MM-YYYY,24H"}, // Monaco
            {"MZ", "Metric,DD-MM-YYYY,24H"}, // Mozambique
            {"MX", "Metric,DD-MM-YYYY,12H"}, // Mexico
            {"NA", "Metric,DD-MM-YYYY,24H"}, // Namibia
            {"ZA", "Metric,DD-MM-YYYY,24H"}, // South Africa
            {"AQ", "Metric,DD-MM-YYYY,24H"}, // Antarctica
            {"GS", "Metric,DD-MM-YYYY,24H"}, // South Georgia & South Sandwich Islands
            {"SS", "Metric,DD-MM-YYYY,24H"}, // South Sudan
            {"NR", "Metric,DD-MM-YYYY,24H"}, // Nauru
            {"NI", "Metric,DD-MM-YYYY,12H"}, // Nicaragua
            {"NP", "Metric,DD-MM-YYYY,24H"}, // Nepal
            {"NE", "Metric,DD-MM-YYYY,24H"}, // Niger
            {"NG", "Metric,DD-MM-YYYY,24H"}, // Nigeria
            {"NU", "Metric,DD-MM-YYYY,24H"}, // Niue
            {"NO", "Metric,DD-MM-YYYY,24H"}, // Norway
            {"NF", "Metric,DD-MM-YYYY,24H"}, // Norfolk Island
            {"PW", "Metric,MM-DD-YYYY,12H"}, // Palau
            {"PN", "Metric,DD-MM-YYYY,24H"}, // Pitcairn Islands
            {"PT", "Metric,DD-MM-YYYY,24H"}, // Portugal
            {"JP", "Metric,YYYY-MM-DD,24H"}, // Japan
            {"SE", "Metric,YYYY-MM-DD,24H"}, // Sweden
            {"CH", "Metric,DD-MM-YYYY,24H"}, // Switzerland
            {"SV", "Metric,DD-MM-YYYY,12H"}, // El Salvador
            {"WS", "Metric,DD-MM-YYYY,24H"}, // Samoa
            {"RS", "Metric,DD-MM-YYYY,24H"}, // Serbia
            {"SL", "Metric,DD-MM-YYYY,24H"}, // Sierra Leone
            {"SN", "Metric,DD-MM-YYYY,24H"}, // Senegal
            {"CY", "Metric,DD-MM-YYYY,24H"}, // Cyprus
            {"SC", "Metric,DD-MM-YYYY,24H"}, // Seychelles
            {"SA", "Metric,DD-MM-YYYY,12H"}, // Saudi Arabia
            {"BL", "Metric,DD-MM-YYYY,24H"}, // St. Barthélemy
            {"CX", "Metric,DD-MM-YYYY,24H"}, // Christmas Island
            {"ST", "Metric,DD-MM-YYYY,24H"}, // São Tomé & Príncipe
            {"SH", "Metric,DD-MM-YYYY,24H"}, // St. Helena
            {"KN", "Metric,DD-MM-YYYY,24H"}, // St. Kitts & Nevis
            {"LC", "Metric,DD-MM-YYYY,24H"}, // St. Lucia
            {"SM", "Metric,DD-MM-YYYY,24H"}, // San Marino
            {"PM", "Metric,DD-MM-YYYY,24H"}, // St. Pierre & Miquelon
            {"VC", "Metric,DD-MM-YYYY,24H"}, // St. Vincent & Grenadines
            {"LK", "Metric,DD-MM-YYYY,24H"}, // Sri Lanka
            {"SK", "Metric,DD-MM-YYYY,24H"}, // Slovakia
            {"SI", "Metric,DD-MM-YYYY,24H"}, // Slovenia
            {"SJ", "Metric,DD-MM-YYYY,24H"}, // Svalbard & Jan Mayen
            {"SZ", "Metric,DD-MM-YYYY,24H"}, // Eswatini
            {"SD", "Metric,DD-MM-YYYY,24H"}, // Sudan
            {"SR", "Metric,DD-MM-YYYY,24H"}, // Suriname
            {"SB", "Metric,DD-MM-YYYY,24H"}, // Solomon Islands
            {"SO", "Metric,DD-MM-YYYY,24H"}, // Somalia
            {"TJ", "Metric,DD-MM-YYYY,24H"}, // Tajikistan
            {"TW", "Metric,YYYY-MM-DD,12H"}, // Taiwan
            {"TH", "Metric,DD-MM-YYYY,24H"}, // Thailand
            {"TZ", "Metric,DD-MM-YYYY,24H"}, // Tanzania
            {"TO", "Metric,DD-MM-YYYY,24H"}, // Tonga
            {"TC", "Metric,DD-MM-YYYY,24H"}, // Turks & Caicos Islands
            {"TT", "Metric,DD-MM-YYYY,24H"}, // Trinidad & Tobago
            {"TN", "Metric,DD-MM-YYYY,24H"}, // Tunisia
            {"TV", "Metric,DD-MM-YYYY,24H"}, // Tuvalu
            {"TR", "Metric,DD-MM-YYYY,24H"}, // Turkey
            {"TM", "Metric,DD-MM-YYYY,24H"}, // Turkmenistan
            {"TK", "Metric,DD-MM-YYYY,24H"}, // Tokelau
            {"WF", "Metric,DD-MM-YYYY,24H"}, // Wallis & Futuna
            {"VU", "Metric,DD-MM-YYYY,24H"}, // Vanuatu
            {"GT", "Metric,DD-MM-YYYY,24H"}, // Guatemala
            {"VE", "Metric,DD-MM-YYYY,12H"}, // Venezuela
            {"BN", "Metric,DD-MM-YYYY,24H"}, // Brunei
            {"UG", "Metric,DD-MM-YYYY,24H"}, // Uganda
            {"UA", "Metric,DD-MM-YYYY,24H"}, // Ukraine
            {"UY", "Metric,DD-MM-YYYY,24H"}, // Uruguay
            {"UZ", "Metric,DD-MM-YYYY,24H"}, // Uzbekistan
            {"ES", "Metric,DD-MM-YYYY,24H"}, // Spain
            {"EH", "Metric,DD-MM-YYYY,24H"}, // Western Sahara
            {"GR", "Metric,DD-MM-YYYY,24H"}, // Greece
            {"SG", "Metric,DD-MM-YYYY,12H"}, // Singapore
            {"NC", "Metric,DD-MM-YYYY,24H"}, // New Caledonia
            {"NZ", "Metric,DD-MM-YYYY,12H"}, // New Zealand
            {"HU", "Metric,YYYY-MM-DD,24H"}, // Hungary
            {"SY", "Metric,DD-MM-YYYY,24H"}, // Syria
            {"JM", "Metric,DD-MM-YYYY,24H"}, // Jamaica
            {"AM", "Metric,DD-MM-YYYY,24H"}, // Armenia
            {"YE", "Metric,DD-MM-YYYY,24H"}, // Yemen
            {"IQ", "Metric,DD-MM-YYYY,24H"}, // Iraq
            {"IR", "Metric,YYYY-MM-DD,24H"}, // Iran
            {"IL", "Metric,DD-MM-YYYY,24H"}, // Israel
            {"IT", "Metric,DD-MM-YYYY,24H"}, // Italy
            {"IN", "Metric,DD-MM-YYYY,12H"}, // India
            {"ID", "Metric,DD-MM-YYYY,24H"}, // Indonesia
            {"GB", "Metric,DD-MM-YYYY,24H"}, // United Kingdom
            {"VG", "Metric,DD-MM-YYYY,24H"}, // British Virgin Islands
            {"IO", "Metric,DD-MM-YYYY,24H"}, // British Indian Ocean Territory
            {"JO", "Metric,DD-MM-YYYY,12H"}, // Jordan
            {"VN", "Metric,DD-MM-YYYY,24H"}, // Vietnam
            {"ZM", "Metric,DD-MM-YYYY,24H"}, // Zambia
            {"JE", "Metric,DD-MM-YYYY,24H"}, // Jersey
            {"TD", "Metric,DD-MM-YYYY,24H"}, // Chad
            {"GI", "Metric,DD-MM-YYYY,24H"}, // Gibraltar
            {"CL", "Metric,DD-MM-YYYY,24H"}, // Chile
            {"CF", "Metric,DD-MM-YYYY,24H"}, // Central African Republic
            {"CN", "Metric,YYYY-MM-DD,24H"}, // China
            {"MO", "Metric,DD-MM-YYYY,12H"}, // Macao SAR China
            {"HK", "Metric,DD-MM-YYYY,12H"} // Hong Kong SAR China
    };

    public static String[] countryABs = column(1);

    public static String[] unitDateTimeFormatArray = column(2);

    public static String[] en = names(Locale.ENGLISH);

    public static String[] cn = names(Locale.SIMPLIFIED_CHINESE);

    public static String[] fr = names(Locale.FRENCH);

    public static String[] ko = names(Locale.KOREAN);

    /**
     * @param column 1 for the codes, 2 for the formats
     */
    private static String[] column(int column) {
        String[] values = new String[COUNTRY_ROWS.length];
        for (int i = 0; i < COUNTRY_ROWS.length; i++) {
            values[i] = COUNTRY_ROWS[i][column - 1];
        }
        return values;
    }

    private static String[] names(Locale language) {
        String[] names = new String[COUNTRY_ROWS.length];
        for (int i = 0; i < COUNTRY_ROWS.length; i++) {
            names[i] = new Locale("", COUNTRY_ROWS[i][0]).getDisplayCountry(language);
        }
        return names;
    }
}
