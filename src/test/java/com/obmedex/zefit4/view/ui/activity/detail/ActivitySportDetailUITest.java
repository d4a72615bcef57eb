package com.obmedex.zefit4.view.ui.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.obmedex.zefit4.PublicVar;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.TitleManager;
import com.obmedex.zefit4.view.ui.activity.ActivityUI;
import com.obmedex.zefit4.view.ui.activity.HomeTestBase;
import com.obmedex.zefit4.view.ui.custom.BrokenLineView;
import com.obmedex.zefit4.view.ui.custom.RingsLineView;

import java.time.LocalDate;
import java.util.Calendar;

import org.junit.Test;

/** Steps of a chosen day, then of its week and month, from the home screen's step card. */
public class ActivitySportDetailUITest extends HomeTestBase {

    private String ring() {
        return ((String[]) drawn(activity.findViewById(R.id.rlv_activity_detail), "mShowNumValue"))[0];
    }

    private BrokenLineView chart() {
        return (BrokenLineView) ((ViewGroup) activity.findViewById(R.id.rl_activity_detail)).getChildAt(0);
    }

    /** The detail's date window: another range, then Save in the title. */
    private void showRange(int rangeId) {
        click(R.id.tv_title_center_top_text);
        assertTrue(popup().getContentView().findViewById(rangeId).performClick());
        assertTrue(TitleManager.INSTANCE.getSaveView().performClick());
        idle();
    }

    @Test
    public void showsTheStepsOfAChosenDayThenItsWeekAndMonth() {
        LocalDate day = dayOfLastMonth(10);
        watch.addSportRecord(stamp(day.atTime(9, 0)), 1200, 40000);
        watch.addSportRecord(stamp(day.atTime(18, 0)), 1600, 50000);
        startAndSync();
        chooseOnHome(10);
        click(ActivityUI.SHOW_TYPE_STEP);

        assertEquals("ACTIVITY_DETAIL_SPORT_DAY", current().getID());
        assertEquals(day.getDayOfMonth(), PublicVar.INSTANCE.getCalendar().get(Calendar.DAY_OF_MONTH));
        assertEquals("2800", ring());
        // a top of 1600 steps: rows of 1000, the next multiple above 500
        assertEquals(1000f, (float) drawn(chart(), "kBase"), 0);

        showRange(R.id.ll_activity_detail_week);
        assertEquals("ACTIVITY_DETAIL_SPORT_WEEK", current().getID());
        assertEquals(Math.round(2800 * 10 / 7 / 10f) + "", ring());

        showRange(R.id.ll_activity_detail_month);
        assertEquals("ACTIVITY_DETAIL_SPORT_MONTH", current().getID());
        assertEquals(Math.round(2800 * 10 / day.lengthOfMonth() / 10f) + "", ring());
        assertEquals(day.getDayOfMonth(), PublicVar.INSTANCE.getCalendar().get(Calendar.DAY_OF_MONTH));
    }
}
