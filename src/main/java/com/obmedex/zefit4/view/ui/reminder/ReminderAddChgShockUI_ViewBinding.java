/*
 * Connects the views of an inflated reminder layout with vibration and sound choices to the fields
 * of ReminderAddChgShockUI, and later disconnects them. The constructor finds each view under
 * source by its resource id and casts it to the field's type. unbind drops the target reference
 * and nulls every field the constructor set. The two must run in that order, and unbind may run
 * only once per binding.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

/**
 * Each field assigned in the constructor has a matching null assignment in unbind. A new bound
 * view needs both lines, or its reference stays on the screen object after unbinding.
 */
public class ReminderAddChgShockUI_ViewBinding implements Unbinder
{
    /**
     * Holds the bound screen until unbind runs. It is null afterwards, which is how a repeated
     * unbind is detected.
     */
    private ReminderAddChgShockUI target;

    /**
     * Must run on the UI thread. findRequiredViewAsType throws IllegalStateException, naming the
     * quoted field, when an id is absent from source or the view is not of the requested class. A
     * layout missing any of these thirteen views therefore fails here rather than later with a
     * null field.
     */
    @UiThread
    public ReminderAddChgShockUI_ViewBinding(ReminderAddChgShockUI target, View source)
    {
        this.target = target;

        target.iv_reminder_add_chg_shock_icon = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_shock_icon, "field 'iv_reminder_add_chg_shock_icon'", ImageView.class);
        target.tv_reminder_add_chg_shock_type = Utils.findRequiredViewAsType(source,
                R.id.tv_reminder_add_chg_shock_type, "field 'tv_reminder_add_chg_shock_type'", TextView.class);
        target.clv_reminder_add_chg_shock = Utils.findRequiredViewAsType(source,
                R.id.clv_reminder_add_chg_shock, "field 'clv_reminder_add_chg_shock'", ListViewItem.class);
        // Vibration, sound, sound plus vibration, double vibration and double sound each get an
        // indicator image and a surrounding row layout, bound as pairs in order.
        target.iv_reminder_add_chg_shock_vibration_select = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_shock_vibration_select, "field 'iv_reminder_add_chg_shock_vibration_select'",
                ImageView.class);
        target.rl_reminder_add_chg_shock_vibration = Utils.findRequiredViewAsType(source,
                R.id.rl_reminder_add_chg_shock_vibration, "field 'rl_reminder_add_chg_shock_vibration'",
                RelativeLayout.class);
        target.iv_reminder_add_chg_shock_sound_select = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_shock_sound_select, "field 'iv_reminder_add_chg_shock_sound_select'",
                ImageView.class);
        target.rl_reminder_add_chg_shock_sound = Utils.findRequiredViewAsType(source,
                R.id.rl_reminder_add_chg_shock_sound, "field 'rl_reminder_add_chg_shock_sound'",
                RelativeLayout.class);
        target.iv_reminder_add_chg_shock_sound_vibration_select = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_shock_sound_vibration_select,
                "field 'iv_reminder_add_chg_shock_sound_vibration_select'", ImageView.class);
        target.rl_reminder_add_chg_shock_sound_vibration = Utils.findRequiredViewAsType(source,
                R.id.rl_reminder_add_chg_shock_sound_vibration, "field 'rl_reminder_add_chg_shock_sound_vibration'",
                RelativeLayout.class);
        target.iv_reminder_add_chg_shock_double_vibration_select = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_shock_double_vibration_select,
                "field 'iv_reminder_add_chg_shock_double_vibration_select'", ImageView.class);
        target.rl_reminder_add_chg_shock_double_vibration = Utils.findRequiredViewAsType(source,
                R.id.rl_reminder_add_chg_shock_double_vibration, "field 'rl_reminder_add_chg_shock_double_vibration'",
                RelativeLayout.class);
        target.iv_reminder_add_chg_shock_double_sound_select = Utils.findRequiredViewAsType(source,
                R.id.iv_reminder_add_chg_shock_double_sound_select,
                "field 'iv_reminder_add_chg_shock_double_sound_select'", ImageView.class);
        target.rl_reminder_add_chg_shock_double_sound = Utils.findRequiredViewAsType(source,
                R.id.rl_reminder_add_chg_shock_double_sound, "field 'rl_reminder_add_chg_shock_double_sound'",
                RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call super so these fields are still cleared.
     */
    @CallSuper
    @Override
    public void unbind()
    {
        // The reference is copied to a local so the field can be cleared first. A second call then
        // sees null and throws instead of silently doing nothing.
        ReminderAddChgShockUI target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every view lets go of the view hierarchy held through the screen object. Those
        // fields must not be used again until the screen is bound anew.
        target.iv_reminder_add_chg_shock_icon = null;
        target.tv_reminder_add_chg_shock_type = null;
        target.clv_reminder_add_chg_shock = null;
        target.iv_reminder_add_chg_shock_vibration_select = null;
        target.rl_reminder_add_chg_shock_vibration = null;
        target.iv_reminder_add_chg_shock_sound_select = null;
        target.rl_reminder_add_chg_shock_sound = null;
        target.iv_reminder_add_chg_shock_sound_vibration_select = null;
        target.rl_reminder_add_chg_shock_sound_vibration = null;
        target.iv_reminder_add_chg_shock_double_vibration_select = null;
        target.rl_reminder_add_chg_shock_double_vibration = null;
        target.iv_reminder_add_chg_shock_double_sound_select = null;
        target.rl_reminder_add_chg_shock_double_sound = null;
    }
}
