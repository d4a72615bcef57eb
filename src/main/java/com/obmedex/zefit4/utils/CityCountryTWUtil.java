package com.obmedex.zefit4.utils;

/**
 * The city table for Taiwan and Hong Kong: the same cities in the same order as
 * CityCountryENUtil, which every lookup by index relies on. No names in traditional script are at
 * hand, so the Chinese table is shown.
 */
public interface CityCountryTWUtil {

    String[] cityCountryArray = CityCountryCNUtil.cityCountryArray;
}
