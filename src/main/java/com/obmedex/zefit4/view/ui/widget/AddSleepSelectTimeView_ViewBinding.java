/*
 * Ties the three wheel pickers and the confirm text of an AddSleepSelectTimeView to its fields,
 * and clears them again. The constructor looks up each view by id under a source view and casts it
 * to its declared type. unbind sets the same four fields back to null. The views must already
 * exist when the binding is built, because every lookup is required.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.wheel.WheelView;

public class AddSleepSelectTimeView_ViewBinding implements Unbinder {
  private AddSleepSelectTimeView target;

  @UiThread
  public AddSleepSelectTimeView_ViewBinding(AddSleepSelectTimeView target) {
    // Uses the target itself as the root to search, so its layout must already be inflated as its
    // children.
    this(target, target);
  }

  @UiThread
  public AddSleepSelectTimeView_ViewBinding(AddSleepSelectTimeView target, View source) {
    this.target = target;

    target.wv_add_sleep_date = Utils.findRequiredViewAsType(source, R.id.wv_add_sleep_date, "field 'wv_add_sleep_date'", WheelView.class);
    target.wv_add_sleep_hour = Utils.findRequiredViewAsType(source, R.id.wv_add_sleep_hour, "field 'wv_add_sleep_hour'", WheelView.class);
    target.wv_add_sleep_min = Utils.findRequiredViewAsType(source, R.id.wv_add_sleep_min, "field 'wv_add_sleep_min'", WheelView.class);
    target.tv_add_sleep_time_ok = Utils.findRequiredViewAsType(source, R.id.tv_add_sleep_time_ok, "field 'tv_add_sleep_time_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSleepSelectTimeView target = this.target;
    // A second unbind finds the target already cleared and throws, rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_add_sleep_date = null;
    target.wv_add_sleep_hour = null;
    target.wv_add_sleep_min = null;
    target.tv_add_sleep_time_ok = null;
  }
}
