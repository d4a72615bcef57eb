/*
 * Builds a User-Agent value from product name and version plus the parenthesised part of an
 * existing agent string.
 */
package com.obmedex.watch.cloudlibrary.services.retrofit;

import java.util.Locale;

class HeaderHelper {

	static String composeUserAgent(String productname, String productversion, String useragent) {
		// For "X/2 (a; b) Y", product "P" and version "1", the result is "P/1 (a; b)".
		int start = useragent.indexOf("(");
		int end = useragent.indexOf(")");
		return String.format(Locale.ENGLISH, "%s/%s %s", productname, productversion, useragent.substring(start, end + 1));
	}

}
