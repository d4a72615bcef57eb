package com.obmedex.zefit4.view.ui.goal;

import static org.junit.Assert.assertEquals;

import cn.selnorex.presenter.implement.PSP;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.ScreenTestBase;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

import org.junit.Test;

/**
 * The goals tab: the watch's goals shown, each goal set on its wheel and sent to the watch; with
 * no watch bound, the pairing start instead.
 */
public class GoalScreensTest extends ScreenTestBase {

    private String rowValue(int rowId) {
        return ((ListViewItem) view(rowId)).getTextRight().getText().toString();
    }

    /** Opens the goal's wheel from its row, turns it by rows and saves. */
    private void setGoal(int rowId, int rows) {
        tap(rowId);
        assertEquals("GOAL_SETTING", screen());
        drag(R.id.pwv_goal_setting_value, rows);
        tap(R.id.tv_title_right_save);
        assertEquals("GOAL", screen());
    }

    @Test
    public void setsTheGoalsAndTheWatchHoldsThem() {
        bindWatch();
        watch.stepGoal = 12000;
        tap(R.id.rb_bottom_goals);
        assertEquals("12000", rowValue(R.id.lvi_goal_step));
        assertEquals("5 km", rowValue(R.id.lvi_goal_distance));

        setGoal(R.id.lvi_goal_step, 2);
        setGoal(R.id.lvi_goal_distance, 3);
        setGoal(R.id.lvi_goal_calories, 1);
        setGoal(R.id.lvi_goal_sport_time, -1);
        int sleepGoal = PSP.INSTANCE.getSleepGoal();
        setGoal(R.id.lvi_goal_sleep, -1);
        // the app keeps the sleep goal: the goals read back from the watch leave it as set
        tap(R.id.rb_bottom_reminders);
        tap(R.id.rb_bottom_goals);
        assertEquals(sleepGoal - 1, PSP.INSTANCE.getSleepGoal());
        assertEquals((sleepGoal - 1) + " hours", rowValue(R.id.lvi_goal_sleep));

        assertEquals(14000, watch.stepGoal);
        assertEquals(8000, watch.distanceGoal);
        assertEquals(400, watch.calorieGoal);
        assertEquals(45, PSP.INSTANCE.getSportTimeGoal());
        assertEquals("14000", rowValue(R.id.lvi_goal_step));
        assertEquals("8 km", rowValue(R.id.lvi_goal_distance));
        assertEquals("400 kcal", rowValue(R.id.lvi_goal_calories));
        assertEquals("45 min", rowValue(R.id.lvi_goal_sport_time));
    }

    @Test
    public void withNoWatchBoundTheGoalsAndRemindersLeadToThePairingStart() {
        tap(R.id.rb_bottom_goals);
        tap(R.id.lvi_goal_step);
        assertEquals("SETTING_CONNECT_START_TIP", screen());

        tap(R.id.rb_bottom_reminders);
        assertEquals("REMINDER_NULL", screen());
        tap(R.id.rb_reminder_eat);
        assertEquals("SETTING_CONNECT_START_TIP", screen());
    }
}
