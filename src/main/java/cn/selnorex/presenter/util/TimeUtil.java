package cn.selnorex.presenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers of the presenter layer and the screens. Weeks run Monday to Sunday. Time
 * stamps of up to 10 digits are seconds, longer ones milliseconds (as ParseUtil's eight-TZ
 * methods read them).
 */
public class TimeUtil {

    /**
     * 根据类型获取时间格式
     *
     * @param type 1:yyyy-MM-dd HH:mm:ss 2:yyyy-MM-dd 4:HH:mm 5:yyyy 7:dd 8:H:mm 10:MMMM 12:MMM dd, yyyy
     *             13:MMM dd 14:yyyy年MM月dd日 15:MMM 16:MMMM yyyy 18:HH:mm:ss 19:yyyyMMddHHmmss
     *             20:yyyyMMdd_HHmmss 23:EEEE 24:d MMMM 25:MMMM d; any other type gives type 1
     * @return a new format in the default locale and time zone
     */
    public static SimpleDateFormat getSimpleDateFormatByType(int type) {
        String pattern;
        switch (type) {
            case 2:
                pattern = "yyyy-MM-dd";
                break;
            case 4:
                pattern = "HH:mm";
                break;
            case 5:
                pattern = "yyyy";
                break;
            case 7:
                pattern = "dd";
                break;
            case 8:
                pattern = "H:mm";
                break;
            case 10:
                pattern = "MMMM";
                break;
            case 12:
                pattern = "MMM dd, yyyy";
                break;
            case 13:
                pattern = "MMM dd";
                break;
            case 14:
                pattern = "yyyy年MM月dd日";
                break;
            case 15:
                pattern = "MMM";
                break;
            case 16:
                pattern = "MMMM yyyy";
                break;
            case 18:
                pattern = "HH:mm:ss";
                break;
            case 19:
                pattern = "yyyyMMddHHmmss";
                break;
            case 20:
                pattern = "yyyyMMdd_HHmmss";
                break;
            case 23:
                pattern = "EEEE";
                break;
            case 24:
                pattern = "d MMMM";
                break;
            case 25:
                pattern = "MMMM d";
                break;
            case 1:
            default:
                pattern = "yyyy-MM-dd HH:mm:ss";
                break;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * 时间戳转字符串（秒或毫秒）
     */
    public static String timeStampToString(long timeStamp, int type) {
        return getSimpleDateFormatByType(type).format(new Date(toMillis(timeStamp)));
    }

    /**
     * 字符串转日期，格式不符时返回null
     */
    public static Date getDateFromString(String time, int type) {
        try {
            return getSimpleDateFormatByType(type).parse(time);
        } catch (ParseException e) {
            LogUtil.e("TimeUtil", "getDateFromString(" + time + ", " + type + ") : " + e.getMessage());
            return null;
        }
    }

    /**
     * 字符串转时间戳（毫秒），格式不符时返回0
     */
    public static long getTimeStamp(String time, int type) {
        Date date = getDateFromString(time, type);
        return date == null ? 0 : date.getTime();
    }

    /**
     * The calendar's wall-clock time read as GMT+8, in seconds: the time stamp form the watch keeps
     * (ParseUtil.eightTZTimeStampToStringTZ turns it back into the same wall-clock text).
     */
    public static long getTimeStamp8TZByCalendar(Calendar calendar) {
        Calendar eightTZ = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        eightTZ.clear();
        eightTZ.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        return eightTZ.getTimeInMillis() / 1000;
    }

    /**
     * 一天开始的时间戳（秒）
     */
    public static long getDayStartTimeStamp(Calendar calendar) {
        return getDayStart(calendar).getTimeInMillis() / 1000;
    }

    /**
     * 一天结束的时间戳（秒），即下一天的开始
     */
    public static long getDayEndTimeStamp(Calendar calendar) {
        Calendar end = getDayStart(calendar);
        end.add(Calendar.DAY_OF_MONTH, 1);
        return end.getTimeInMillis() / 1000;
    }

    /**
     * The minute of the day (from a heart-rate detail "minute&value") added to a day start in
     * seconds.
     */
    public static long minToTimeStamp(long dayStartTimeStamp, int min) {
        return dayStartTimeStamp + min * 60L;
    }

    /**
     * True when the date is today or earlier. The month is 1-based; day and month may run past
     * their end (day 32 is the 1st of the next month).
     */
    public static boolean checkDateIsAvailable(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return !date.after(getDayStart(Calendar.getInstance()));
    }

    public static boolean checkIsToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 两个日期(yyyy-MM-dd)相差的天数：second - first
     */
    public static int getDayOfTwo(String first, String second) {
        Date firstDate = getDateFromString(first, 2);
        Date secondDate = getDateFromString(second, 2);
        if (firstDate == null || secondDate == null) {
            return 0;
        }
        // Rounded, so a day with a summer-time change still counts as one.
        return (int) Math.round((secondDate.getTime() - firstDate.getTime()) / (24 * 3600 * 1000.0));
    }

    /**
     * 一周第一天（周一）00:00:00 的时间戳（毫秒）
     */
    public static long getFirstDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar = getDayStart(calendar);
        // Sunday closes the week that began six days before.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTimeInMillis();
    }

    /**
     * 一周最后一天（周日）23:59:59.999 的时间戳（毫秒）
     */
    public static long getLastDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getFirstDayOfWeek(date));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * 当月第一天 00:00:00
     */
    public static Calendar getFirstDayOfCurrentMonth() {
        Calendar calendar = getDayStart(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * 当月最后一天 00:00:00
     */
    public static Calendar getLastDayOfCurrentMonth() {
        Calendar calendar = getDayStart(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * 日期(yyyy-MM-dd)所在月的第一天(yyyy-MM-dd)
     */
    public static String getFirstDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateFromString(date, 2));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getSimpleDateFormatByType(2).format(calendar.getTime());
    }

    /**
     * 日期(yyyy-MM-dd)所在月的最后一天(yyyy-MM-dd)
     */
    public static String getLastDayOfMonth(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateFromString(date, 2));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getSimpleDateFormatByType(2).format(calendar.getTime());
    }

    /**
     * 不足10的，头部补零: 7 gives "07", 10 gives "10"
     */
    public static String addZero(int i) {
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * 手机当前时区
     *
     * @return {unit, hour, min}: unit 1 ahead of UTC (or UTC), 0 behind; hour and min of the
     * offset now, summer time included
     */
    public static int[] getTimeZone4City() {
        return getTimeZone4City(TimeZone.getDefault().getID());
    }

    /**
     * 城市时区（如 "Asia/Kathmandu"），格式同 getTimeZone4City()
     */
    public static int[] getTimeZone4City(String timeZoneName) {
        int offset = TimeZone.getTimeZone(timeZoneName).getOffset(System.currentTimeMillis());
        int unit = offset < 0 ? 0 : 1;
        int offsetMin = Math.abs(offset) / 60000;
        return new int[]{unit, offsetMin / 60, offsetMin % 60};
    }

    /**
     * Marks a calendar event day in the watch's month view. monthView[0..6] are the day masks of
     * the current month and the six after it (bit 0 = day 1); monthView[7] has bit i set when
     * monthView[i] holds any day. Dates outside those seven months are left out. The month is
     * 1-based.
     */
    public static void findMonthView(long[] monthView, int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int index = (year - today.get(Calendar.YEAR)) * 12 + (month - 1 - today.get(Calendar.MONTH));
        if (index < 0 || index > 6 || day < 1 || day > 31) {
            return;
        }
        monthView[index] |= 1L << (day - 1);
        monthView[7] |= 1L << index;
    }

    private static long toMillis(long timeStamp) {
        return String.valueOf(timeStamp).length() <= 10 ? timeStamp * 1000 : timeStamp;
    }

    private static Calendar getDayStart(Calendar source) {
        Calendar calendar = (Calendar) source.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
