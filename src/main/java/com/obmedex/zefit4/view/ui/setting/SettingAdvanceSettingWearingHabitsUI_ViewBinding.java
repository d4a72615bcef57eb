/*
 * Connects the wearing-habit screen to its layout: the constructor looks up four views by id and
 * stores them in the target's fields, and unbind clears those fields and drops the target.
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

/**
 * The type parameter lets the same binding fill the fields of any subclass of the screen.
 */
public class SettingAdvanceSettingWearingHabitsUI_ViewBinding<T extends SettingAdvanceSettingWearingHabitsUI> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAdvanceSettingWearingHabitsUI_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type; the quoted field name is used in that error message.
    target.iv_setting_advanced_settings_habits_left_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_habits_left_check, "field 'iv_setting_advanced_settings_habits_left_check'", ImageView.class);
    target.rl_setting_advanced_settings_habits_left = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_habits_left, "field 'rl_setting_advanced_settings_habits_left'", RelativeLayout.class);
    target.iv_setting_advanced_settings_habits_right_check = Utils.findRequiredViewAsType(source, R.id.iv_setting_advanced_settings_habits_right_check, "field 'iv_setting_advanced_settings_habits_right_check'", ImageView.class);
    target.rl_setting_advanced_settings_habits_right = Utils.findRequiredViewAsType(source, R.id.rl_setting_advanced_settings_habits_right, "field 'rl_setting_advanced_settings_habits_right'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_setting_advanced_settings_habits_left_check = null;
    target.rl_setting_advanced_settings_habits_left = null;
    target.iv_setting_advanced_settings_habits_right_check = null;
    target.rl_setting_advanced_settings_habits_right = null;

    this.target = null;
  }
}
