/*
 * Top of the place lookup response; getQuery().getResults().getPlace() reaches the list of places.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class YahooPlaceQueryRoot {
    private YahooPlaceQuery query;

    public YahooPlaceQuery getQuery() {
        return query;
    }
}
