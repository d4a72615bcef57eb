/*
 * Connects the three views of SettingDoNotDisturbEndTimeUI, a list row and two wheels, to the
 * target's fields when built with the inflated root, and nulls them on unbind. Each lookup goes
 * through findRequiredViewAsType, which throws and names the field when the id is missing or the
 * view is of another class.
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

public class SettingDoNotDisturbEndTimeUI_ViewBinding implements Unbinder {
  private SettingDoNotDisturbEndTimeUI target;

  @UiThread
  public SettingDoNotDisturbEndTimeUI_ViewBinding(SettingDoNotDisturbEndTimeUI target,
      View source) {
    this.target = target;

    target.clv_setting_snooze_duration = Utils.findRequiredViewAsType(source, R.id.clv_setting_snooze_duration, "field 'clv_setting_snooze_duration'", ListViewItem.class);
    target.pwv_setting_do_not_disturb_end_hour = Utils.findRequiredViewAsType(source, R.id.pwv_setting_do_not_disturb_end_hour, "field 'pwv_setting_do_not_disturb_end_hour'", ProfileWheelView.class);
    target.pwv_setting_do_not_disturb_end_min = Utils.findRequiredViewAsType(source, R.id.pwv_setting_do_not_disturb_end_min, "field 'pwv_setting_do_not_disturb_end_min'", ProfileWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingDoNotDisturbEndTimeUI target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the screen's references to the views.
    target.clv_setting_snooze_duration = null;
    target.pwv_setting_do_not_disturb_end_hour = null;
    target.pwv_setting_do_not_disturb_end_min = null;
  }
}
