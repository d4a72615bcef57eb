/*
 * Fills seven view fields of SelectDatePopupWindow by id from a caller-supplied root view and
 * nulls them again on unbind. The fields cover the previous and next controls, the date text, the
 * calendar grid, and the all, monday and sunday containers. The lookups happen together at
 * construction, so any missing or mistyped view fails the whole binding at once.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SelectDatePopupWindow_ViewBinding implements Unbinder {
  private SelectDatePopupWindow target;

  /**
   * Only the two-argument form exists, so the caller must supply the view that holds these ids.
   */
  @UiThread
  public SelectDatePopupWindow_ViewBinding(SelectDatePopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's type does not match, naming the field
    // in the message.
    target.ll_select_date_pre = Utils.findRequiredViewAsType(source, R.id.ll_select_date_pre, "field 'll_select_date_pre'", LinearLayout.class);
    target.ll_select_date_next = Utils.findRequiredViewAsType(source, R.id.ll_select_date_next, "field 'll_select_date_next'", LinearLayout.class);
    target.tv_select_date_show = Utils.findRequiredViewAsType(source, R.id.tv_select_date_show, "field 'tv_select_date_show'", TextView.class);
    // Only the GridView is bound here; its adapter and contents are not set by this binding.
    target.gv_select_date_calendar = Utils.findRequiredViewAsType(source, R.id.gv_select_date_calendar, "field 'gv_select_date_calendar'", GridView.class);
    target.ll_select_date_all = Utils.findRequiredViewAsType(source, R.id.ll_select_date_all, "field 'll_select_date_all'", LinearLayout.class);
    target.ll_select_date_monday = Utils.findRequiredViewAsType(source, R.id.ll_select_date_monday, "field 'll_select_date_monday'", LinearLayout.class);
    target.ll_select_date_sunday = Utils.findRequiredViewAsType(source, R.id.ll_select_date_sunday, "field 'll_select_date_sunday'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDatePopupWindow target = this.target;
    // Repeated unbinding is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the popup's references to the views; the popup must not use them
    // after this.
    target.ll_select_date_pre = null;
    target.ll_select_date_next = null;
    target.tv_select_date_show = null;
    target.gv_select_date_calendar = null;
    target.ll_select_date_all = null;
    target.ll_select_date_monday = null;
    target.ll_select_date_sunday = null;
  }
}
