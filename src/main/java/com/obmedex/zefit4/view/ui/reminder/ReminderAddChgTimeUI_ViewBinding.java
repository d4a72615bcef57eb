/*
 * Connects the six views of the reminder time layout to ReminderAddChgTimeUI: the summary row, the
 * hour and minute wheels, the type icon and text, and the separator dot. ReminderAddChgTimeUI.init
 * calls ButterKnife.bind, which creates this class and runs its constructor. unbind clears the
 * same fields and may run only once.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class ReminderAddChgTimeUI_ViewBinding implements Unbinder
{
    /**
     * Null after unbind, so a second unbind throws on it.
     */
    private ReminderAddChgTimeUI target;

    /**
     * Each lookup throws IllegalStateException naming the quoted field if the id is missing from
     * source or the view has a different class. initData therefore never sees a null view from a
     * layout that lacks one.
     */
    @UiThread
    public ReminderAddChgTimeUI_ViewBinding(ReminderAddChgTimeUI target, View source)
    {
        this.target = target;

        target.clv_setting_snooze_duration = Utils.findRequiredViewAsType(source,
                R.id.clv_setting_snooze_duration, "field 'clv_setting_snooze_duration'",
                ListViewItem.class);
        target.pwv_setting_advanced_setting_preset_sleep_start_hour = Utils.findRequiredViewAsType(source,
                R.id.pwv_setting_advanced_setting_preset_sleep_start_hour,
                "field 'pwv_setting_advanced_setting_preset_sleep_start_hour'",
                ProfileWheelView.class);
        target.pwv_setting_advanced_setting_preset_sleep_start_min = Utils.findRequiredViewAsType(source,
                R.id.pwv_setting_advanced_setting_preset_sleep_start_min,
                "field 'pwv_setting_advanced_setting_preset_sleep_start_min'",
                ProfileWheelView.class);
        target.iv_reminder_add_chg_date_icon = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_date_icon, "field 'iv_reminder_add_chg_date_icon'",
                ImageView.class);
        target.tv_reminder_add_chg_date_type = Utils
                .findRequiredViewAsType(source, R.id.tv_reminder_add_chg_date_type,
                        "field 'tv_reminder_add_chg_date_type'", TextView.class);
        target.tv_reminder_add_chg_time_dot = Utils
                .findRequiredViewAsType(source, R.id.tv_reminder_add_chg_time_dot,
                        "field 'tv_reminder_add_chg_time_dot'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // The field is cleared before the views, so a repeated call fails at the check below.
        ReminderAddChgTimeUI target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the screen's view fields are null. Its listeners and initData must not run
        // until it is bound again.
        target.clv_setting_snooze_duration = null;
        target.pwv_setting_advanced_setting_preset_sleep_start_hour = null;
        target.pwv_setting_advanced_setting_preset_sleep_start_min = null;
        target.iv_reminder_add_chg_date_icon = null;
        target.tv_reminder_add_chg_date_type = null;
        target.tv_reminder_add_chg_time_dot = null;
    }
}
