package com.obmedex.zefit4.view.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.selnorex.bluetooth.util.ParseUtil;
import cn.selnorex.db.mode.ReminderDB;
import cn.selnorex.presenter.implement.PDB;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import standin.watch.WatchStandIn;

/**
 * The reminders tab with the watch bound: the watch's reminders listed, a reminder added, changed
 * and deleted through the type, date, time and vibration screens; the watch and the local database
 * agree after each step.
 */
public class ReminderScreensTest extends ScreenTestBase {

    /** The one reminder stored, after checking that the watch holds the same one. */
    private ReminderDB theOneReminder() {
        List<ReminderDB> stored = PDB.INSTANCE.getReminderList();
        assertEquals(1, stored.size());
        assertEquals(1, watch.reminders.size());
        ReminderDB reminder = stored.get(0);
        WatchStandIn.Reminder held = watch.reminders.get(0);
        assertEquals(ParseUtil.getOldReminderType(reminder.getType()), (byte) held.type);
        assertEquals(reminder.getHour(), held.hour);
        assertEquals(reminder.getMin(), held.min);
        assertEquals(reminder.getCycle(), held.cycle);
        return reminder;
    }

    private String rowText(int rowId, int textId) {
        return ((TextView) view(rowId).findViewById(textId)).getText().toString();
    }

    @Test
    public void addsChangesAndDeletesAReminder() {
        bindWatch();
        tap(R.id.rb_bottom_reminders);
        assertEquals("REMINDER_NULL", screen());

        // Add: medicine, next year's date, two hours on, double vibration.
        tap(R.id.rb_reminder_medicine);
        assertEquals("REMINDER_ADD_CHG", screen());
        tap(R.id.clv_reminder_add_chg_date);
        assertEquals("REMINDER_ADD_CHG_DATE", screen());
        drag(R.id.pwv_reminder_add_chg_date_year, 1);
        tap(R.id.tv_title_right_save);
        tap(R.id.clv_reminder_add_chg_time);
        assertEquals("REMINDER_ADD_CHG_TIME", screen());
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_start_hour, 2);
        tap(R.id.tv_title_right_save);
        tap(R.id.clv_reminder_add_chg_shock);
        assertEquals("REMINDER_ADD_CHG_SHOCK", screen());
        tap(R.id.rl_reminder_add_chg_shock_double_vibration);
        tap(R.id.tv_title_right_save);
        tap(R.id.tv_title_right_save);
        assertEquals("REMINDER", screen());
        ReminderDB added = theOneReminder();
        Calendar now = Calendar.getInstance();
        assertEquals(1, added.getType());
        assertEquals(now.get(Calendar.YEAR) + 1, added.getYear());
        assertEquals(now.get(Calendar.MONTH) + 1, added.getMonth());
        assertEquals((now.get(Calendar.HOUR_OF_DAY) + 2) % 24, added.getHour());
        assertEquals(0, added.getCycle());
        assertEquals(4, added.getShock());
        assertEquals(String.format("%02d:%02d", added.getHour(), added.getMin()), rowText(R.id.clv_reminder_item1, R.id.tv_lv_text_top));

        // Change: repeat on Monday and Wednesday, five minutes later.
        tap(R.id.tv_title_right_edit);
        tap(R.id.clv_reminder_item1);
        assertEquals("REMINDER_ADD_CHG", screen());
        tap(R.id.tb_reminder_add_chg_monday);
        tap(R.id.tb_reminder_add_chg_wednesday);
        tap(R.id.clv_reminder_add_chg_time);
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_start_min, 5);
        tap(R.id.tv_title_right_save);
        tap(R.id.tv_title_right_save);
        assertEquals("REMINDER", screen());
        ReminderDB changed = theOneReminder();
        assertEquals(1, changed.getType());
        assertEquals(0x05, changed.getCycle());
        assertEquals(0, changed.getYear());
        assertEquals(added.getHour(), changed.getHour());
        assertEquals((added.getMin() + 5) % 60, changed.getMin());
        assertEquals(4, changed.getShock());
        assertEquals("Mon Wed", rowText(R.id.clv_reminder_item1, R.id.tv_lv_text_bottom).trim());

        // Delete, confirmed in the dialog: the empty screen again.
        tap(R.id.tv_title_right_edit);
        tap(view(R.id.clv_reminder_item1).findViewById(R.id.iv_lv_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_positive_button));
        assertTrue(watch.reminders.isEmpty());
        assertEquals(0, PDB.INSTANCE.getReminderCount());
        assertEquals("REMINDER_NULL", screen());
    }

    @Test
    public void listsTheWatchsRemindersAndRefusesAClashingOrDaylessOne() {
        watch.reminders.add(new WatchStandIn.Reminder(2, 8, 30, 0x7F));
        bindWatch();
        tap(R.id.rb_bottom_reminders);
        assertEquals("REMINDER", screen());
        assertEquals(5, theOneReminder().getType());
        assertEquals("08:30", rowText(R.id.clv_reminder_item1, R.id.tv_lv_text_top));
        assertEquals("Every day", rowText(R.id.clv_reminder_item1, R.id.tv_lv_text_bottom));
        assertEquals(View.GONE, view(R.id.clv_reminder_item2).getVisibility());

        // A weekly reminder on Monday at 08:30 falls on the every-day one; with no day left it
        // has none to ring on: neither is sent.
        tap(R.id.iv_bottom_add);
        assertEquals("REMINDER_ADD_ONE", screen());
        tap(R.id.rb_reminder_eat);
        tap(R.id.tb_reminder_add_chg_monday);
        Calendar now = Calendar.getInstance();
        tap(R.id.clv_reminder_add_chg_time);
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_start_hour, 8 - now.get(Calendar.HOUR_OF_DAY));
        drag(R.id.pwv_setting_advanced_setting_preset_sleep_start_min, 30 - now.get(Calendar.MINUTE));
        tap(R.id.tv_title_right_save);
        tap(R.id.tv_title_right_save);
        assertEquals(activity.getString(R.string.s_reminder_toast_time_same), ShadowToast.getTextOfLatestToast());
        tap(R.id.tb_reminder_add_chg_monday);
        tap(R.id.tv_title_right_save);
        assertEquals(activity.getString(R.string.s_time_must_be_set), ShadowToast.getTextOfLatestToast());
        assertEquals("REMINDER_ADD_CHG", screen());
        assertEquals(5, theOneReminder().getType());
    }
}
