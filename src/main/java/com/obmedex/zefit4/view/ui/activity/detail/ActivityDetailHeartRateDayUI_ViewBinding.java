/*
 * Connects the four view fields of ActivityDetailHeartRateDayUI to views in its inflated layout,
 * and clears them again on unbind. ButterKnife.bind in that class's init creates this binding for
 * the layout's root view.
 */
package com.obmedex.zefit4.view.ui.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.HeartRateDayDetailChart;

public class ActivityDetailHeartRateDayUI_ViewBinding implements Unbinder {
  /**
   * Holds the screen until unbind; null marks the bindings as cleared.
   */
  private ActivityDetailHeartRateDayUI target;

  @UiThread
  public ActivityDetailHeartRateDayUI_ViewBinding(ActivityDetailHeartRateDayUI target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has the wrong type; the
    // quoted field name goes into the error message.
    target.tv_activity_heart_rate_detail_avg = Utils.findRequiredViewAsType(source, R.id.tv_activity_heart_rate_detail_avg, "field 'tv_activity_heart_rate_detail_avg'", TextView.class);
    target.tv_activity_heart_rate_detail_min = Utils.findRequiredViewAsType(source, R.id.tv_activity_heart_rate_detail_min, "field 'tv_activity_heart_rate_detail_min'", TextView.class);
    target.tv_activity_heart_rate_detail_max = Utils.findRequiredViewAsType(source, R.id.tv_activity_heart_rate_detail_max, "field 'tv_activity_heart_rate_detail_max'", TextView.class);
    target.hdc_activity_heart_rate_detail = Utils.findRequiredViewAsType(source, R.id.hdc_activity_heart_rate_detail, "field 'hdc_activity_heart_rate_detail'", HeartRateDayDetailChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDetailHeartRateDayUI target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the screen's references to the views.
    target.tv_activity_heart_rate_detail_avg = null;
    target.tv_activity_heart_rate_detail_min = null;
    target.tv_activity_heart_rate_detail_max = null;
    target.hdc_activity_heart_rate_detail = null;
  }
}
