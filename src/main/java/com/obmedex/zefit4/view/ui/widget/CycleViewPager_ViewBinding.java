/*
 * Finds the ViewPager and the dot LinearLayout by id in the inflated view and assigns them to the
 * matching CycleViewPager fields. unbind sets both fields back to null.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class CycleViewPager_ViewBinding implements Unbinder {
  private CycleViewPager target;

  @UiThread
  public CycleViewPager_ViewBinding(CycleViewPager target) {
    // The target view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public CycleViewPager_ViewBinding(CycleViewPager target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type.
    target.vp_cycle_view_pager_img = Utils.findRequiredViewAsType(source, R.id.vp_cycle_view_pager_img, "field 'vp_cycle_view_pager_img'", ViewPager.class);
    target.ll_cycle_view_pager_dot = Utils.findRequiredViewAsType(source, R.id.ll_cycle_view_pager_dot, "field 'll_cycle_view_pager_dot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CycleViewPager target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_cycle_view_pager_img = null;
    target.ll_cycle_view_pager_dot = null;
  }
}
