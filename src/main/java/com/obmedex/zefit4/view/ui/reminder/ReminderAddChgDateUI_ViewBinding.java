/*
 * A ButterKnife binding: ButterKnife.bind(this, middle) in ReminderAddChgDateUI.init creates it.
 * It sets each of the eight view fields of that screen from the inflated layout by ID and sets
 * them back to null on unbind. Each lookup checks that the view exists and has the expected type,
 * and fails with a message naming the field if not.
 */
package com.obmedex.zefit4.view.ui.reminder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class ReminderAddChgDateUI_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind. Null means the bindings have already been cleared.
   */
  private ReminderAddChgDateUI target;

  @UiThread
  public ReminderAddChgDateUI_ViewBinding(ReminderAddChgDateUI target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up under source and casts it. The quoted field name is
    // used only in the error message.
    target.iv_reminder_add_chg_date_icon = Utils.findRequiredViewAsType(source, R.id.iv_reminder_add_chg_date_icon, "field 'iv_reminder_add_chg_date_icon'", ImageView.class);
    target.tv_reminder_add_chg_date_type = Utils.findRequiredViewAsType(source, R.id.tv_reminder_add_chg_date_type, "field 'tv_reminder_add_chg_date_type'", TextView.class);
    target.clv_reminder_add_chg_date = Utils.findRequiredViewAsType(source, R.id.clv_reminder_add_chg_date, "field 'clv_reminder_add_chg_date'", ListViewItem.class);
    target.pwv_reminder_add_chg_date_month = Utils.findRequiredViewAsType(source, R.id.pwv_reminder_add_chg_date_month, "field 'pwv_reminder_add_chg_date_month'", ProfileWheelView.class);
    target.pwv_reminder_add_chg_date_day = Utils.findRequiredViewAsType(source, R.id.pwv_reminder_add_chg_date_day, "field 'pwv_reminder_add_chg_date_day'", ProfileWheelView.class);
    target.pwv_reminder_add_chg_date_year = Utils.findRequiredViewAsType(source, R.id.pwv_reminder_add_chg_date_year, "field 'pwv_reminder_add_chg_date_year'", ProfileWheelView.class);
    target.tv_reminder_add_chg_date_ok = Utils.findRequiredViewAsType(source, R.id.tv_reminder_add_chg_date_ok, "field 'tv_reminder_add_chg_date_ok'", TextView.class);
    target.tv_reminder_add_chg_date_cancel = Utils.findRequiredViewAsType(source, R.id.tv_reminder_add_chg_date_cancel, "field 'tv_reminder_add_chg_date_cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReminderAddChgDateUI target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the screen's references to the views of the inflated layout.
    target.iv_reminder_add_chg_date_icon = null;
    target.tv_reminder_add_chg_date_type = null;
    target.clv_reminder_add_chg_date = null;
    target.pwv_reminder_add_chg_date_month = null;
    target.pwv_reminder_add_chg_date_day = null;
    target.pwv_reminder_add_chg_date_year = null;
    target.tv_reminder_add_chg_date_ok = null;
    target.tv_reminder_add_chg_date_cancel = null;
  }
}
