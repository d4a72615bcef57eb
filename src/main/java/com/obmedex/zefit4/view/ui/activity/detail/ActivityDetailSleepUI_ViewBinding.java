/*
 * Links the four view fields of ActivityDetailSleepUI to views found by id under the given root,
 * and clears them again on unbind. Each required lookup throws if the id is missing or the view
 * has a different type, so the layout must contain all four views. The target is held until
 * unbind, which can run only once.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.DetailSleepWeekView;

public class ActivityDetailSleepUI_ViewBinding implements Unbinder {
  private ActivityDetailSleepUI target;

  @UiThread
  public ActivityDetailSleepUI_ViewBinding(ActivityDetailSleepUI target, View source) {
    this.target = target;

    target.ds_activity_detail_sleep_week = Utils.findRequiredViewAsType(source, R.id.ds_activity_detail_sleep_week, "field 'ds_activity_detail_sleep_week'", DetailSleepWeekView.class);
    target.tv_activity_detail_sleep_week_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_week_sleep_time, "field 'tv_activity_detail_sleep_week_sleep_time'", TextView.class);
    target.tv_activity_detail_sleep_week_sleep_goal = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_week_sleep_goal, "field 'tv_activity_detail_sleep_week_sleep_goal'", TextView.class);
    target.tv_activity_detail_sleep_week_goal_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_sleep_week_goal_name, "field 'tv_activity_detail_sleep_week_goal_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailSleepUI target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the screen's references to the views.
    target.ds_activity_detail_sleep_week = null;
    target.tv_activity_detail_sleep_week_sleep_time = null;
    target.tv_activity_detail_sleep_week_sleep_goal = null;
    target.tv_activity_detail_sleep_week_goal_name = null;
  }
}
