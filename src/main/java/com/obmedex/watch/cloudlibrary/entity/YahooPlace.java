/*
 * Describes one place by its language, woeid and name, plus four area levels (country and admin1
 * to admin3), each held as a YahooAdmin and read through its own getter.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class YahooPlace {
    private String lang;
    private String woeid;
    private String name;
    /**
     * Reference fields that are never assigned stay null, so check each level before calling its
     * getters.
     */
    private YahooAdmin country;
    private YahooAdmin admin1;
    private YahooAdmin admin2;
    private YahooAdmin admin3;

    public String getLang() {
        return lang;
    }

    public String getWoeid() {
        return woeid;
    }

    public String getName() {
        return name;
    }

    public YahooAdmin getCountry() {
        return country;
    }

    public YahooAdmin getAdmin1() {
        return admin1;
    }

    public YahooAdmin getAdmin2() {
        return admin2;
    }

    public YahooAdmin getAdmin3() {
        return admin3;
    }
}
