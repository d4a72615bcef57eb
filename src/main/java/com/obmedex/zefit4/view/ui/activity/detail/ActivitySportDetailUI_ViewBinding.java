/*
 * Connects ActivitySportDetailUI's view fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up each view by id in source and assigns it to the
 * matching field. Utils.findRequiredViewAsType throws if a view is missing or of another type.
 * unbind sets those fields and its own target reference to null, so the UI must not touch the
 * views afterwards.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.RingsLineView;

public class ActivitySportDetailUI_ViewBinding implements Unbinder {
  private ActivitySportDetailUI target;

  @UiThread
  public ActivitySportDetailUI_ViewBinding(ActivitySportDetailUI target, View source) {
    // The target is kept so unbind can clear the same object's fields later.
    this.target = target;

    target.rl_activity_detail = Utils.findRequiredViewAsType(source, R.id.rl_activity_detail, "field 'rl_activity_detail'", RelativeLayout.class);
    target.rlv_activity_detail = Utils.findRequiredViewAsType(source, R.id.rlv_activity_detail, "field 'rlv_activity_detail'", RingsLineView.class);
    target.tv_activity_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_type, "field 'tv_activity_detail_type'", TextView.class);
    target.tv_activity_detail_date = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_date, "field 'tv_activity_detail_date'", TextView.class);
    target.ll_activity_detail_date_day = Utils.findRequiredViewAsType(source, R.id.ll_activity_detail_date_day, "field 'll_activity_detail_date_day'", LinearLayout.class);
    target.tv_activity_detail_date_goal = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_date_goal, "field 'tv_activity_detail_date_goal'", TextView.class);
    target.iv_activity_detail_date_goal = Utils.findRequiredViewAsType(source, R.id.iv_activity_detail_date_goal, "field 'iv_activity_detail_date_goal'", ImageView.class);
    target.tv_activity_detail_date_value = Utils.findRequiredViewAsType(source, R.id.tv_activity_detail_date_value, "field 'tv_activity_detail_date_value'", TextView.class);
    target.iv_activity_detail_window_top = Utils.findRequiredViewAsType(source, R.id.iv_activity_detail_window_top, "field 'iv_activity_detail_window_top'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySportDetailUI target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the UI once unbinding
    // starts.
    this.target = null;

    target.rl_activity_detail = null;
    target.rlv_activity_detail = null;
    target.tv_activity_detail_type = null;
    target.tv_activity_detail_date = null;
    target.ll_activity_detail_date_day = null;
    target.tv_activity_detail_date_goal = null;
    target.iv_activity_detail_date_goal = null;
    target.tv_activity_detail_date_value = null;
    target.iv_activity_detail_window_top = null;
  }
}
