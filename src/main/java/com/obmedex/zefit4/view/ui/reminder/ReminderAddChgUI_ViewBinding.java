/*
 * Connects the eight views of the reminder add and change layout to ReminderAddChgUI, and clears
 * them again in unbind. These are the icon and type text, the personal reminder row and its text
 * field, the main container, and the time, date and shock rows. The constructor must run on the UI
 * thread, and unbind may run once per binding.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class ReminderAddChgUI_ViewBinding implements Unbinder
{
    /**
     * Marks the binding as live; unbind sets it to null.
     */
    private ReminderAddChgUI target;

    /**
     * findRequiredViewAsType fails with IllegalStateException, naming the quoted field, when an id
     * is missing or the view's class differs. An example is an et_personal_reminder view that is
     * not an EditText.
     */
    @UiThread
    public ReminderAddChgUI_ViewBinding(ReminderAddChgUI target, View source)
    {
        this.target = target;

        target.iv_reminder_add_chg_icon = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_icon, "field 'iv_reminder_add_chg_icon'", ImageView.class);
        target.tv_reminder_add_chg_type = Utils
                .findRequiredViewAsType(source, R.id.tv_reminder_add_chg_type,
                        "field 'tv_reminder_add_chg_type'", TextView.class);
        target.rl_personal_reminder = Utils.findRequiredViewAsType(source,
                R.id.rl_personal_reminder, "field 'rl_personal_reminder'", RelativeLayout.class);
        target.et_personal_reminder = Utils.findRequiredViewAsType(source,
                R.id.et_personal_reminder, "field 'et_personal_reminder'", EditText.class);
        target.ll_reminder_add_main = Utils.findRequiredViewAsType(source,
                R.id.ll_reminder_add_main, "field 'll_reminder_add_main'", LinearLayout.class);
        target.clv_reminder_add_chg_time = Utils.findRequiredViewAsType(source,
                R.id.clv_reminder_add_chg_time, "field 'clv_reminder_add_chg_time'", ListViewItem.class);
        target.clv_reminder_add_chg_date = Utils.findRequiredViewAsType(source,
                R.id.clv_reminder_add_chg_date, "field 'clv_reminder_add_chg_date'", ListViewItem.class);
        target.clv_reminder_add_chg_shock = Utils.findRequiredViewAsType(source,
                R.id.clv_reminder_add_chg_shock, "field 'clv_reminder_add_chg_shock'", ListViewItem.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // Taking a local copy lets the field be nulled before the views, so calling unbind twice
        // throws instead of repeating the clearing.
        ReminderAddChgUI target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled here. Adding a binding means adding a line
        // in both places.
        target.iv_reminder_add_chg_icon = null;
        target.tv_reminder_add_chg_type = null;
        target.rl_personal_reminder = null;
        target.et_personal_reminder = null;
        target.ll_reminder_add_main = null;
        target.clv_reminder_add_chg_time = null;
        target.clv_reminder_add_chg_date = null;
        target.clv_reminder_add_chg_shock = null;
    }
}
