/*
 * Binds the time-format screen's two clickable rows and their two check-mark images into the
 * target's fields by id, and clears all four fields again on unbind. The constructor must run on
 * the UI thread after the layout has been inflated, because every lookup searches the given source
 * view.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;

public class SettingAdvancedSettingTimeFormatUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingTimeFormatUI target;

  @UiThread
  public SettingAdvancedSettingTimeFormatUI_ViewBinding(
      SettingAdvancedSettingTimeFormatUI target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, so a
    // layout without one of these four ids fails at bind time, not at first use.
    target.iv_setting_advanced_settings_time_12th_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_time_12th_check, "field 'iv_setting_advanced_settings_time_12th_check'", ImageView.class);
    target.rl_setting_advanced_settings_time_12th = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_time_12th, "field 'rl_setting_advanced_settings_time_12th'", RelativeLayout.class);
    target.iv_setting_advanced_settings_time_24th_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_time_24th_check, "field 'iv_setting_advanced_settings_time_24th_check'", ImageView.class);
    target.rl_setting_advanced_settings_time_24th = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_time_24th, "field 'rl_setting_advanced_settings_time_24th'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingTimeFormatUI target = this.target;
    // Calling unbind twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the four fields to null releases the views held by the screen object.
    target.iv_setting_advanced_settings_time_12th_check = null;
    target.rl_setting_advanced_settings_time_12th = null;
    target.iv_setting_advanced_settings_time_24th_check = null;
    target.rl_setting_advanced_settings_time_24th = null;
  }
}
