/*
 * Stand-in for me.everything.providers.android.calendar.Calendar of the "providers" library (not
 * served on Maven Central): one row of CalendarContract.Calendars, with the fields PMessagePush reads.
 */
package me.everything.providers.android.calendar;

public class Calendar {
    public long id;
    public String displayName;
    public boolean visible;

    @Override
    public String toString() {
        return "Calendar{id=" + id + ", displayName='" + displayName + "', visible=" + visible + "}";
    }
}
