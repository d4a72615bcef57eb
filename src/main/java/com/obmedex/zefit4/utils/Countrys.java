package com.obmedex.zefit4.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 国家列表: the ISO 3166 countries, with their names in English, Chinese, French and Korean, their
 * two-letter codes and the units, date and time format customary there. All six arrays are
 * index-aligned and ordered by English name (plain String order, as PublicVar sorts them), so an
 * English index is the same in every array.
 */
public class Countrys {

    /**
     * Countries still on imperial units; YYYY-MM-DD and MM-DD-YYYY dates; a 12-hour clock. The
     * others use metric units, DD-MM-YYYY and 24 hours.
     */
    private static final List<String> IMPERIAL = Arrays.asList("LR", "MM", "US");
    private static final List<String> YEAR_MONTH_DAY = Arrays.asList("CN", "HU", "IR", "JP", "KP", "KR", "LT", "MN", "SE", "TW");
    private static final List<String> MONTH_DAY_YEAR = Arrays.asList("BZ", "FM", "MH", "PH", "PW", "US");
    private static final List<String> HOUR_12 = Arrays.asList("AU", "BD", "CA", "CO", "EG", "HN", "IN", "JO", "MY", "NI", "NZ", "PH", "PK", "SA", "SV", "US");

    public static String[] en;
    public static String[] cn;
    public static String[] fr;
    public static String[] ko;
    public static String[] countryABs;
    /**
     * "Metric|Imperial,DD-MM-YYYY|YYYY-MM-DD|MM-DD-YYYY,24H|12H" per country.
     */
    public static String[] unitDateTimeFormatArray;

    static {
        List<String> codes = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return name(lhs, Locale.ENGLISH).compareTo(name(rhs, Locale.ENGLISH));
            }
        });
        int size = codes.size();
        en = new String[size];
        cn = new String[size];
        fr = new String[size];
        ko = new String[size];
        countryABs = new String[size];
        unitDateTimeFormatArray = new String[size];
        for (int i = 0; i < size; i++) {
            String code = codes.get(i);
            en[i] = name(code, Locale.ENGLISH);
            cn[i] = name(code, Locale.SIMPLIFIED_CHINESE);
            fr[i] = name(code, Locale.FRENCH);
            ko[i] = name(code, Locale.KOREAN);
            countryABs[i] = code;
            unitDateTimeFormatArray[i] = (IMPERIAL.contains(code) ? "Imperial" : "Metric")
                    + "," + (YEAR_MONTH_DAY.contains(code) ? "YYYY-MM-DD" : MONTH_DAY_YEAR.contains(code) ? "MM-DD-YYYY" : "DD-MM-YYYY")
                    + "," + (HOUR_12.contains(code) ? "12H" : "24H");
        }
    }

    private static String name(String code, Locale language) {
        return new Locale("", code).getDisplayCountry(language);
    }
}
