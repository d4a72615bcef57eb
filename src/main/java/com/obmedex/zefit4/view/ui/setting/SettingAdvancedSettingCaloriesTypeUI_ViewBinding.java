/*
 * Connects SettingAdvancedSettingCaloriesTypeUI to its inflated layout. The constructor looks up
 * the two check icons and two rows by id and stores them in the screen's fields, and unbind clears
 * them again. ButterKnife.bind(this, middle) in the screen's init creates an instance, after which
 * the screen's click wiring and setView can use the fields.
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

public class SettingAdvancedSettingCaloriesTypeUI_ViewBinding implements Unbinder {
  private SettingAdvancedSettingCaloriesTypeUI target;

  @UiThread
  public SettingAdvancedSettingCaloriesTypeUI_ViewBinding(
      SettingAdvancedSettingCaloriesTypeUI target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout. A missing or renamed view therefore shows up at bind time rather than as a later
    // null.
    target.iv_setting_advanced_settings_calories_type_active_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_calories_type_active_check, "field 'iv_setting_advanced_settings_calories_type_active_check'", ImageView.class);
    target.rl_setting_advanced_settings_calories_type_active = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_calories_type_active, "field 'rl_setting_advanced_settings_calories_type_active'", RelativeLayout.class);
    target.iv_setting_advanced_settings_calories_type_active_resting_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_calories_type_active_resting_check, "field 'iv_setting_advanced_settings_calories_type_active_resting_check'", ImageView.class);
    target.rl_setting_advanced_settings_calories_type_active_resting = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_calories_type_active_resting, "field 'rl_setting_advanced_settings_calories_type_active_resting'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdvancedSettingCaloriesTypeUI target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_setting_advanced_settings_calories_type_active_check = null;
    target.rl_setting_advanced_settings_calories_type_active = null;
    target.iv_setting_advanced_settings_calories_type_active_resting_check = null;
    target.rl_setting_advanced_settings_calories_type_active_resting = null;
  }
}
