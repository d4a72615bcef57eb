package zalsarix.obmedex.com.timezonelibrary;

/**
 * One city of the time zone list: its id, city and country names in the list's language, and its
 * time zone id (for example "Europe/Paris").
 */

public class TimeZoneInfo {

    private int id;
    private String city;
    private String country;
    private String timeZoneName;

    public TimeZoneInfo(int id, String city, String country, String timeZoneName) {
        this.id = id;
        this.city = city;
        this.country = country;
        this.timeZoneName = timeZoneName;
    }

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }
}
