/*
 * Holds exception messages; NO_PRODUCT_INFO_EXCEPTION is thrown when getKronozService runs before
 * product data is set.
 */
package com.obmedex.watch.cloudlibrary.services.others;

public class Constants {

    public static final String MISSING_CONTEXT = "Context is missing";

    public static final String NO_PRODUCT_INFO_EXCEPTION = "Missing product name or product version. Be sure to set product name and product version first";
}
