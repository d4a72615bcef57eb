/*
 * Contract for looking up time zone cities by id, list index or name, formatting a zone's offset
 * and local time, and keeping a default city.
 */
package zalsarix.obmedex.com.timezonelibrary;

import java.util.ArrayList;

/**
 * Interface contract for time zone library
 */

public interface ITimeZoneOperator {

    TimeZoneInfo getCityWithId(int timeZoneId);

    TimeZoneInfo getDefaultCity();

    int getIdWithIndex(int cityIndex);

    int getIndexWithId(int cityId);

    int getSelectedCityIndex(String city, String country);

    /**
     * TimeZoneOperator returns "+HH:MM" or "-HH:MM" for the current instant.
     */
    String getTimeOffset(String timeZoneId) throws TimeZoneIdNotFoundException;

    String getTimeWithTimeZone(String timeZoneId) throws TimeZoneIdNotFoundException;

    ArrayList<TimeZoneInfo> getTimeZoneList();

    void setDefaultCityWithId(int cityId);
}
