/*
 * Connects GoalUI's five row fields to views in an inflated layout. The constructor looks up each
 * row by id in source and assigns it to the package-visible field, failing if a view is missing or
 * is not a ListViewItem. unbind nulls those fields and drops the target.
 */
package com.obmedex.zefit4.view.ui.goal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class GoalUI_ViewBinding implements Unbinder {
  private GoalUI target;

  @UiThread
  public GoalUI_ViewBinding(GoalUI target, View source) {
    this.target = target;

    target.lvi_goal_step = Utils.findRequiredViewAsType(source, R.id.lvi_goal_step, "field 'lvi_goal_step'", ListViewItem.class);
    target.lvi_goal_distance = Utils.findRequiredViewAsType(source, R.id.lvi_goal_distance, "field 'lvi_goal_distance'", ListViewItem.class);
    target.lvi_goal_calories = Utils.findRequiredViewAsType(source, R.id.lvi_goal_calories, "field 'lvi_goal_calories'", ListViewItem.class);
    target.lvi_goal_sport_time = Utils.findRequiredViewAsType(source, R.id.lvi_goal_sport_time, "field 'lvi_goal_sport_time'", ListViewItem.class);
    target.lvi_goal_sleep = Utils.findRequiredViewAsType(source, R.id.lvi_goal_sleep, "field 'lvi_goal_sleep'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalUI target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvi_goal_step = null;
    target.lvi_goal_distance = null;
    target.lvi_goal_calories = null;
    target.lvi_goal_sport_time = null;
    target.lvi_goal_sleep = null;
  }
}
