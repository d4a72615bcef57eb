/*
 * Middle layer of the place lookup response, holding its YahooPlaceResults.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class YahooPlaceQuery {
    private YahooPlaceResults results;

    public YahooPlaceResults getResults() {
        return results;
    }
}
