package cn.selnorex.presenter.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selnorex.bluetooth.mode.HeartRateBT;
import cn.selnorex.bluetooth.mode.ReminderBT;
import cn.selnorex.bluetooth.mode.SleepBT;
import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.util.ModeConvertUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The local database through PDB: a day's sport, sleep, heart rate and reminders. */
@RunWith(RobolectricTestRunner.class)
public class PDBTest {

    private final PDB db = PDB.INSTANCE;

    @Before
    public void start() {
    }

    /** A watch stamp (seconds, GMT+8 wall clock). */
    private static long at(String date, int hour, int min) {
        return ModeConvertUtil.dateMinToTimeStamp(date, hour * 60 + min);
    }

    @Test
    public void sportFromTheWatchIsShownUploadedAndKeptByDay() {
        db.addSportCacheList(Arrays.asList(
                new SportCacheDB(at("2024-03-05", 9, 15), 500, 20000, 350, 5),
                new SportCacheDB(at("2024-03-05", 9, 45), 300, 12000, 210, 3),
                new SportCacheDB(at("2024-03-05", 23, 59), 100, 4000, 70, 1),
                new SportCacheDB(at("2024-03-06", 0, 0), 40, 1000, 28, 0)));

        List<SportDB> day = db.getSportAndSportCache("2024-03-05", "2024-03-05");
        assertEquals(1, day.size());
        assertEquals(900, day.get(0).getStep());
        assertEquals(36000, day.get(0).getCalories());
        String[] hours = day.get(0).getStepDetail().split(",");
        assertEquals(24, hours.length);
        assertEquals("800", hours[9]);
        assertEquals("100", hours[23]);
        assertEquals(2, db.getSportAndSportCache("2024-03-04", "2024-03-06").size());
        assertEquals(0, db.getSports("2024-03-05", "2024-03-05").size());

        // Upload: the records are marked, then the ones the cloud took move into the stored day.
        List<SportCacheDB> waiting = db.getNoUploadSportCacheList();
        assertEquals(4, waiting.size());
        for (SportCacheDB record : waiting) {
            db.setSportCacheUpdateIng(record.getId());
        }
        assertEquals(0, db.getNoUploadSportCacheList().size());
        int firstId = waiting.get(0).getId();
        SportCacheDB uploaded = db.getSportCache(firstId);
        db.delSportCache(firstId);
        db.addSportBySportCache(Collections.singletonList(uploaded));
        assertNull(db.getSportCache(firstId));
        assertEquals(500, db.getSports("2024-03-05", "2024-03-05").get(0).getStep());
        assertEquals(900, db.getSportAndSportCache("2024-03-05", "2024-03-05").get(0).getStep());

        // A day from the cloud replaces the stored day of its date.
        SportDB fromCloud = new SportDB("2024-03-05");
        fromCloud.setStep(4321);
        db.addSportList(Collections.singletonList(fromCloud));
        List<SportDB> stored = db.getSports("2024-03-01", "2024-03-31");
        assertEquals(1, stored.size());
        assertEquals(4321, stored.get(0).getStep());

        db.delAllSport();
        db.delAllSportCache();
        assertEquals(0, db.getSportAndSportCache("2024-03-01", "2024-03-31").size());
    }

    @Test
    public void sleepIsStoredUnderTheDayItEndsAndUploadedOnce() {
        // A night from 22:30 to 06:30 with an hour awake: 7 hours asleep.
        List<SleepBT> records = Arrays.asList(
                new SleepBT(0, at("2024-03-04", 22, 30), 0x10),
                new SleepBT(1, at("2024-03-04", 22, 30), 0x00),
                new SleepBT(2, at("2024-03-05", 1, 0), 0x01),
                new SleepBT(3, at("2024-03-05", 3, 0), 0x03),
                new SleepBT(4, at("2024-03-05", 4, 0), 0x00),
                new SleepBT(5, at("2024-03-05", 6, 30), 0x11));
        db.addSleepList(ModeConvertUtil.sleepBTToSleepDBList(records));
        db.addSleepList(ModeConvertUtil.sleepBTToSleepDBList(records)); // the same night again is not doubled

        List<SleepDB> day = db.getSleepList("2024-03-05");
        assertEquals(1, day.size());
        assertEquals(420, day.get(0).getTotal());
        assertTrue(day.get(0).getDetail().startsWith("2024-03-04 22:30:00&BEGIN,"));
        assertTrue(day.get(0).getDetail().endsWith("2024-03-05 06:30:00&END,"));

        Calendar tuesday = Calendar.getInstance();
        tuesday.set(2024, Calendar.MARCH, 5);
        SparseArray<List<SleepDB>> week = db.getWeekDetailSleep(tuesday, true);
        assertEquals(7, week.size());
        assertEquals(0, week.get(0).size());
        assertEquals(1, week.get(1).size());
        assertEquals(1, db.getMonthDetailSleep(tuesday).get(4).size());

        int id = db.getNoUploadSleepList().get(0).getId();
        db.setSleepUploadIng(id);
        assertEquals(0, db.getNoUploadSleepList().size());
        db.uploadSleepFlag(id);
        assertEquals(0, db.getNoUploadSleepList().size());

        db.delSleep("2024-03-05");
        assertEquals(0, db.getSleepList("2024-03-05").size());
    }

    @Test
    public void heartRateWaitsInSubmitUntilUploadedThenJoinsDetail() {
        db.addHeartRate(ModeConvertUtil.heartRateBTToHeartRateDBList(Arrays.asList(
                new HeartRateBT(1, 70, at("2024-03-05", 10, 0)),
                new HeartRateBT(2, 80, at("2024-03-05", 10, 1)))).get(0));
        // The same minute again: DBUtil keeps the (rounded-up) mean.
        db.addHeartRate(ModeConvertUtil.heartRateBTToHeartRateDBList(Collections.singletonList(
                new HeartRateBT(3, 73, at("2024-03-05", 10, 0)))).get(0));

        HeartRateDB day = db.getHeartRateList("2024-03-05").get(0);
        assertTrue(day.getSubmit().contains("600&72"));
        assertTrue(day.getSubmit().contains("601&80"));
        assertEquals(76, day.getAvg());
        assertEquals(1, db.getNoUploadHeartRateList().size());

        db.setHeartRateUploadIng(day.getId());
        assertEquals(0, db.getNoUploadHeartRateList().size());
        db.updateHeartRateSubmitToDetail(day.getId());
        day = db.getHeartRateList("2024-03-05").get(0);
        assertEquals("", day.getSubmit());
        assertTrue(day.getDetail().contains("601&80"));

        // A day downloaded from the cloud goes into detail with the cloud's average.
        HeartRateDB fromCloud = new HeartRateDB();
        fromCloud.setFlag(HeartRateDB.FLAG_DETAIL);
        fromCloud.setDate("2024-03-06");
        fromCloud.setDetail("480&60,");
        fromCloud.setAvg(61);
        db.addHeartRate(fromCloud);
        assertEquals(61, db.getHeartRateList("2024-03-06").get(0).getAvg());
        assertEquals(0, db.getNoUploadHeartRateList().size());

        // A changed minute leaves a minute ending in the same digits as it was.
        db.addHeartRate(ModeConvertUtil.heartRateBTToHeartRateDBList(Arrays.asList(
                new HeartRateBT(4, 70, at("2024-03-07", 0, 1)),
                new HeartRateBT(5, 70, at("2024-03-07", 0, 11)))).get(0));
        db.addHeartRate(ModeConvertUtil.heartRateBTToHeartRateDBList(Collections.singletonList(
                new HeartRateBT(6, 74, at("2024-03-07", 0, 1)))).get(0));
        assertEquals("1&72,11&70,", db.getHeartRateList("2024-03-07").get(0).getSubmit());

        db.delAllHeartRate();
        assertEquals(0, db.getHeartRateList("2024-03-05").size());
    }

    @Test
    public void remindersAreListedCountedAndClearedForAFreshRead() {
        ReminderBT fromWatch = new ReminderBT(0, 2, 2024, 3, 8, 7, 30, 1, 0, true, "Doctor");
        db.addReminderList(Arrays.asList(ModeConvertUtil.reminderBTToReminderDB(fromWatch),
                new ReminderDB(1, 0, 0, 0, 21, 0, 2, 0x7F, "")));
        assertEquals(2, db.getReminderCount());

        ReminderDB first = db.getReminderList().get(0);
        ReminderBT toWatch = ModeConvertUtil.reminderDBToReminderBT(first);
        assertEquals(first.getId(), toWatch.index);
        assertEquals(2024, toWatch.year);
        assertEquals(30, toWatch.min);
        assertEquals("Doctor", toWatch.text);

        db.delAllReminder();
        assertEquals(0, db.getReminderCount());
    }
}
