package cn.selnorex.presenter.implement;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;

import org.litepal.crud.DataSupport;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.SportDB;
import cn.selnorex.db.util.DBUtil;
import cn.selnorex.presenter.interfaces.PVDBCall;
import cn.selnorex.presenter.util.LogUtil;
import cn.selnorex.presenter.util.ModeConvertUtil;
import cn.selnorex.presenter.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The local database (LitePal rows of cn.selnorex.db.mode).
 */
public enum PDB implements PVDBCall {
    INSTANCE;

    private final String TAG = PDB.class.getSimpleName();

    // ---------------- 运动 ----------------

    @Override
    public void addSportList(List<SportDB> sportDBList) {
        for (SportDB sportDB : sportDBList) {
            DataSupport.deleteAll(SportDB.class, "date = ?", sportDB.getDate());
            sportDB.save();
        }
        LogUtil.i(TAG, "addSportList : " + sportDBList.size());
    }

    @Override
    public void addSportCacheList(List<SportCacheDB> sportCacheDBList) {
        for (SportCacheDB sportCacheDB : sportCacheDBList) {
            sportCacheDB.save();
        }
        LogUtil.i(TAG, "addSportCacheList : " + sportCacheDBList.size());
    }

    @Override
    public void addSportBySportCache(List<SportCacheDB> sportCacheDBList) {
        Map<String, SportDB> sportDBMap = new TreeMap<>();
        for (SportCacheDB sportCacheDB : sportCacheDBList) {
            String date = eightTZDate(sportCacheDB.getTimeStamp());
            SportDB sportDB = sportDBMap.get(date);
            if (sportDB == null) {
                List<SportDB> stored = DataSupport.where("date = ?", date).find(SportDB.class);
                sportDB = stored.size() > 0 ? stored.get(0) : new SportDB(date);
                sportDBMap.put(date, sportDB);
            }
            addSportCache(sportDB, sportCacheDB);
        }
        for (SportDB sportDB : sportDBMap.values()) {
            sportDB.save();
        }
    }

    @Override
    public List<SportDB> getSports(String startDate, String endDate) {
        return DataSupport.where("date >= ? and date <= ?", startDate, endDate).order("date asc").find(SportDB.class);
    }

    @Override
    public List<SportDB> getSportAndSportCache(String startDate, String endDate) {
        Map<String, SportDB> sportDBMap = new TreeMap<>();
        for (SportDB sportDB : getSports(startDate, endDate)) {
            sportDBMap.put(sportDB.getDate(), sportDB);
        }
        // Watch stamps from the start date's midnight to the midnight after the end date.
        long start = ModeConvertUtil.dateMinToTimeStamp(startDate, 0);
        long end = ModeConvertUtil.dateMinToTimeStamp(endDate, 24 * 60);
        List<SportCacheDB> sportCacheDBList = DataSupport.where("timeStamp >= ? and timeStamp < ?",
                String.valueOf(start), String.valueOf(end)).find(SportCacheDB.class);
        for (SportCacheDB sportCacheDB : sportCacheDBList) {
            String date = eightTZDate(sportCacheDB.getTimeStamp());
            SportDB sportDB = sportDBMap.get(date);
            if (sportDB == null) {
                sportDB = new SportDB(date);
                sportDBMap.put(date, sportDB);
            }
            addSportCache(sportDB, sportCacheDB);
        }
        return new ArrayList<>(sportDBMap.values());
    }

    @Override
    public SportCacheDB getSportCache(int id) {
        List<SportCacheDB> list = DataSupport.where("id = ?", String.valueOf(id)).find(SportCacheDB.class);
        return list.size() > 0 ? list.get(0) : null;
    }

    @Override
    public List<SportCacheDB> getNoUploadSportCacheList() {
        return DataSupport.where("uploadFlag = ?", String.valueOf(SportCacheDB.UPLOAD_FLAG_NO))
                .order("timeStamp asc").find(SportCacheDB.class);
    }

    @Override
    public void setSportCacheUpdateIng(int id) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", SportCacheDB.UPLOAD_FLAG_ING);
        DataSupport.update(SportCacheDB.class, values, id);
    }

    @Override
    public void delSportCache(int id) {
        DataSupport.deleteAll(SportCacheDB.class, "id = ?", String.valueOf(id));
    }

    @Override
    public void delAllSport() {
        DataSupport.deleteAll(SportDB.class);
    }

    @Override
    public void delAllSportCache() {
        DataSupport.deleteAll(SportCacheDB.class);
    }

    // ---------------- 睡眠 ----------------

    @Override
    public void addSleepList(List<SleepDB> sleepDBList) {
        for (SleepDB sleepDB : sleepDBList) {
            DataSupport.deleteAll(SleepDB.class, "date = ? and detail = ?", sleepDB.getDate(), sleepDB.getDetail());
            sleepDB.save();
        }
        LogUtil.i(TAG, "addSleepList : " + sleepDBList.size());
    }

    @Override
    public List<SleepDB> getSleepList(String date) {
        return DataSupport.where("date = ?", date).order("id asc").find(SleepDB.class);
    }

    @Override
    public SparseArray<List<SleepDB>> getWeekDetailSleep(Calendar calendar, boolean isWeekStartMonday) {
        Calendar day = Calendar.getInstance();
        if (isWeekStartMonday) {
            day.setTimeInMillis(TimeUtil.getFirstDayOfWeek(calendar.getTime()));
        } else {
            day.setTimeInMillis(calendar.getTimeInMillis());
            day.add(Calendar.DAY_OF_MONTH, -6);
        }
        return getDaysSleep(day, 7);
    }

    @Override
    public SparseArray<List<SleepDB>> getMonthDetailSleep(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        return getDaysSleep(day, day.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public List<SleepDB> getNoUploadSleepList() {
        return DataSupport.where("uploadFlag = ?", String.valueOf(SleepDB.UPLOAD_FLAG_NO)).order("id asc").find(SleepDB.class);
    }

    @Override
    public void setSleepUploadIng(int id) {
        setSleepUploadFlag(id, SleepDB.UPLOAD_FLAG_ING);
    }

    @Override
    public void uploadSleepFlag(int id) {
        setSleepUploadFlag(id, SleepDB.UPLOAD_FLAG_DONE);
    }

    @Override
    public void delSleep(String date) {
        DataSupport.deleteAll(SleepDB.class, "date = ?", date);
    }

    @Override
    public void delAllSleep() {
        DataSupport.deleteAll(SleepDB.class);
    }

    // ---------------- 心率 ----------------

    @Override
    public void addHeartRate(HeartRateDB heartRateDB) {
        List<HeartRateDB> stored = getHeartRateList(heartRateDB.getDate());
        HeartRateDB dayDB;
        if (stored.size() == 0) {
            dayDB = heartRateDB;
            if (heartRateDB.getFlag() != HeartRateDB.FLAG_DETAIL) {
                dayDB.setFlag(HeartRateDB.FLAG_SUBMIT);
                dayDB.setAvg(countAvg(dayDB.getSubmit()));
            }
        } else {
            dayDB = stored.get(0);
            if (heartRateDB.getFlag() == HeartRateDB.FLAG_DETAIL) {
                dayDB.setDetail(combine(dayDB.getDetail(), heartRateDB.getDetail()));
                dayDB.setAvg(TextUtils.isEmpty(dayDB.getSubmit()) ? heartRateDB.getAvg()
                        : countAvg(combine(dayDB.getDetail(), dayDB.getSubmit())));
            } else {
                dayDB.setSubmit(combine(dayDB.getSubmit(), heartRateDB.getSubmit()));
                // Values added while an upload runs go up with it.
                if (dayDB.getFlag() != HeartRateDB.FLAG_UPLOADING) {
                    dayDB.setFlag(HeartRateDB.FLAG_SUBMIT);
                }
                dayDB.setAvg(countAvg(combine(dayDB.getDetail(), dayDB.getSubmit())));
            }
        }
        dayDB.save();
        LogUtil.i(TAG, "addHeartRate : " + dayDB.toString());
    }

    @Override
    public List<HeartRateDB> getHeartRateList(String date) {
        return DataSupport.where("date = ?", date).find(HeartRateDB.class);
    }

    @Override
    public List<HeartRateDB> getNoUploadHeartRateList() {
        return DataSupport.where("flag = ? and submit != ?", String.valueOf(HeartRateDB.FLAG_SUBMIT), "")
                .order("date asc").find(HeartRateDB.class);
    }

    @Override
    public void setHeartRateUploadIng(int id) {
        ContentValues values = new ContentValues();
        values.put("flag", HeartRateDB.FLAG_UPLOADING);
        DataSupport.update(HeartRateDB.class, values, id);
    }

    @Override
    public void updateHeartRateSubmitToDetail(int id) {
        List<HeartRateDB> list = DataSupport.where("id = ?", String.valueOf(id)).find(HeartRateDB.class);
        if (list.size() == 0) {
            return;
        }
        HeartRateDB heartRateDB = list.get(0);
        heartRateDB.setDetail(combine(heartRateDB.getDetail(), heartRateDB.getSubmit()));
        heartRateDB.setSubmit("");
        heartRateDB.setFlag(HeartRateDB.FLAG_DETAIL);
        heartRateDB.setAvg(countAvg(heartRateDB.getDetail()));
        heartRateDB.save();
    }

    @Override
    public void delAllHeartRate() {
        DataSupport.deleteAll(HeartRateDB.class);
    }

    // ---------------- 提醒 ----------------

    @Override
    public void addReminderList(List<ReminderDB> reminderDBList) {
        for (ReminderDB reminderDB : reminderDBList) {
            reminderDB.save();
        }
    }

    @Override
    public List<ReminderDB> getReminderList() {
        return DataSupport.findAll(ReminderDB.class);
    }

    @Override
    public int getReminderCount() {
        return DataSupport.count(ReminderDB.class);
    }

    @Override
    public void delAllReminder() {
        DataSupport.deleteAll(ReminderDB.class);
    }

    // ---------------- 工具 ----------------

    /**
     * The day's date and hour of a watch stamp (seconds, GMT+8 wall clock) decide where a cached
     * record is added.
     */
    private void addSportCache(SportDB sportDB, SportCacheDB sportCacheDB) {
        int hour = Integer.parseInt(eightTZFormat("HH").format(sportCacheDB.getTimeStamp() * 1000L));
        sportDB.setStep(sportDB.getStep() + sportCacheDB.getStep());
        sportDB.setCalories(sportDB.getCalories() + sportCacheDB.getCalories());
        sportDB.setDistance(sportDB.getDistance() + sportCacheDB.getDistance());
        sportDB.setSportTime(sportDB.getSportTime() + sportCacheDB.getSportTime());
        sportDB.setStepDetail(addToHour(sportDB.getStepDetail(), hour, sportCacheDB.getStep()));
        sportDB.setCaloriesDetail(addToHour(sportDB.getCaloriesDetail(), hour, sportCacheDB.getCalories()));
        sportDB.setDistanceDetail(addToHour(sportDB.getDistanceDetail(), hour, sportCacheDB.getDistance()));
        sportDB.setSportTimeDetail(addToHour(sportDB.getSportTimeDetail(), hour, sportCacheDB.getSportTime()));
    }

    /**
     * Adds value to one hour of a "v,v,...," detail of 24 hours; missing or unreadable hours
     * count as 0.
     */
    private String addToHour(String detail, int hour, int value) {
        int[] hours = new int[24];
        String[] items = TextUtils.isEmpty(detail) ? new String[0] : detail.split(",");
        for (int i = 0; i < items.length && i < hours.length; i++) {
            try {
                hours[i] = Integer.parseInt(items[i].trim());
            } catch (NumberFormatException e) {
                hours[i] = 0;
            }
        }
        hours[hour] += value;
        StringBuilder builder = new StringBuilder();
        for (int item : hours) {
            builder.append(item).append(',');
        }
        return builder.toString();
    }

    private SparseArray<List<SleepDB>> getDaysSleep(Calendar firstDay, int dayCount) {
        SparseArray<List<SleepDB>> sparseArray = new SparseArray<>();
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i < dayCount; i++) {
            sparseArray.put(i, getSleepList(TimeUtil.timeStampToString(day.getTimeInMillis(), 2)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return sparseArray;
    }

    private void setSleepUploadFlag(int id, int flag) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", flag);
        DataSupport.update(SleepDB.class, values, id);
    }

    /**
     * "minute&value," lists joined by DBUtil (a minute in both gets the mean).
     */
    private String combine(String old, String add) {
        if (TextUtils.isEmpty(add)) {
            return old;
        }
        return DBUtil.combineNewHeartRateDetail(old, add);
    }

    private int countAvg(String values) {
        return TextUtils.isEmpty(values) ? 0 : DBUtil.countHeartRateAvg(values);
    }

    private static SimpleDateFormat eightTZFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    private static String eightTZDate(long timeStamp) {
        return eightTZFormat("yyyy-MM-dd").format(timeStamp * 1000L);
    }
}
