/*
 * Stand-in for me.everything.providers.android.calendar.Reminder of the "providers" library (not
 * served on Maven Central): one row of CalendarContract.Reminders; minutes before the event start.
 */
package me.everything.providers.android.calendar;

public class Reminder {
    public int minutes;
}
