package com.obmedex.watch.cloudlibrary.services.helper;

import com.obmedex.watch.cloudlibrary.entity.ActivitySearchRange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts the cloud expects. Day strings are yyyy-MM-dd in the phone's zone. Times are
 * yyyy-MM-dd'T'HH:mm:ss written in GMT+8, the zone the presenter reads the watch's times in, so
 * the text carries the watch's own clock time.
 */
public class DateFormatConverter {

    private static final String ISO_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String WATCH_TIME_ZONE = "GMT+8";

    public static String convertDateToIsoTime(long timeInMillis) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_TIME_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(WATCH_TIME_ZONE));
        return format.format(new Date(timeInMillis));
    }

    public static String convertDateToDayString(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.ENGLISH).format(date);
    }

    public static String convertDateToDayStringPlusOneDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return convertDateToDayString(calendar.getTime());
    }

    /**
     * Parses a yyyy-MM-dd day; null when the text is not one.
     */
    public static Date convertStringToDate(String dayString) {
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.ENGLISH).parse(dayString);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static int findWeekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The last day of date's week as a day string: the Sunday when weeks start on Monday, else the
     * Saturday.
     */
    public static String findLastDayOfTheWeek(Date date, boolean isMondayTheFirstDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int lastWeekday = isMondayTheFirstDay ? Calendar.SUNDAY : Calendar.SATURDAY;
        while (calendar.get(Calendar.DAY_OF_WEEK) != lastWeekday) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return convertDateToDayString(calendar.getTime());
    }

    /**
     * The first day of date's month and the first day of the next one: range ends are exclusive,
     * as in the day ranges that add one day to their end.
     */
    public static ActivitySearchRange findStartAndEndDateOfAMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startDate = convertDateToDayString(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        String endDate = convertDateToDayString(calendar.getTime());
        return new ActivitySearchRange(startDate, endDate);
    }
}
