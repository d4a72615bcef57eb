package cn.selnorex.presenter.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cloudserver.CloudTestBase;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.db.mode.SportCacheDB;
import cn.selnorex.db.mode.SportDB;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.PSP;
import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.util.ModeConvertUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** A day of activity, heart rate and sleep goes up to the cloud and comes back as history. */
public class CloudSyncTest extends CloudTestBase {

    @Test
    public void uploadsADayAndDownloadsItBackAsHistory() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String today = dayFormat.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = dayFormat.format(calendar.getTime());
        // Logging in starts NetSportCache and NetSleepCache.
        call(c -> PServer.INSTANCE.register("gus@example.com", "secret1", c));

        // What a sync with the watch leaves in the database.
        PDB.INSTANCE.addSportCacheList(Arrays.asList(
                new SportCacheDB(ModeConvertUtil.dateMinToTimeStamp(today, 9 * 60), 1200, 50, 900, 15),
                new SportCacheDB(ModeConvertUtil.dateMinToTimeStamp(today, 14 * 60 + 30), 800, 30, 600, 10)));
        HeartRateDB heartRate = new HeartRateDB();
        heartRate.setDate(today);
        heartRate.setSubmit("600&72,601&80,");
        PDB.INSTANCE.addHeartRate(heartRate);
        String night = yesterday + " 23:00:00&BEGIN," + yesterday + " 23:10:00&LIGHT," + today + " 01:00:00&DEEP,"
                + today + " 03:00:00&LIGHT," + today + " 06:30:00&END,";
        PDB.INSTANCE.addSleepList(Collections.singletonList(new SleepDB(today, night, 440, SleepDB.UPLOAD_FLAG_NO)));

        // The uploads start once the history walk has reached the register date.
        waitFor(() -> PDB.INSTANCE.getNoUploadSportCacheList().isEmpty() && PDB.INSTANCE.getNoUploadSleepList().isEmpty()
                && PDB.INSTANCE.getNoUploadHeartRateList().isEmpty() && PDB.INSTANCE.getSports(today, today).size() == 1);
        Result heartRateDay = call(c -> PServer.INSTANCE.getHeartRateData(Calendar.getInstance(), c));
        assertEquals("600&72,601&80,-1&76", heartRateDay.data[0]);

        // A phone without history gets it from the cloud.
        PDB.INSTANCE.delAllSport();
        PDB.INSTANCE.delAllSleep();
        PSP.INSTANCE.setSportCacheMinDate("");
        PSP.INSTANCE.setSportCacheMaxDate("");
        PSP.INSTANCE.setSleepCacheMinDate("");
        PSP.INSTANCE.setSleepCacheMaxDate("");
        NetSportCache.INSTANCE.init();
        NetSleepCache.INSTANCE.init();
        waitFor(() -> PDB.INSTANCE.getSports(today, today).size() == 1 && PDB.INSTANCE.getSleepList(today).size() == 1);
        SportDB sport = PDB.INSTANCE.getSports(today, today).get(0);
        assertEquals(2000, sport.getStep());
        assertEquals(80, sport.getCalories());
        assertEquals(1500, sport.getDistance());
        assertEquals(25, sport.getSportTime());
        List<String> hours = Arrays.asList(sport.getStepDetail().split(","));
        assertEquals("1200", hours.get(9));
        assertEquals("800", hours.get(14));
        SleepDB sleep = PDB.INSTANCE.getSleepList(today).get(0);
        assertEquals(night, sleep.getDetail());
        assertEquals(440, sleep.getTotal());
        assertTrue(PDB.INSTANCE.getNoUploadSleepList().isEmpty());
        NetSportCache.INSTANCE.onDestroy();
        NetSleepCache.INSTANCE.onDestroy();
    }
}
