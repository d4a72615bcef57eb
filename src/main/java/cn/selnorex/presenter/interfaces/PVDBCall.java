package cn.selnorex.presenter.interfaces;

import android.util.SparseArray;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.SportDB;

import java.util.Calendar;
import java.util.List;

/**
 * The local database as the screens and presenters use it. Dates are "yyyy-MM-dd".
 */
public interface PVDBCall {

    // ---------------- 运动 ----------------

    /**
     * Days from the cloud; each replaces the stored day of its date.
     */
    void addSportList(List<SportDB> sportDBList);

    /**
     * Records from the watch, kept until they are uploaded.
     */
    void addSportCacheList(List<SportCacheDB> sportCacheDBList);

    /**
     * Uploaded watch records, added into the stored days (hourly details and totals).
     */
    void addSportBySportCache(List<SportCacheDB> sportCacheDBList);

    /**
     * The stored days from startDate to endDate (both included), by date.
     */
    List<SportDB> getSports(String startDate, String endDate);

    /**
     * As getSports, with the watch records not yet uploaded added in; a day that has only such
     * records comes as a new SportDB.
     */
    List<SportDB> getSportAndSportCache(String startDate, String endDate);

    SportCacheDB getSportCache(int id);

    List<SportCacheDB> getNoUploadSportCacheList();

    void setSportCacheUpdateIng(int id);

    void delSportCache(int id);

    void delAllSport();

    void delAllSportCache();

    // ---------------- 睡眠 ----------------

    /**
     * A night equal to a stored one (same date and detail) replaces it.
     */
    void addSleepList(List<SleepDB> sleepDBList);

    List<SleepDB> getSleepList(String date);

    /**
     * Seven days, keys 0 to 6, each with its (maybe empty) list: Monday to Sunday of the
     * calendar's week when isWeekStartMonday, otherwise the seven days ending on the calendar's
     * day.
     */
    SparseArray<List<SleepDB>> getWeekDetailSleep(Calendar calendar, boolean isWeekStartMonday);

    /**
     * Every day of the calendar's month, key 0 = the 1st.
     */
    SparseArray<List<SleepDB>> getMonthDetailSleep(Calendar calendar);

    List<SleepDB> getNoUploadSleepList();

    void setSleepUploadIng(int id);

    void uploadSleepFlag(int id);

    void delSleep(String date);

    void delAllSleep();

    // ---------------- 心率 ----------------

    /**
     * Adds the values of one day into its stored row: detail with HeartRateDB.FLAG_DETAIL
     * (values from the cloud), otherwise submit (values from the watch).
     */
    void addHeartRate(HeartRateDB heartRateDB);

    List<HeartRateDB> getHeartRateList(String date);

    /**
     * Days whose submit waits to be uploaded.
     */
    List<HeartRateDB> getNoUploadHeartRateList();

    void setHeartRateUploadIng(int id);

    /**
     * After an upload: submit joins detail.
     */
    void updateHeartRateSubmitToDetail(int id);

    void delAllHeartRate();

    // ---------------- 提醒 ----------------

    void addReminderList(List<ReminderDB> reminderDBList);

    List<ReminderDB> getReminderList();

    int getReminderCount();

    void delAllReminder();
}
