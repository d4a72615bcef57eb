/*
 * Links the five annotated view fields of ActivityDetailSleepDayUI to views found by ID in a
 * source view, and clears them again on unbind. findRequiredViewAsType fails when an ID is missing
 * or the view has another type, so the layout must contain all five views. unbind nulls the fields
 * so the UI object no longer holds the views.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.DetailSleepDayView;

public class ActivityDetailSleepDayUI_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind; a second unbind sees this and throws.
   */
  private ActivityDetailSleepDayUI target;

  @UiThread
  public ActivityDetailSleepDayUI_ViewBinding(ActivityDetailSleepDayUI target, View source) {
    this.target = target;

    target.tv_activity_detail_sleep_bed_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_bed_time, "field 'tv_activity_detail_sleep_bed_time'", TextView.class);
    target.tv_activity_detail_sleep_awake_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_awake_time, "field 'tv_activity_detail_sleep_awake_time'", TextView.class);
    target.dsd_activity_detail_sleep_day = Utils.findRequiredViewAsType(source, R.id.dsd_activity_detail_sleep_day, "field 'dsd_activity_detail_sleep_day'", DetailSleepDayView.class);
    target.tv_activity_detail_sleep_total = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_total, "field 'tv_activity_detail_sleep_total'", TextView.class);
    target.tv_activity_detail_sleep_goal = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_goal, "field 'tv_activity_detail_sleep_goal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailSleepDayUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_activity_detail_sleep_bed_time = null;
    target.tv_activity_detail_sleep_awake_time = null;
    target.dsd_activity_detail_sleep_day = null;
    target.tv_activity_detail_sleep_total = null;
    target.tv_activity_detail_sleep_goal = null;
  }
}
