/*
 * Binds the nine reminder-type radio buttons of ReminderNullUI to views in its inflated layout and
 * releases them on unbind. The constructor looks up each view by ID in the source view and assigns
 * it to the matching target field. unbind clears every field and the target reference, so a second
 * unbind throws.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class ReminderNullUI_ViewBinding implements Unbinder {
  private ReminderNullUI target;

  @UiThread
  public ReminderNullUI_ViewBinding(ReminderNullUI target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view is not a RadioButton; the
    // quoted field name is used in that error.
    target.rb_reminder_sport = Utils.findRequiredViewAsType(source, R.id.rb_reminder_sport, "field 'rb_reminder_sport'", RadioButton.class);
    target.rb_reminder_sleep = Utils.findRequiredViewAsType(source, R.id.rb_reminder_sleep, "field 'rb_reminder_sleep'", RadioButton.class);
    target.rb_reminder_eat = Utils.findRequiredViewAsType(source, R.id.rb_reminder_eat, "field 'rb_reminder_eat'", RadioButton.class);
    target.rb_reminder_medicine = Utils.findRequiredViewAsType(source, R.id.rb_reminder_medicine, "field 'rb_reminder_medicine'", RadioButton.class);
    target.rb_reminder_wake_up = Utils.findRequiredViewAsType(source, R.id.rb_reminder_wake_up, "field 'rb_reminder_wake_up'", RadioButton.class);
    target.rb_reminder_meeting = Utils.findRequiredViewAsType(source, R.id.rb_reminder_meeting, "field 'rb_reminder_meeting'", RadioButton.class);
    target.rb_reminder_drink_water = Utils.findRequiredViewAsType(source, R.id.rb_reminder_drink_water, "field 'rb_reminder_drink_water'", RadioButton.class);
    target.rb_reminder_bills = Utils.findRequiredViewAsType(source, R.id.rb_reminder_bills, "field 'rb_reminder_bills'", RadioButton.class);
    target.rb_reminder_personal_reminder = Utils.findRequiredViewAsType(source, R.id.rb_reminder_personal_reminder, "field 'rb_reminder_personal_reminder'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderNullUI target = this.target;
    // The target reference is cleared on the first unbind, so this check turns a second unbind
    // into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_reminder_sport = null;
    target.rb_reminder_sleep = null;
    target.rb_reminder_eat = null;
    target.rb_reminder_medicine = null;
    target.rb_reminder_wake_up = null;
    target.rb_reminder_meeting = null;
    target.rb_reminder_drink_water = null;
    target.rb_reminder_bills = null;
    target.rb_reminder_personal_reminder = null;
  }
}
