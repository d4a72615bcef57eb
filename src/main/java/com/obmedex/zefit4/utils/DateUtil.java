package com.obmedex.zefit4.utils;

/**
 * Month lengths and week starts for the date wheels and the detail charts.
 */
public enum DateUtil {
    INSTANCE;

    private static final int[] MONTH_DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * 获取某月的天数
     *
     * @param month 0-based month (Calendar.MONTH)
     * @param year  year
     * @return days in that month
     */
    public int updateLastMaxDays(int month, int year) {
        return month == 1 ? initFebMonth(year) : MONTH_DAYS[month];
    }

    /**
     * 获取二月的天数
     */
    public int initFebMonth(int year) {
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        return isLeapYear ? 29 : 28;
    }

    /**
     * 获取本周一是几号
     *
     * @param dayOfWeek Calendar.DAY_OF_WEEK of the day
     * @param dayIndex  its day of the month minus one
     * @return the day of the month of that week's Monday; 0 or less when the Monday lies in the
     * previous month
     */
    public int returnWeekStartMonday(int dayOfWeek, int dayIndex) {
        // Days since Monday: Monday 0 ... Sunday 6.
        return dayIndex + 1 - (dayOfWeek + 5) % 7;
    }
}
