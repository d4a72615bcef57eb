package com.obmedex.zefit4.view.ui.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.selnorex.db.mode.SleepDB;
import cn.selnorex.presenter.implement.PDB;
import cn.selnorex.presenter.implement.PServer;

import com.obmedex.watch.cloudlibrary.entity.Period;
import com.obmedex.watch.cloudlibrary.entity.SleepDataDetail;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.activity.HomeTestBase;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** Sleep by day, week and month, and a night added by hand. */
public class ActivityDetailSleepTest extends HomeTestBase {

    /** One night on the watch: asleep (light) at bed, deep after an hour, up after minutes. */
    private void night(LocalDateTime bed, int minutes) {
        watch.addSleepRecord(stamp(bed), 0x10);
        watch.addSleepRecord(stamp(bed), 0x00);
        watch.addSleepRecord(stamp(bed.plusHours(1)), 0x01);
        watch.addSleepRecord(stamp(bed.plusMinutes(minutes)), 0x11);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title's "more" menu: day, week, month or share. */
    private void more(int itemId) {
        assertTrue(TitleManager.INSTANCE.getMoreView().performClick());
        assertTrue(popup().getContentView().findViewById(itemId).performClick());
        idle();
    }

    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void showsDayWeekAndMonthAndAddsANightByHand() {
        LocalDate day = dayOfLastMonth(10);
        night(day.minusDays(1).atTime(23, 0), 450);
        night(dayOfLastMonth(20).minusDays(1).atTime(23, 30), 390);
        startAndSync();
        click(ActivityUI.SHOW_TYPE_SLEEP);
        assertEquals("ACTIVITY_DETAIL_SLEEP_DAY", current().getID());
        assertEquals("0h0", text(R.id.tv_activity_detail_sleep_total));

        // 手动添加：就寝时间的小时轮点下一行(昨天23:30)，今天7:30起床，保存后上传并存入今天
        click(R.id.iv_bottom_add);
        assertTrue(popup().getContentView().findViewById(R.id.tv_activity_detail_add_sleep).performClick());
        idle();
        assertEquals("ACTIVITY_ADD_SLEEP", current().getID());
        click(R.id.lv_add_sleep_bed_time);
        View selector = activity.findViewById(R.id.ass_add_sleep_bed_time);
        View hour = selector.findViewById(R.id.wv_add_sleep_hour);
        tap(hour, hour.getHeight() * 5 / 6f);
        idleFor(1);
        assertTrue(selector.findViewById(R.id.tv_add_sleep_time_ok).performClick());
        assertTrue(TitleManager.INSTANCE.getSaveView().performClick());
        String today = LocalDate.now().toString();
        waitFor(() -> PDB.INSTANCE.getSleepList(today).size() == 1);
        assertEquals(480, PDB.INSTANCE.getSleepList(today).get(0).getTotal());
        List<SleepDataDetail> uploaded = (List<SleepDataDetail>) call(c -> PServer.INSTANCE.getSleepData(Calendar.getInstance(), Period.OneDay, c))[1];
        assertEquals(1, uploaded.size());
        assertEquals(480, uploaded.get(0).getSleepDuration());
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        idle();
        assertEquals("8h0", text(R.id.tv_activity_detail_sleep_total));

        // 选定日期的一天、一周、一个月
        click(R.id.tv_title_center_top_text);
        pickDayOfLastMonth(10);
        assertEquals("7h30", text(R.id.tv_activity_detail_sleep_total));
        assertEquals("93%", text(R.id.tv_activity_detail_sleep_goal));
        more(R.id.custom_activity_detail_week);
        assertEquals("ACTIVITY_DETAIL_SLEEP_WEEK", current().getID());
        assertEquals("7h30", text(R.id.tv_activity_detail_sleep_week_sleep_time));
        more(R.id.custom_activity_detail_month);
        assertEquals("ACTIVITY_DETAIL_SLEEP_MONTH", current().getID());
        assertEquals("7h00", text(R.id.tv_activity_detail_sleep_week_sleep_time));
    }
}
