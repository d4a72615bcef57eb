package cn.selnorex.presenter.util;

import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.watch.cloudlibrary.entity.WeatherInfoDetail;

import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.bluetooth.mode.WeatherBT;
import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Conversions between the watch's records (cn.selnorex.bluetooth.mode), the cloud's entities and
 * the database rows (cn.selnorex.db.mode). Watch time stamps are seconds that read as the wall
 * clock in GMT+8 (ParseUtil.eightTZTimeStampToStringTZ); the database keeps that wall clock.
 */
public class ModeConvertUtil {

    private static final String TAG = ModeConvertUtil.class.getSimpleName();

    /**
     * The watch stamp (seconds) of a minute of a day: date "yyyy-MM-dd", min the minute of the day.
     */
    public static long dateMinToTimeStamp(String date, int min) {
        try {
            return eightTZFormat("yyyy-MM-dd").parse(date).getTime() / 1000 + min * 60L;
        } catch (ParseException e) {
            LogUtil.e(TAG, "dateMinToTimeStamp(" + date + ") : " + e.getMessage());
            return 0;
        }
    }

    public static ReminderBT reminderDBToReminderBT(ReminderDB reminderDB) {
        return new ReminderBT(reminderDB.getId(), reminderDB.getType(), reminderDB.getYear(), reminderDB.getMonth(),
                reminderDB.getDay(), reminderDB.getHour(), reminderDB.getMin(), reminderDB.getShock(), reminderDB.getCycle(),
                true, reminderDB.getContent());
    }

    public static ReminderDB reminderBTToReminderDB(ReminderBT reminderBT) {
        return new ReminderDB(reminderBT.type, reminderBT.year, reminderBT.month, reminderBT.day, reminderBT.hour,
                reminderBT.min, reminderBT.shock, reminderBT.cycle, reminderBT.text);
    }

    /**
     * The nights in the watch's sleep records: each runs from a 0x10 (BEGIN) record to the next
     * 0x11 (END); 0x00 is light sleep, 0x01 deep sleep, 0x03 awake, other types are left out. A
     * night without its END is dropped. The total counts the light and deep minutes.
     */
    public static List<SleepDB> sleepBTToSleepDBList(List<SleepBT> sleepBTList) {
        List<SleepDB> sleepDBList = new ArrayList<>();
        SimpleDateFormat format = eightTZFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder detail = null;
        long lastTimeStamp = 0;
        boolean isAsleep = false;
        int totalSeconds = 0;
        for (SleepBT sleepBT : sleepBTList) {
            String type;
            switch (sleepBT.type) {
                case 0x10:
                    type = "BEGIN";
                    break;
                case 0x11:
                    type = "END";
                    break;
                case 0x00:
                    type = "LIGHT";
                    break;
                case 0x01:
                    type = "DEEP";
                    break;
                case 0x03:
                    type = "AWAKE";
                    break;
                default:
                    continue;
            }
            if (type.equals("BEGIN")) {
                detail = new StringBuilder();
                totalSeconds = 0;
            } else if (detail == null) {
                continue;
            } else if (isAsleep) {
                totalSeconds += sleepBT.timeStamp - lastTimeStamp;
            }
            String time = format.format(sleepBT.timeStamp * 1000L);
            detail.append(time).append('&').append(type).append(',');
            lastTimeStamp = sleepBT.timeStamp;
            isAsleep = type.equals("LIGHT") || type.equals("DEEP");
            if (type.equals("END")) {
                sleepDBList.add(new SleepDB(time.substring(0, 10), detail.toString(), totalSeconds / 60, SleepDB.UPLOAD_FLAG_NO));
                detail = null;
            }
        }
        return sleepDBList;
    }

    /**
     * Nights from the cloud, already uploaded, each under the date it ended.
     */
    public static List<SleepDB> sleepSERToSleepDBList(List<SleepDataDetail> sleepDataDetailList) {
        List<SleepDB> sleepDBList = new ArrayList<>();
        for (SleepDataDetail sleepDataDetail : sleepDataDetailList) {
            String details = sleepDataDetail.getDetails();
            String endTime = sleepDataDetail.getEndTime();
            if (endTime == null || endTime.length() < 10) {
                // Without an end time, the last entry's time tells the date.
                String[] items = details == null ? new String[0] : details.split(",");
                endTime = items.length > 0 ? items[items.length - 1] : "";
            }
            if (endTime.length() < 10) {
                continue;
            }
            sleepDBList.add(new SleepDB(endTime.substring(0, 10), details, sleepDataDetail.getSleepDuration(), SleepDB.UPLOAD_FLAG_DONE));
        }
        return sleepDBList;
    }

    /**
     * One row per day of the samples, the values in submit as "minute&value," (minute of the day;
     * a later sample of the same minute wins).
     */
    public static List<HeartRateDB> heartRateBTToHeartRateDBList(List<HeartRateBT> heartRateBTList) {
        Map<String, Map<Integer, Integer>> days = new LinkedHashMap<>();
        SimpleDateFormat format = eightTZFormat("yyyy-MM-dd HH:mm");
        for (HeartRateBT heartRateBT : heartRateBTList) {
            String time = format.format(heartRateBT.timeStamp * 1000L);
            Map<Integer, Integer> minutes = days.get(time.substring(0, 10));
            if (minutes == null) {
                minutes = new LinkedHashMap<>();
                days.put(time.substring(0, 10), minutes);
            }
            int minute = Integer.parseInt(time.substring(11, 13)) * 60 + Integer.parseInt(time.substring(14, 16));
            minutes.put(minute, heartRateBT.heartRate);
        }
        List<HeartRateDB> heartRateDBList = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, Integer>> day : days.entrySet()) {
            StringBuilder submit = new StringBuilder();
            for (Map.Entry<Integer, Integer> minute : day.getValue().entrySet()) {
                submit.append(minute.getKey()).append('&').append(minute.getValue()).append(',');
            }
            HeartRateDB heartRateDB = new HeartRateDB();
            heartRateDB.setDate(day.getKey());
            heartRateDB.setSubmit(submit.toString());
            heartRateDB.setFlag(HeartRateDB.FLAG_SUBMIT);
            heartRateDBList.add(heartRateDB);
        }
        return heartRateDBList;
    }

    /**
     * The first days of the forecast (up to a null entry) for the watch, in Celsius when isCelsius,
     * else Fahrenheit. A date the forecast gives as "yyyy-MM-dd" or "dd MMM yyyy" is kept; any
     * other counts from today.
     */
    public static List<WeatherBT> weatherInfoDetailToWeatherBTList(List<WeatherInfoDetail> weatherInfoDetailList, boolean isCelsius, int days) {
        List<WeatherBT> weatherBTList = new ArrayList<>();
        for (int i = 0; i < days && i < weatherInfoDetailList.size(); i++) {
            WeatherInfoDetail detail = weatherInfoDetailList.get(i);
            if (detail == null) {
                break;
            }
            Calendar calendar = Calendar.getInstance();
            Date date = parseWeatherDate(detail.getDate());
            if (date != null) {
                calendar.setTime(date);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, i);
            }
            weatherBTList.add(new WeatherBT(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), detail.getCode(),
                    isCelsius ? detail.getCurrentCelsius() : detail.getCurrentFahrenheit(),
                    isCelsius ? detail.getLowCelsius() : detail.getLowFahrenheit(),
                    isCelsius ? detail.getHighCelsius() : detail.getHighFahrenheit(), isCelsius));
        }
        return weatherBTList;
    }

    private static Date parseWeatherDate(String date) {
        if (date == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "dd MMM yyyy"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static SimpleDateFormat eightTZFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }
}
