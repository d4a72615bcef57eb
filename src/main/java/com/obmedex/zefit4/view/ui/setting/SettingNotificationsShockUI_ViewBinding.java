/*
 * Connects the twelve annotated view fields of SettingNotificationsShockUI to views found under
 * the inflated layout, and clears them again on unbind. ButterKnife.bind in the UI's init creates
 * it with the inflated root as source. The target reference it keeps is what unbind works on, and
 * clearing that reference marks the binding as spent.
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

public class SettingNotificationsShockUI_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards means the bindings are already cleared.
   */
  private SettingNotificationsShockUI target;

  /**
   * Looks up each view by id under source and casts it to the field's type; the quoted field name
   * goes into the error raised when a required view is missing or of another type, so a layout
   * that loses one of these ids fails here at bind time instead of on first use.
   */
  @UiThread
  public SettingNotificationsShockUI_ViewBinding(SettingNotificationsShockUI target,
      View source) {
    this.target = target;

    target.iv_setting_notifications_shock_silent_select = Utils.findRequiredViewAsType(source, R.id.iv_setting_notifications_shock_silent_select, "field 'iv_setting_notifications_shock_silent_select'", ImageView.class);
    target.iv_setting_notifications_shock_always_vibration_select = Utils.findRequiredViewAsType(source, R.id.iv_setting_notifications_shock_always_vibration_select, "field 'iv_setting_notifications_shock_always_vibration_select'", ImageView.class);
    target.iv_setting_notifications_shock_always_sound_select = Utils.findRequiredViewAsType(source, R.id.iv_setting_notifications_shock_always_sound_select, "field 'iv_setting_notifications_shock_always_sound_select'", ImageView.class);
    target.iv_setting_notifications_shock_sound_vibration_select = Utils.findRequiredViewAsType(source, R.id.iv_setting_notifications_shock_sound_vibration_select, "field 'iv_setting_notifications_shock_sound_vibration_select'", ImageView.class);
    target.iv_setting_notifications_shock_double_vibration_select = Utils.findRequiredViewAsType(source, R.id.iv_setting_notifications_shock_double_vibration_select, "field 'iv_setting_notifications_shock_double_vibration_select'", ImageView.class);
    target.iv_setting_notifications_shock_double_sound_select = Utils.findRequiredViewAsType(source, R.id.iv_setting_notifications_shock_double_sound_select, "field 'iv_setting_notifications_shock_double_sound_select'", ImageView.class);
    target.rl_setting_notifications_shock_silent = Utils.findRequiredViewAsType(source, R.id.rl_setting_notifications_shock_silent, "field 'rl_setting_notifications_shock_silent'", RelativeLayout.class);
    target.rl_setting_notifications_shock_always_vibration = Utils.findRequiredViewAsType(source, R.id.rl_setting_notifications_shock_always_vibration, "field 'rl_setting_notifications_shock_always_vibration'", RelativeLayout.class);
    target.rl_setting_notifications_shock_always_sound = Utils.findRequiredViewAsType(source, R.id.rl_setting_notifications_shock_always_sound, "field 'rl_setting_notifications_shock_always_sound'", RelativeLayout.class);
    target.rl_setting_notifications_shock_sound_vibration = Utils.findRequiredViewAsType(source, R.id.rl_setting_notifications_shock_sound_vibration, "field 'rl_setting_notifications_shock_sound_vibration'", RelativeLayout.class);
    target.rl_setting_notifications_shock_double_vibration = Utils.findRequiredViewAsType(source, R.id.rl_setting_notifications_shock_double_vibration, "field 'rl_setting_notifications_shock_double_vibration'", RelativeLayout.class);
    target.rl_setting_notifications_shock_double_sound = Utils.findRequiredViewAsType(source, R.id.rl_setting_notifications_shock_double_sound, "field 'rl_setting_notifications_shock_double_sound'", RelativeLayout.class);
  }

  /**
   * Works only once: the target is detached before its fields are nulled, so a second call throws
   * instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingNotificationsShockUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the UI's references to the views; any use of them in the UI after
    // this would hit null.
    target.iv_setting_notifications_shock_silent_select = null;
    target.iv_setting_notifications_shock_always_vibration_select = null;
    target.iv_setting_notifications_shock_always_sound_select = null;
    target.iv_setting_notifications_shock_sound_vibration_select = null;
    target.iv_setting_notifications_shock_double_vibration_select = null;
    target.iv_setting_notifications_shock_double_sound_select = null;
    target.rl_setting_notifications_shock_silent = null;
    target.rl_setting_notifications_shock_always_vibration = null;
    target.rl_setting_notifications_shock_always_sound = null;
    target.rl_setting_notifications_shock_sound_vibration = null;
    target.rl_setting_notifications_shock_double_vibration = null;
    target.rl_setting_notifications_shock_double_sound = null;
  }
}
