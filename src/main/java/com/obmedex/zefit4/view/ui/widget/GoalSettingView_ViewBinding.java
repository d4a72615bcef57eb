/*
 * Binds the eight child views of a GoalSettingView layout to that view's fields, and later clears
 * them. A constructor finds each view by resource id under a root view and assigns it. unbind
 * nulls the same fields. The binding keeps its target only until unbind, so each binding can be
 * unbound once.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class GoalSettingView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private GoalSettingView target;

  @UiThread
  public GoalSettingView_ViewBinding(GoalSettingView target) {
    // Uses the target itself as the root, so every id must be found inside GoalSettingView's own
    // view tree.
    this(target, target);
  }

  @UiThread
  public GoalSettingView_ViewBinding(GoalSettingView target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to be of the given class. The
    // quoted field name only appears in the error raised when a lookup fails.
    target.ll_goal_setting_bg = Utils.findRequiredViewAsType(source, R.id.ll_goal_setting_bg, "field 'll_goal_setting_bg'", LinearLayout.class);
    target.tv_goal_setting_left = Utils.findRequiredViewAsType(source, R.id.tv_goal_setting_left, "field 'tv_goal_setting_left'", TextView.class);
    target.tv_goal_setting_right = Utils.findRequiredViewAsType(source, R.id.tv_goal_setting_right, "field 'tv_goal_setting_right'", TextView.class);
    target.tv_goal_setting_right_unit = Utils.findRequiredViewAsType(source, R.id.tv_goal_setting_right_unit, "field 'tv_goal_setting_right_unit'", TextView.class);
    target.hs_goal_setting_selector1 = Utils.findRequiredViewAsType(source, R.id.hs_goal_setting_selector1, "field 'hs_goal_setting_selector1'", HorizontalSelectView.class);
    target.gb_goal_setting_bottom1 = Utils.findRequiredViewAsType(source, R.id.gb_goal_setting_bottom1, "field 'gb_goal_setting_bottom1'", GoalSetBottom.class);
    target.hs_goal_setting_selector2 = Utils.findRequiredViewAsType(source, R.id.hs_goal_setting_selector2, "field 'hs_goal_setting_selector2'", HorizontalSelectView.class);
    target.gb_goal_setting_bottom2 = Utils.findRequiredViewAsType(source, R.id.gb_goal_setting_bottom2, "field 'gb_goal_setting_bottom2'", GoalSetBottom.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalSettingView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding no longer refers to the view.
    this.target = null;

    target.ll_goal_setting_bg = null;
    target.tv_goal_setting_left = null;
    target.tv_goal_setting_right = null;
    target.tv_goal_setting_right_unit = null;
    target.hs_goal_setting_selector1 = null;
    target.gb_goal_setting_bottom1 = null;
    target.hs_goal_setting_selector2 = null;
    target.gb_goal_setting_bottom2 = null;
  }
}
