package com.obmedex.watch.cloudlibrary.entity;

/**
 * A place found by a search. Built by PlaceInfoHelper, never read from a response directly; the
 * selected city is kept in the preferences as Gson text.
 */
public class City {

    private String cityName;
    private String cityNameForDisplay;
    private String cityNameInEnglish;
    private String country;
    private String countryCode;
    private String placeId;
    private String woeid;
    private double latitude;
    private double longitude;

    public City(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNameForDisplay() {
        return cityNameForDisplay;
    }

    public void setCityNameForDisplay(String cityNameForDisplay) {
        this.cityNameForDisplay = cityNameForDisplay;
    }

    public String getCityNameInEnglish() {
        return cityNameInEnglish;
    }

    public void setCityNameInEnglish(String cityNameInEnglish) {
        this.cityNameInEnglish = cityNameInEnglish;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setWoeid(String woeid) {
        this.woeid = woeid;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
