/*
 * Connects a SettingDoNotDisturbStartTimeUI to its inflated views using ButterKnife. The
 * constructor looks up one ListViewItem and two ProfileWheelView children of source by id and
 * stores them in the target's fields. unbind clears those fields again, so the order is:
 * construct, use the fields, then unbind once.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;
import com.obmedex.zefit4.view.ui.custom.ProfileWheelView;

public class SettingDoNotDisturbStartTimeUI_ViewBinding implements Unbinder {
  private SettingDoNotDisturbStartTimeUI target;

  @UiThread
  public SettingDoNotDisturbStartTimeUI_ViewBinding(SettingDoNotDisturbStartTimeUI target,
      View source) {
    this.target = target;

    target.clv_setting_snooze_duration = Utils.findRequiredViewAsType(source, R.id.clv_setting_snooze_duration, "field 'clv_setting_snooze_duration'", ListViewItem.class);
    target.pwv_setting_do_not_disturb_start_hour = Utils.findRequiredViewAsType(source, R.id.pwv_setting_do_not_disturb_start_hour, "field 'pwv_setting_do_not_disturb_start_hour'", ProfileWheelView.class);
    target.pwv_setting_do_not_disturb_start_min = Utils.findRequiredViewAsType(source, R.id.pwv_setting_do_not_disturb_start_min, "field 'pwv_setting_do_not_disturb_start_min'", ProfileWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDoNotDisturbStartTimeUI target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once and never nulls fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_snooze_duration = null;
    target.pwv_setting_do_not_disturb_start_hour = null;
    target.pwv_setting_do_not_disturb_start_min = null;
  }
}
