/*
 * Innermost level of the place lookup response: the list of YahooPlace entries.
 */
package com.obmedex.watch.cloudlibrary.entity;

import java.util.List;

public class YahooPlaceResults {
    private List<YahooPlace> place;

    public List<YahooPlace> getPlace() {
        return place;
    }
}
