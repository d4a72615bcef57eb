/*
 * Wires the twenty ListViewItem rows of the advanced-settings screen to SettingAdvancedSettingUI:
 * the constructor finds each row by id in the inflated source view and assigns it to the matching
 * field, and unbind sets each of those fields back to null and drops the target. The time zone
 * screen's goBack returns to SettingAdvancedSettingUI. Every id used here must exist in that UI's
 * layout, and every field named must stay non-private for these direct assignments to compile.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.ListViewItem;

public class SettingAdvancedSettingUI_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private SettingAdvancedSettingUI target;

  /**
   * All twenty lookups happen eagerly on the UI thread, so a single missing or mistyped row stops
   * construction with an exception that names that field.
   */
  @UiThread
  public SettingAdvancedSettingUI_ViewBinding(SettingAdvancedSettingUI target, View source) {
    this.target = target;

    // Each row is looked up as a ListViewItem; if the layout declares a different view class at
    // this id, the lookup fails here rather than at a later cast.
    target.clv_setting_advancedSettings_autoSync = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_autoSync, "field 'clv_setting_advancedSettings_autoSync'", ListViewItem.class);
    target.clv_setting_advancedSettings_inactivityAlert = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_inactivityAlert, "field 'clv_setting_advancedSettings_inactivityAlert'", ListViewItem.class);
    target.clv_setting_advancedSettings_presetSleep = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_presetSleep, "field 'clv_setting_advancedSettings_presetSleep'", ListViewItem.class);
    target.clv_setting_advancedSettings_tracking = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_tracking, "field 'clv_setting_advancedSettings_tracking'", ListViewItem.class);
    target.clv_setting_advancedSettings_caloriesType = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_caloriesType, "field 'clv_setting_advancedSettings_caloriesType'", ListViewItem.class);
    target.clv_setting_advancedSettings_weather = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_weather, "field 'clv_setting_advancedSettings_weather'", ListViewItem.class);
    target.clv_setting_advancedSettings_date_format = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_date_format, "field 'clv_setting_advancedSettings_date_format'", ListViewItem.class);
    target.clv_setting_advancedSettings_time_format = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_time_format, "field 'clv_setting_advancedSettings_time_format'", ListViewItem.class);
    target.clv_setting_advancedSettings_automatic_time = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_automatic_time, "field 'clv_setting_advancedSettings_automatic_time'", ListViewItem.class);
    target.clv_setting_advancedSettings_raise_awake = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_raise_awake, "field 'clv_setting_advancedSettings_raise_awake'", ListViewItem.class);
    target.clv_setting_advancedSettings_wearing_habits = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_wearing_habits, "field 'clv_setting_advancedSettings_wearing_habits'", ListViewItem.class);
    target.clv_setting_advancedSettings_left_handy_mode = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_left_handy_mode, "field 'clv_setting_advancedSettings_left_handy_mode'", ListViewItem.class);
    target.clv_setting_advancedSettings_snooze = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_snooze, "field 'clv_setting_advancedSettings_snooze'", ListViewItem.class);
    target.clv_setting_advancedSettings_power_off_mode = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_power_off_mode, "field 'clv_setting_advancedSettings_power_off_mode'", ListViewItem.class);
    // Rows are found by id, so the order of these assignments does not affect which view lands in
    // which field.
    target.clv_setting_advancedSettings_timezone = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_timezone, "field 'clv_setting_advancedSettings_timezone'", ListViewItem.class);
    target.clv_setting_advancedSettings_do_not_disturb = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_do_not_disturb, "field 'clv_setting_advancedSettings_do_not_disturb'", ListViewItem.class);
    target.clv_setting_advancedSettings_text_size = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_text_size, "field 'clv_setting_advancedSettings_text_size'", ListViewItem.class);
    target.clv_setting_advancedSettings_analog_mode = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_analog_mode, "field 'clv_setting_advancedSettings_analog_mode'", ListViewItem.class);
    target.clv_setting_advancedSettings_screen_time_out = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_screen_time_out, "field 'clv_setting_advancedSettings_screen_time_out'", ListViewItem.class);
    target.clv_setting_advancedSettings_linkThirdApps = Utils.findRequiredViewAsType(source, R.id.clv_setting_advancedSettings_linkThirdApps, "field 'clv_setting_advancedSettings_linkThirdApps'", ListViewItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared before the views are released, so any later
    // call sees null and throws.
    SettingAdvancedSettingUI target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty rows assigned in the constructor is nulled here in the same order, so the
    // UI no longer holds the inflated views; a new row must be added in both places.
    target.clv_setting_advancedSettings_autoSync = null;
    target.clv_setting_advancedSettings_inactivityAlert = null;
    target.clv_setting_advancedSettings_presetSleep = null;
    target.clv_setting_advancedSettings_tracking = null;
    target.clv_setting_advancedSettings_caloriesType = null;
    target.clv_setting_advancedSettings_weather = null;
    target.clv_setting_advancedSettings_date_format = null;
    target.clv_setting_advancedSettings_time_format = null;
    target.clv_setting_advancedSettings_automatic_time = null;
    target.clv_setting_advancedSettings_raise_awake = null;
    target.clv_setting_advancedSettings_wearing_habits = null;
    target.clv_setting_advancedSettings_left_handy_mode = null;
    target.clv_setting_advancedSettings_snooze = null;
    target.clv_setting_advancedSettings_power_off_mode = null;
    target.clv_setting_advancedSettings_timezone = null;
    target.clv_setting_advancedSettings_do_not_disturb = null;
    target.clv_setting_advancedSettings_text_size = null;
    target.clv_setting_advancedSettings_analog_mode = null;
    target.clv_setting_advancedSettings_screen_time_out = null;
    target.clv_setting_advancedSettings_linkThirdApps = null;
  }
}
