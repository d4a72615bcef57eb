/*
 * Sets and clears the date TextView of a ViewHolder for one calendar cell: the constructor looks
 * it up in the cell view by id, and unbind nulls both that field and the stored target.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SelectDatePopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private SelectDatePopupWindow.ViewHolder target;

  @UiThread
  public SelectDatePopupWindow$ViewHolder_ViewBinding(SelectDatePopupWindow.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_wg_calendar_date = Utils.findRequiredViewAsType(source, R.id.tv_wg_calendar_date, "field 'tv_wg_calendar_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDatePopupWindow.ViewHolder target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wg_calendar_date = null;
  }
}
