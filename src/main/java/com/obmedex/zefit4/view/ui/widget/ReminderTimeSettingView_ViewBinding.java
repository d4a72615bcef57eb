/*
 * Connects the five child views of ReminderTimeSettingView to its annotated fields and later
 * clears them. Construction looks each id up under a source view and assigns the result, failing
 * if the view is absent or of the wrong type. unbind nulls the same fields and can run only once.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class ReminderTimeSettingView_ViewBinding implements Unbinder {
  private ReminderTimeSettingView target;

  @UiThread
  public ReminderTimeSettingView_ViewBinding(ReminderTimeSettingView target) {
    // The widget is its own lookup root, because it inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public ReminderTimeSettingView_ViewBinding(ReminderTimeSettingView target, View source) {
    this.target = target;

    // Throws instead of returning null when the id is missing or the view is not a
    // HorizontalSelectView.
    target.hs_reminder_time_hour = Utils.findRequiredViewAsType(source, R.id.hs_reminder_time_hour, "field 'hs_reminder_time_hour'", HorizontalSelectView.class);
    target.gb_reminder_time_hour_bottom = Utils.findRequiredViewAsType(source, R.id.gb_reminder_time_hour_bottom, "field 'gb_reminder_time_hour_bottom'", GoalSetBottom.class);
    target.hs_reminder_time_minute = Utils.findRequiredViewAsType(source, R.id.hs_reminder_time_minute, "field 'hs_reminder_time_minute'", HorizontalSelectView.class);
    target.gb_reminder_time_minute_bottom = Utils.findRequiredViewAsType(source, R.id.gb_reminder_time_minute_bottom, "field 'gb_reminder_time_minute_bottom'", GoalSetBottom.class);
    target.ll_reminder_time_bg = Utils.findRequiredViewAsType(source, R.id.ll_reminder_time_bg, "field 'll_reminder_time_bg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderTimeSettingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that a second unbind call hits the check above.
    this.target = null;

    target.hs_reminder_time_hour = null;
    target.gb_reminder_time_hour_bottom = null;
    target.hs_reminder_time_minute = null;
    target.gb_reminder_time_minute_bottom = null;
    target.ll_reminder_time_bg = null;
  }
}
