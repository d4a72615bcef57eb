package com.obmedex.zefit4.utils;

/**
 * Japanese city list ("City,Country"). No Japanese names are held, so the English table stands in:
 * the same array as CityCountryENUtil, with the same length and order.
 */
public interface CityCountryJAUtil {

    String[] cityCountryArray = CityCountryENUtil.cityCountryArray;
}
