/*
 * Connects GoalSettingUI's four view fields to a layout and clears them again. The constructor
 * looks up each view by id in source, checks its type and assigns it to the target. unbind nulls
 * those fields and drops the target.
 */
package com.obmedex.zefit4.view.ui.goal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ProfileLinearLayout;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class GoalSettingUI_ViewBinding implements Unbinder {
  private GoalSettingUI target;

  @UiThread
  public GoalSettingUI_ViewBinding(GoalSettingUI target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has the wrong view type; the quoted
    // field name is used in that error.
    target.pll_profile_top_icon = Utils.findRequiredViewAsType(source, R.id.pll_profile_top_icon, "field 'pll_profile_top_icon'", ProfileLinearLayout.class);
    target.pwv_goal_setting_value = Utils.findRequiredViewAsType(source, R.id.pwv_goal_setting_value, "field 'pwv_goal_setting_value'", ProfileWheelView.class);
    target.tv_goal_setting_key = Utils.findRequiredViewAsType(source, R.id.tv_goal_setting_key, "field 'tv_goal_setting_key'", TextView.class);
    target.tv_goal_setting_next = Utils.findRequiredViewAsType(source, R.id.tv_goal_setting_next, "field 'tv_goal_setting_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalSettingUI target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pll_profile_top_icon = null;
    target.pwv_goal_setting_value = null;
    target.tv_goal_setting_key = null;
    target.tv_goal_setting_next = null;
  }
}
