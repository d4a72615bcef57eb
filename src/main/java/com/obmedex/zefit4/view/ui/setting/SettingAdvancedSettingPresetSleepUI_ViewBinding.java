/*
 * Connects a SettingAdvancedSettingPresetSleepUI to its layout. The constructor looks up the
 * enable, bedtime and awake-time rows by id and stores them in the screen's fields, and unbind
 * clears them again. unbind may run only once per binding.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvancedSettingPresetSleepUI_ViewBinding implements Unbinder {
  /**
   * The bound screen; it is set to null by unbind so that a second call is detected.
   */
  private SettingAdvancedSettingPresetSleepUI target;

  @UiThread
  public SettingAdvancedSettingPresetSleepUI_ViewBinding(SettingAdvancedSettingPresetSleepUI target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view is not
    // a ListViewItem.
    target.clv_setting_advanced_presetSleep_enable = Utils.findRequiredViewAsType(source, R.id.clv_setting_advanced_presetSleep_enable, "field 'clv_setting_advanced_presetSleep_enable'", ListViewItem.class);
    target.clv_setting_advanced_presetSleep_bedTime = Utils.findRequiredViewAsType(source, R.id.clv_setting_advanced_presetSleep_bedTime, "field 'clv_setting_advanced_presetSleep_bedTime'", ListViewItem.class);
    target.clv_setting_advanced_presetSleep_awakeTime = Utils.findRequiredViewAsType(source, R.id.clv_setting_advanced_presetSleep_awakeTime, "field 'clv_setting_advanced_presetSleep_awakeTime'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingPresetSleepUI target = this.target;
    // Clearing target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clv_setting_advanced_presetSleep_enable = null;
    target.clv_setting_advanced_presetSleep_bedTime = null;
    target.clv_setting_advanced_presetSleep_awakeTime = null;
  }
}
