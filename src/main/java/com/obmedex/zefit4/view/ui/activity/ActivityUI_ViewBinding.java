/*
 * Binds the views of an ActivityUI layout into the target's fields and clears them again. The
 * constructor looks up each view by resource ID and requires it to exist with the stated class, so
 * a layout lacking one of these IDs, or holding a different view type, fails when binding rather
 * than later. unbind releases the target and nulls every field the constructor set. It may run
 * only once per binding, and the fields stay null until a new binding is made.
 */
package com.obmedex.zefit4.view.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.widget.CycleViewPager;
import com.obmedex.zefit4.view.ui.widget.DragRecyclerView;

public class ActivityUI_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how a second unbind
   * call is detected.
   */
  private ActivityUI target;

  @UiThread
  public ActivityUI_ViewBinding(ActivityUI target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.vp_activity_ad = Utils.findRequiredViewAsType(source, R.id.vp_activity_ad, "field 'vp_activity_ad'", CycleViewPager.class);
    target.srl_activity_sync = Utils.findRequiredViewAsType(source, R.id.srl_activity_sync, "field 'srl_activity_sync'", SwipeRefreshLayout.class);
    target.sv_activity_scroll = Utils.findRequiredViewAsType(source, R.id.sv_activity_scroll, "field 'sv_activity_scroll'", ScrollView.class);
    target.ll_activity_item_content = Utils.findRequiredViewAsType(source, R.id.ll_activity_item_content, "field 'll_activity_item_content'", LinearLayout.class);
    target.ll_activity_time_pre = Utils.findRequiredViewAsType(source, R.id.ll_activity_time_pre, "field 'll_activity_time_pre'", LinearLayout.class);
    target.tv_activity_time_top = Utils.findRequiredViewAsType(source, R.id.tv_activity_time_top, "field 'tv_activity_time_top'", TextView.class);
    target.tv_activity_time_bottom = Utils.findRequiredViewAsType(source, R.id.tv_activity_time_bottom, "field 'tv_activity_time_bottom'", TextView.class);
    target.ll_activity_time_next = Utils.findRequiredViewAsType(source, R.id.ll_activity_time_next, "field 'll_activity_time_next'", LinearLayout.class);
    target.dr_activity_drag_list = Utils.findRequiredViewAsType(source, R.id.dr_activity_drag_list, "field 'dr_activity_drag_list'", DragRecyclerView.class);
    target.ll_activity_update = Utils.findRequiredViewAsType(source, R.id.ll_activity_update, "field 'll_activity_update'", LinearLayout.class);
    target.ll_activity_date = Utils.findRequiredViewAsType(source, R.id.ll_activity_date, "field 'll_activity_date'", LinearLayout.class);
    target.iv_activity_time_next = Utils.findRequiredViewAsType(source, R.id.iv_activity_time_next, "field 'iv_activity_time_next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the view fields are nulled,
    // so any later unbind on this instance reaches the exception below.
    ActivityUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the target's references to the bound views; any of these fields read after unbind
    // gives null.
    target.vp_activity_ad = null;
    target.srl_activity_sync = null;
    target.sv_activity_scroll = null;
    target.ll_activity_item_content = null;
    target.ll_activity_time_pre = null;
    target.tv_activity_time_top = null;
    target.tv_activity_time_bottom = null;
    target.ll_activity_time_next = null;
    target.dr_activity_drag_list = null;
    target.ll_activity_update = null;
    target.ll_activity_date = null;
    target.iv_activity_time_next = null;
  }
}
