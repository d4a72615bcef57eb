/*
 * Binds the snooze screen's wheel and duration row into the target's fields by id, and clears both
 * fields again on unbind.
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

public class SettingAdvancedSettingSnoozeUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingSnoozeUI target;

  @UiThread
  public SettingAdvancedSettingSnoozeUI_ViewBinding(SettingAdvancedSettingSnoozeUI target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the string names the field in that
    // message.
    target.pwv_advanced_setting_inactivity_alert_interval = Utils.findRequiredViewAsType(source, R.id.pwv_advanced_setting_inactivity_alert_interval, "field 'pwv_advanced_setting_inactivity_alert_interval'", ProfileWheelView.class);
    target.clv_setting_snooze_duration = Utils.findRequiredViewAsType(source, R.id.clv_setting_snooze_duration, "field 'clv_setting_snooze_duration'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingSnoozeUI target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwv_advanced_setting_inactivity_alert_interval = null;
    target.clv_setting_snooze_duration = null;
  }
}
