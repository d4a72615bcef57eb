/*
 * Connects a SettingAdvancedSettingPresetSleepEndTimeUI to its inflated layout. The constructor
 * finds the summary row and the hour and minute wheels by id and stores them in the screen's
 * fields, and unbind later clears those fields. The constructor must run before the screen touches
 * these views, and unbind may run only once per binding.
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

public class SettingAdvancedSettingPresetSleepEndTimeUI_ViewBinding implements Unbinder {
  /**
   * The bound screen; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private SettingAdvancedSettingPresetSleepEndTimeUI target;

  @UiThread
  public SettingAdvancedSettingPresetSleepEndTimeUI_ViewBinding(SettingAdvancedSettingPresetSleepEndTimeUI target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the id or the view has a different
    // type, so a layout without one of these ids fails at bind time.
    target.clv_setting_snooze_duration = Utils.findRequiredViewAsType(source, R.id.clv_setting_snooze_duration, "field 'clv_setting_snooze_duration'", ListViewItem.class);
    target.pwv_setting_advanced_setting_preset_sleep_awake_hour = Utils.findRequiredViewAsType(source, R.id.pwv_setting_advanced_setting_preset_sleep_awake_hour, "field 'pwv_setting_advanced_setting_preset_sleep_awake_hour'", ProfileWheelView.class);
    target.pwv_setting_advanced_setting_preset_sleep_awake_min = Utils.findRequiredViewAsType(source, R.id.pwv_setting_advanced_setting_preset_sleep_awake_min, "field 'pwv_setting_advanced_setting_preset_sleep_awake_min'", ProfileWheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingPresetSleepEndTimeUI target = this.target;
    // Taking the target and nulling the field before clearing the views makes any later unbind
    // call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the screen outlive its layout without holding onto it.
    target.clv_setting_snooze_duration = null;
    target.pwv_setting_advanced_setting_preset_sleep_awake_hour = null;
    target.pwv_setting_advanced_setting_preset_sleep_awake_min = null;
  }
}
