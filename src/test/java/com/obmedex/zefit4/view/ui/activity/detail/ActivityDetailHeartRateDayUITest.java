package com.obmedex.zefit4.view.ui.activity.detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.selnorex.db.mode.HeartRateDB;
import cn.selnorex.presenter.implement.PDB;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.activity.HomeTestBase;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A day's heart-rate curve comes from the cloud's minute data when the phone has none. */
public class ActivityDetailHeartRateDayUITest extends HomeTestBase {

    @Test
    public void drawsADayFromTheCloudsMinuteData() {
        LocalDate day = dayOfLastMonth(10);
        watch.addHeartRateRecord(stamp(day.atTime(7, 0)), 72);
        watch.addHeartRateRecord(stamp(day.atTime(7, 5)), 80);
        watch.addHeartRateRecord(stamp(day.atTime(12, 30)), 94);
        startAndSync();
        // 上传线程每分钟把它们送到云端；然后换一部没有历史数据的手机
        idleFor(61);
        waitFor(() -> PDB.INSTANCE.getNoUploadHeartRateList().isEmpty());
        PDB.INSTANCE.delAllHeartRate();

        chooseOnHome(10);
        click(ActivityUI.SHOW_TYPE_HEART_RATE);
        assertEquals("ACTIVITY_DETAIL_HEART_RATE_DAY", current().getID());
        waitFor(() -> !PDB.INSTANCE.getHeartRateList(day.toString()).isEmpty());
        HeartRateDB stored = PDB.INSTANCE.getHeartRateList(day.toString()).get(0);
        assertEquals(82, stored.getAvg());
        // 每个点在它自己的那一分钟
        assertEquals("420&72,425&80,750&94,", stored.getDetail());
        List<?> points = (List<?>) drawn(activity.findViewById(R.id.hdc_activity_heart_rate_detail), "heartRateDatas");
        assertEquals(3, points.size());
        long first = (long) drawn(points.get(0), "timeStamp");
        assertEquals(Arrays.asList(0L, 5 * 60L, 330 * 60L), Arrays.asList(0L, (long) drawn(points.get(1), "timeStamp") - first, (long) drawn(points.get(2), "timeStamp") - first));
        assertEquals(Arrays.asList(72, 80, 94), Arrays.asList(drawn(points.get(0), "avg"), drawn(points.get(1), "avg"), drawn(points.get(2), "avg")));
        assertEquals("82", ((TextView) activity.findViewById(R.id.tv_activity_heart_rate_detail_avg)).getText().toString());
    }
}
