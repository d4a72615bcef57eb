/*
 * Stand-in for me.everything.providers.android.calendar.CalendarProvider of the "providers" library
 * (not served on Maven Central): reads the phone's calendars, events and reminders through
 * CalendarContract. Only the three queries PMessagePush makes are here. A query the provider does
 * not answer (no calendar provider, no permission) gives null.
 */
package me.everything.providers.android.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import me.everything.providers.core.Data;

import java.util.ArrayList;
import java.util.List;

public class CalendarProvider {

    private final ContentResolver contentResolver;

    public CalendarProvider(Context context) {
        contentResolver = context.getContentResolver();
    }

    public Data<Calendar> getCalendars() {
        Cursor cursor = query(CalendarContract.Calendars.CONTENT_URI, new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.VISIBLE}, null, null);
        if (cursor == null) {
            return null;
        }
        List<Calendar> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Calendar calendar = new Calendar();
                calendar.id = cursor.getLong(0);
                calendar.displayName = cursor.getString(1);
                calendar.visible = cursor.getInt(2) != 0;
                list.add(calendar);
            }
        } finally {
            cursor.close();
        }
        return new Data<>(list);
    }

    public Data<Event> getEvents(long calendarId) {
        Cursor cursor = query(CalendarContract.Events.CONTENT_URI, new String[]{
                CalendarContract.Events._ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.DELETED,
                CalendarContract.Events.RRULE,
                CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.ACCOUNT_TYPE},
                CalendarContract.Events.CALENDAR_ID + " = ?", new String[]{String.valueOf(calendarId)});
        if (cursor == null) {
            return null;
        }
        List<Event> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Event event = new Event();
                event.id = cursor.getLong(0);
                event.title = cursor.getString(1);
                event.dTStart = cursor.getLong(2);
                event.dTend = cursor.getLong(3);
                event.deleted = cursor.getInt(4) != 0;
                event.rRule = cursor.getString(5);
                event.eventLocation = cursor.getString(6);
                event.accountType = cursor.getString(7);
                list.add(event);
            }
        } finally {
            cursor.close();
        }
        return new Data<>(list);
    }

    public Data<Reminder> getReminders(long eventId) {
        Cursor cursor = query(CalendarContract.Reminders.CONTENT_URI, new String[]{
                CalendarContract.Reminders.MINUTES},
                CalendarContract.Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(eventId)});
        if (cursor == null) {
            return null;
        }
        List<Reminder> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Reminder reminder = new Reminder();
                reminder.minutes = cursor.getInt(0);
                list.add(reminder);
            }
        } finally {
            cursor.close();
        }
        return new Data<>(list);
    }

    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        return contentResolver.query(uri, projection, selection, selectionArgs, null);
    }
}
