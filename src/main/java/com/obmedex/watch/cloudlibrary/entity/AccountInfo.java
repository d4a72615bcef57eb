/*
 * Mutable holder for locale, tz, first_name and last_name strings. The constructor and the setters
 * store values as given, with no checks.
 */
package com.obmedex.watch.cloudlibrary.entity;

public class AccountInfo {

    private String locale;
    private String tz;
    private String first_name;
    private String last_name;

    /**
     * Arguments follow field order. Nothing here rejects null or empty values.
     */
    public AccountInfo(String locale, String tz, String first_name, String last_name) {
        this.locale = locale;
        this.tz = tz;
        this.first_name = first_name;
        this.last_name = last_name;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getLocale() {
        return locale;
    }

    public String getTz() {
        return tz;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
