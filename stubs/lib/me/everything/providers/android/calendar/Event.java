/*
 * Stand-in for me.everything.providers.android.calendar.Event of the "providers" library (not served
 * on Maven Central): one row of CalendarContract.Events, with the fields PMessagePush reads (times in
 * milliseconds, 0 when the column is empty).
 */
package me.everything.providers.android.calendar;

public class Event {
    public long id;
    public String title;
    public long dTStart;
    public long dTend;
    public boolean deleted;
    public String rRule;
    public String eventLocation;
    public String accountType;
}
