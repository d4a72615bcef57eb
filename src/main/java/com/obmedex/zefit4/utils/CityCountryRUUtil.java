package com.obmedex.zefit4.utils;

/**
 * The city table for Russian: the same cities in the same order as CityCountryENUtil, which every
 * lookup by index relies on. No Russian names are at hand, so the English table is shown.
 */
public interface CityCountryRUUtil {

    String[] cityCountryArray = CityCountryENUtil.cityCountryArray;
}
