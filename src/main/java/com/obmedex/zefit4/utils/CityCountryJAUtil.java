package com.obmedex.zefit4.utils;

/**
 * The city table for Japanese: the same cities in the same order as CityCountryENUtil, which every
 * lookup by index relies on. No Japanese names are at hand, so the English table is shown.
 */
public interface CityCountryJAUtil {

    String[] cityCountryArray = CityCountryENUtil.cityCountryArray;
}
