/*
 * Holds one calendar event for transfer. The constructor splits a millisecond timestamp into local
 * date and time fields, using the default time zone, and stores the area, content and reminder
 * list. toString prints every field with Chinese labels but shows only the first reminder. Five
 * FLAG_ constants are offered as values for the flag field.
 */
package cn.selnorex.bluetooth.mode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarBT {
    public static final int FLAG_ONLY_ONE = 0;
    public static final int FLAG_FIRST = 1;
    public static final int FLAG_MIDDLE = 2;
    public static final int FLAG_LAST = 3;
    public static final int FLAG_NONE = 4;
    public int flag;
    public long timeStamp;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int min;
    public int second;
    public String area;
    public String content;
    public List<Integer> reminderList = new ArrayList<>();

    public CalendarBT() {
    }

    public CalendarBT(int flag, long timeStamp, String area, String content, List<Integer> reminderList) {
        // Only a positive timestamp is split; zero or a negative value leaves timeStamp and year
        // through second at 0.
        if (timeStamp > 0) {
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.setTimeInMillis(timeStamp);
            year = myCalendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 gives 1–12; for example March is 2 and is
            // stored as 3.
            month = myCalendar.get(Calendar.MONTH) + 1;
            day = myCalendar.get(Calendar.DAY_OF_MONTH);
            hour = myCalendar.get(Calendar.HOUR_OF_DAY);
            min = myCalendar.get(Calendar.MINUTE);
            second = myCalendar.get(Calendar.SECOND);
            this.timeStamp = timeStamp;
        }
        this.flag = flag;
        this.area = area;
        this.content = content;
        // Replaces the default empty list with the caller's reference, so passing null leaves
        // reminderList null, which toString tolerates.
        this.reminderList = reminderList;
    }

    @Override
    public String toString() {
        String preMin = "";
        // A null or empty list prints as '' in the reminder field.
        if (reminderList != null && reminderList.size() > 0) {
            preMin = String.valueOf(reminderList.get(0));
        }
        return "CalendarBT{" +
                "标志=" + flag +
                ", 时间戳=" + timeStamp +
                ", 时间=" + year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second +
                ", 地区='" + area + '\'' +
                ", 内容='" + content + '\'' +
                ", 预约时间提醒='" + preMin + '\'' +
                '}';
    }
}
