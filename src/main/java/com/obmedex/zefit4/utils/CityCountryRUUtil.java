package com.obmedex.zefit4.utils;

/**
 * Russian city list ("City,Country"). No Russian names are held, so the English table stands in:
 * the same array as CityCountryENUtil, with the same length and order.
 */
public interface CityCountryRUUtil {

    String[] cityCountryArray = CityCountryENUtil.cityCountryArray;
}
